package au.com.norranix.maaate;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

/**
 * Shows the clear icon at the end of the code field only while it holds text, which is when
 * ClearTextTouchListener3 reads it.
 */
class ActivationCodeWatcher implements TextWatcher {
    final ActivityActivation activity;

    ActivationCodeWatcher(ActivityActivation activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        Drawable[] drawables = activity.codeInput.getCompoundDrawables();
        Drawable clear = s.length() > 0 ? ContextCompat.getDrawable(activity, R.drawable.ic_clear) : null;
        activity.codeInput.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clear, drawables[3]);
    }
}
