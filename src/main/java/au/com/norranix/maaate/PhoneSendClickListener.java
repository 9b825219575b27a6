/*
 * Checks the phone-entry form in a fixed order when the send button is tapped. Each failure shows
 * a Toast with its own message: empty country code, a country code whose name shows "Invalid", a
 * number of four characters or fewer, then a number that fails ActivityPhone.isValidPhone. Once
 * those pass, the number is submitted only if the contacts permission is already granted;
 * otherwise the permission is requested.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.norranix.maaate.Utils.AppHelper;

import java.util.regex.Pattern;

class PhoneSendClickListener implements View.OnClickListener {
    final ActivityPhone activity;

    PhoneSendClickListener(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context;
        String message;
        // An empty country code is reported before anything else is checked.
        if(activity.countryCodeField.getText().toString().equalsIgnoreCase("")){
            context = activity.getApplicationContext();
            message = activity.getResources().getString(R.string.input_country_code);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }else {
            // A dial code that PhoneTextWatcher2 finds no country for shows "Invalid" as the
            // country name, and is rejected with its own message. Empty text was already caught above.
            if(!activity.countryNameView.getText().toString().equalsIgnoreCase("Invalid")) {
                // Anything of four characters or fewer is rejected with the "input phone number"
                // message, so "1234" fails here; the empty test is covered by the length test.
                if(!activity.phoneField.getText().toString().equalsIgnoreCase("")
                        && activity.phoneField.getText().toString().length() > 4 ) {
                    if (ActivityPhone.isValidPhone("+" + activity.countryCodeField.getText().toString() + activity.phoneField.getText().toString())) {
                        // Without the permission, the tap only asks for it and submits nothing, so
                        // the user must tap again after granting.
                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, 143);
                        } else {
                            // The result may be null, which the later null test handles.
                            String userNumber = AppHelper.normalizePhoneNumber(activity, "+" + activity.countryCodeField.getText().toString() + activity.phoneField.getText().toString());
                            try {
                                // Pattern.quote escapes "+", a regex metacharacter; "+61412345678"
                                // with code "61" leaves "412345678". A null userNumber throws
                                // here, and the catch leaves phoneNumber as it was.
                                activity.phoneNumber = userNumber.replaceAll(Pattern.quote("+") + activity.countryCodeField.getText().toString(), "");
                            } catch (Exception e) {
                            }
                            if (userNumber != null) {
                                // This gives a path such as "activation/send/+61412345678".
                                activity.submitPhone("activation/send/" + userNumber);
                            } else {
                                context = activity.getApplicationContext();
                                message = activity.getResources().getString(R.string.invalid_phone_number);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        context = activity.getApplicationContext();
                        message = activity.getResources().getString(R.string.invalid_phone_number);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }else{
                    context = activity.getApplicationContext();
                    message = activity.getResources().getString(R.string.input_phone_number);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

            }else {
                context = activity.getApplicationContext();
                message = activity.getResources().getString(R.string.invalid_country_code);
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }

        }
    }
}
