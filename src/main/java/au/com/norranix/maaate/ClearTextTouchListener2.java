/*
 * Clears the search field when a finger lifts over its right-hand icon while the field holds text.
 */
package au.com.norranix.maaate;

import android.view.MotionEvent;
import android.view.View;

class ClearTextTouchListener2 implements View.OnTouchListener {
    final SearchFragment fragment;

    ClearTextTouchListener2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the lift is tested, so a press that starts elsewhere still clears the field if it
        // is released over the icon.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float eventX = event.getX();
            // Index 2 of the compound drawables is the right-hand (clear) icon.
            if (fragment.searchEdit.getText().toString()
                    .length() > 0 && eventX >= (fragment.searchEdit.getWidth() - fragment.searchEdit.getCompoundDrawables()[2].getBounds().width())) {
                fragment.searchEdit.setText("");
            }
        }
        // Returning false leaves the event to the field's own handling, such as placing the
        // cursor.
        return false;
    }
}
