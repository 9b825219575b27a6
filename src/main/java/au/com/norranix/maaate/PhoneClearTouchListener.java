package au.com.norranix.maaate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the phone field when a finger lifts over its right-hand compound drawable.
 */
class PhoneClearTouchListener implements View.OnTouchListener {
    final ActivityPhone activity;

    PhoneClearTouchListener(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if(activity.phoneField.getText().toString().length() > 0) {
                // Compares the touch's X in the view with its width minus the drawable width.
                // Index 2 is the right drawable, so the field must have one.
                if(event.getX() >= (activity.phoneField.getWidth() - activity.phoneField.getCompoundDrawables()[2].getBounds().width())){
                    activity.phoneField.setText("");
                    activity.phoneNumber = "";
                }
            }
        }
        // Returning false lets the field's normal touch handling go on.
        return false;
    }
}
