package au.com.norranix.maaate;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Shows the clear icon at the end of the name field while it has focus and removes it when focus
 * leaves; ClearTextTouchListener acts only while the icon is there.
 */
class NameFocusListener implements View.OnFocusChangeListener {
    final ActivityProfile activity;

    NameFocusListener(ActivityProfile activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Drawable[] drawables = activity.nameField.getCompoundDrawables();
        Drawable clear = hasFocus ? ContextCompat.getDrawable(activity, R.drawable.ic_clear) : null;
        activity.nameField.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], clear, drawables[3]);
    }
}
