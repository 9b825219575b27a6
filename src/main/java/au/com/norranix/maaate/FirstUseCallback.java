package au.com.norranix.maaate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;
import au.com.norranix.maaate.Utils.ResultListener;

/**
 * Handles the first-use reply. Only the body "ok", in any case, has an effect; a failed request
 * hides the progress and shows the network error dialog.
 */
class FirstUseCallback implements ResultListener {
    final ActivityActivation activity;
    FirstUseCallback (ActivityActivation aa) { activity =aa; }
    @Override
    public void onSuccess(String response) {
        if (response.equalsIgnoreCase("ok")) {
            AppHelper.prefsEditor.putBoolean("firstuse", true);
            AppHelper.prefsEditor.commit();


            // Without READ_CONTACTS, "firstuse" was just set true, so the profile branch is
            // taken and this activity finishes. Otherwise ContactsLoadTask runs and this activity
            // stays open.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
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

            } else {

                activity.activationHandler = new ContactsLoadTask(activity);
                activity.activationHandler.callback = activity;
                activity.activationHandler.execute(activity);
            }

        }
    }

    @Override
    public void onFailure(final Exception error) {
        activity.showNetworkError();
    }
}
