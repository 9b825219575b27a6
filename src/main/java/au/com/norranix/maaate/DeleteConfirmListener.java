package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RequestManager;

/**
 * Delete button: asks the server to delete the stored account. DeleteAccountCallback handles the
 * reply.
 */
class DeleteConfirmListener implements View.OnClickListener {
    final ActivityDeleteAccount activity;

    DeleteConfirmListener(ActivityDeleteAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.hideKeyboard(activity, activity.getCurrentFocus());
        // With ccode "61" and phone "400111222", the path is "account/+61400111222".
        String url = "account/+" + AppHelper.prefs.getString("ccode", "") + AppHelper.prefs.getString("phone", "");
        RequestManager.getInstance().sendRequest(5, url, "", new DeleteAccountCallback(activity));
    }
}
