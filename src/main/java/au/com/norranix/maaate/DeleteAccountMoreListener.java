package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;

/**
 * Done icon of the delete-account bar: hides the keyboard, closes the screen and slides it down.
 */
class DeleteAccountMoreListener implements View.OnClickListener {
    final ActivityDeleteAccount activity;

    DeleteAccountMoreListener(ActivityDeleteAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.hideKeyboard(activity, activity.getCurrentFocus());
        activity.finish();
        activity.overridePendingTransition(R.anim.stay, R.anim.slide_to_bottom);
    }
}
