/*
 * On an "ok" reply in any case, marks the contacts as uploaded and leaves activation: to the
 * profile screen with "isprofile" on first use, or else to the main screen.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

/**
 * Handles the contact upload reply. The progress view is hidden for any reply, and a failed
 * upload shows the network error dialog.
 */
class ContactSyncCallback implements ResultListener {
    final ActivityActivation activity;
    ContactSyncCallback (ActivityActivation aa) { activity =aa; }
    @Override
    public void onSuccess(String response) {
        activity.progressView.setVisibility(View.GONE);
        // Any other body leaves the user on the activation screen with the progress hidden and no
        // message.
        if (response.equalsIgnoreCase("ok")) {
            AppHelper.prefsEditor.putBoolean("contact_initial", true);
            AppHelper.prefsEditor.commit();

            // The default of true means a missing "firstuse" key also counts as first use; the
            // flag is cleared and committed before the profile opens, so the next pass through
            // here goes to the main screen.
            if (AppHelper.prefs.getBoolean("firstuse", true)) {
                Intent intent;
                AppHelper.prefsEditor.putBoolean("firstuse", false);
                AppHelper.prefsEditor.commit();
                intent = new Intent(new Intent(activity, ActivityProfile.class));
                intent.putExtra("isprofile", true);
                activity.startActivity(intent);
            } else {

                activity.startActivity(new Intent(activity, ActivityMain.class));
            }
            activity.overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            activity.finish();

        }
    }

    @Override
    public void onFailure(final Exception error) {
        activity.showNetworkError();
    }
}
