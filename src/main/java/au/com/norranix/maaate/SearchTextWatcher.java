package au.com.norranix.maaate;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

/**
 * Shows the clear icon at the end of the search field only while it holds text, which is when
 * ClearTextTouchListener2 reads it.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Drawable[] drawables = fragment.searchEdit.getCompoundDrawables();
        Drawable clear = s.length() > 0 ? ContextCompat.getDrawable(fragment.searchEdit.getContext(), R.drawable.ic_clear) : null;
        fragment.searchEdit.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clear, drawables[3]);
    }
}
