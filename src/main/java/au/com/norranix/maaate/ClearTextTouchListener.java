package au.com.norranix.maaate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler that clears the profile name field when the icon at its right edge is tapped.
 */
class ClearTextTouchListener implements View.OnTouchListener {

    final ActivityProfile activity;

    ClearTextTouchListener(ActivityProfile activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clears the field when the drawable on the right edge is tapped
            if (activity.nameField.getCompoundDrawables()[2] != null) {
                // The tap counts when X lies within one drawable width of the field's right edge.
                // For example, right 600 and width 48 means X must be at least 552.
                if (event.getX() >= (activity.nameField.getWidth() - activity.nameField.getCompoundDrawables()[2].getBounds().width())) {
                    activity.nameField.setText("");
                }
            }
        }
        // Returning false lets the field handle the touch normally as well.
        return false;
    }
}
