/*
 * Sends the typed activation code for validation, or shows a toast asking for it when the field is
 * empty.
 */
package au.com.norranix.maaate;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import au.com.norranix.maaate.Utils.AppHelper;

class ValidateCodeListener implements View.OnClickListener {
    final ActivityActivation activity;

    ValidateCodeListener(ActivityActivation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only a fully empty field is rejected; a code of spaces still passes.
        if (!activity.codeInput.getText().toString().equalsIgnoreCase("")) {
            // Uri.encode escapes the code for the query, e.g. "12 3" becomes "12%203", placed
            // after the stored country code and phone.
            String url = "activation/validate/+" + AppHelper.prefs.getString("ccode", "") +
                    AppHelper.prefs.getString("phone", "") + "?code=" + Uri.encode(activity.codeInput.getText().toString());
            activity.validateCode(url);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().
                    getString(R.string.input_verification), Toast.LENGTH_LONG).show();
        }
    }
}
