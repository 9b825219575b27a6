/*
 * Back button for the account type screen: hides the soft keyboard for the focused view, closes
 * the screen and slides it down.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

class HideKeyboardBackListener implements View.OnClickListener {
    final ActivityAccountType activity;

    HideKeyboardBackListener(ActivityAccountType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before finishing, while the focused view is still attached to the
        // window.
        AppHelper.hideKeyboard(activity, activity.getCurrentFocus());
        activity.finish();
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
