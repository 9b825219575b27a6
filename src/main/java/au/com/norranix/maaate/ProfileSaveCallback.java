/*
 * Handles the server reply to a profile save. A failure hides the progress view and shows a
 * network error unless a dialog is already set. A case-insensitive "ok" stores the changed name,
 * photo or tags in shared preferences, commits them and leaves the profile screen; any other reply
 * only hides the progress view.
 */
package au.com.norranix.maaate;

import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

class ProfileSaveCallback implements ResultListener {
    final int action;
    final ActivityProfile activity;

    ProfileSaveCallback(ActivityProfile activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onFailure(Exception ex) {
        activity.progressView.setVisibility(View.GONE);
        // A non-null dialog field stops a second message dialog from being shown.
        if (activity.dialog != null) {
            return;
        }
        activity.showMessageDialog(
                activity.getResources().getString(R.string.network_error),
                activity.getResources().getString(R.string.check_connection));
    }

    @Override
    public void onSuccess(String response) {
        activity.progressView.setVisibility(View.GONE);
        if (response.equalsIgnoreCase("ok")) {
            // Branches are exclusive and tried in order; e.g. nameChanged true with offerChanged
            // false saves photo and name but not tags.
            if (activity.nameChanged && activity.offerChanged) {
                AppHelper.prefsEditor.putString("profile", AppHelper.saveProfileImage(activity.photo, activity));
                AppHelper.prefsEditor.putString("name", activity.nameField.getText().toString());
                AppHelper.prefsEditor.putBoolean("isdownload", true);
                AppHelper.prefsEditor.putBoolean("isphoto", true);
                activity.saveTags("tags", activity.labels);
            } else if (activity.nameChanged) {
                AppHelper.prefsEditor.putString("profile", AppHelper.saveProfileImage(activity.photo, activity));
                AppHelper.prefsEditor.putString("name", activity.nameField.getText().toString());
                AppHelper.prefsEditor.putBoolean("isdownload", true);
                AppHelper.prefsEditor.putBoolean("isphoto", true);
            } else if (activity.offerChanged) {
                activity.saveTags("tags", activity.labels);
            } else if (action == 5) {
                activity.clearOfferPrefs();
            }
            // One commit writes everything put on the shared editor in the chosen branch.
            AppHelper.prefsEditor.commit();
            activity.leaveProfile();
        }
    }
}
