/*
 * Closes the change-number screen from a click, hiding the keyboard first and sliding the screen
 * down.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

class HideKeyboardFinishListener implements View.OnClickListener {
    final ActivityChangeNumber activity;
    HideKeyboardFinishListener(ActivityChangeNumber anumber) { activity =anumber; }
    @Override
    public void onClick(View view) {
        AppHelper.hideKeyboard(activity, activity.getCurrentFocus());
        activity.finish();
        // The transition override is called right after finish, so it applies to this closing
        // screen.
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
