/*
 * Handles the token reply during activation: a non-null token is stored as "tokena" and the
 * account is fetched for the stored phone; a null token hides the progress and shows a long toast
 * asking for input.
 */
package au.com.norranix.maaate;

import android.view.View;
import android.widget.Toast;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

class TokenCallback implements ResultListener {
    final ActivityActivation activity;

    TokenCallback(ActivityActivation a) { activity =a; }

    @Override
    public void onSuccess(String token) {

        if(token != null) {
            AppHelper.prefsEditor.putString("tokena", token);
            AppHelper.prefsEditor.commit();

            // For example, ccode "61" and phone "400000000" give
            // "account/+61400000000?withOffering=true&withTags=true".
            String baseUrl = "account/+";

            String countryCode = AppHelper.prefs.getString("ccode", "");
            String phone = AppHelper.prefs.getString("phone", "");
            String phoneNumber = countryCode + phone;
            baseUrl +=phoneNumber;
            baseUrl += "?withOffering=true&withTags=true";

            activity.fetchAccount(baseUrl);

        } else {
            activity.progressView.setVisibility(View.GONE);
            Toast.makeText(activity.getApplicationContext() , activity.getResources().getString(R.string.input_verification), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(final Exception error) {
        // A failure only hides the progress; no message is shown.
        activity.progressView.setVisibility(View.GONE);
    }
}
