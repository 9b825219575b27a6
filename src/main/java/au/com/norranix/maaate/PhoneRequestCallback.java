/*
 * Handles the server reply to a phone-number submission. A failure hides the progress view and
 * shows a network error, unless an error dialog is already open. A non-null reply is saved along
 * with the entered numbers, and the app moves on to the activation screen.
 */
package au.com.norranix.maaate;

import android.content.Intent;
import android.view.View;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

class PhoneRequestCallback implements ResultListener {
    final ActivityPhone activity;

    PhoneRequestCallback(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception error) {
        activity.progressView.setVisibility(View.GONE);
        if(activity.errorDialog != null){
            return;
        }
        activity.showDialog(activity.getResources().getString(R.string.network_error), activity.getResources().getString(R.string.check_connection));
    }

    @Override
    public void onSuccess(String result) {
        activity.progressView.setVisibility(View.GONE);
        // A null result opens a dialog titled "Error" whose message is that null.
        if (result == null){
            activity.showDialog("Error", result);
        }else {
            AppHelper.prefsEditor.putString("ccode", activity.countryCodeField.getText().toString());
            AppHelper.prefsEditor.putString("phone", activity.phoneNumber);
            // Country code "61" and number "412345678" store "+61412345678".
            AppHelper.prefsEditor.putString("fphone","+"+activity.countryCodeField.getText().toString()+activity.phoneNumber);
            // The server's reply is kept as "code".
            AppHelper.prefsEditor.putString("code", result);
            // commit writes the preferences at once, before the activation screen starts.
            AppHelper.prefsEditor.commit();
            activity.startActivity(new Intent(activity, ActivityActivation.class));
            // Finishing removes the phone screen from the back stack.
            activity.finish();
            activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }
}
