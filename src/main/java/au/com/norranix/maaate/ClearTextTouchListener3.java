package au.com.norranix.maaate;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the activation code field when a finger lifts over its right-hand drawable.
 */
class ClearTextTouchListener3 implements View.OnTouchListener {
    final ActivityActivation activity;
    ClearTextTouchListener3 (ActivityActivation aa) { activity =aa; }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (activity.codeInput.getText().toString().length() > 0) {


                // The touch's X in the view is compared with the view's width. Index 2 is the end
                // drawable.
                if (event.getX() >= (activity.codeInput.getWidth() - activity.codeInput.getCompoundDrawables()[2].getBounds().width())) {
                    activity.codeInput.setText("");

                }

            }
        }
        // Returning false lets the EditText handle the touch as usual.
        return false;
    }
}
