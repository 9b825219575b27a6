/*
 * Collects a country code and phone number and sends them for verification. onCreate requests
 * READ_CONTACTS; a refusal brings up a dialog that cannot be cancelled. submitPhone wipes the
 * local request database and all shared preferences, shows the progress view, and passes the path
 * to PhoneVerifier with a callback bound to this activity. errorDialog tracks the dialog last
 * shown, so a new submission can dismiss it.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.CountryCodes;
import au.com.norranix.maaate.Utils.PhoneVerifier;
import au.com.norranix.maaate.db.RequestDatabase;

public class ActivityPhone extends AppCompatActivity {
    EditText countryCodeField;
    EditText phoneField;
    TextView countryNameView;
    String phoneNumber;
    View progressView;
    AlertDialog errorDialog = null;

    /**
     * PhoneNumberUtils checks only the string's form, not whether the number exists or is in
     * service.
     */
    static boolean isValidPhone(String input) {
        return PhoneNumberUtils.isGlobalPhoneNumber(input);
    }

    /**
     * Replaces the errorDialog reference without dismissing any dialog already showing.
     */
    public void showDialog(String title, String message) {
        errorDialog = new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message).setPositiveButton(android.R.string.ok, new PhoneErrorDialogListener(this)).show();
    }

    /**
     * The database and preferences are wiped before verification starts, so the reset holds even
     * if verification later fails. Using prefsEditor needs AppHelper.initPrefs to have run, which
     * onCreate does.
     */
    public void submitPhone(String path) {
        AppHelper.hideKeyboard(this, this.getCurrentFocus());
        RequestDatabase requestDb = new RequestDatabase(this);
        requestDb.openDatabase();
        requestDb.clearAll();
        // Closes the handle opened by openDatabase just above.
        requestDb.database.close();
        AppHelper.prefsEditor.clear();
        // commit writes synchronously, so the cleared preferences are saved before the verify call
        // runs.
        AppHelper.prefsEditor.commit();
        if (errorDialog != null) {
            errorDialog.dismiss();
            errorDialog = null;
        }
        progressView.setVisibility(View.VISIBLE);

        PhoneVerifier.getInstance().verify(path, new PhoneRequestCallback(this));
    }

    public void showContactsRequiredDialog() {
        AppHelper.hideKeyboard(this, this.getCurrentFocus());
        // With cancelable set to false, back and outside taps cannot close it; only the Ok button
        // can.
        errorDialog = new AlertDialog.Builder(this)
                .setMessage("Access to Contacts is required for Maate to function.")
                .setCancelable(false).setPositiveButton("Ok", new ContactsPermissionDialogListener(this)).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone);
        // Filled before the text listeners at the end of onCreate are attached.
        CountryCodes.populate();
        AppHelper.initPrefs(this);
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        // Request code 143 is the code onRequestPermissionsResult checks.
        if (permissionCheck == PackageManager.PERMISSION_DENIED) {
            String[] PERMISSIONS_CONTACT = {Manifest.permission.READ_CONTACTS};
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, 143);
        }
        this.progressView = findViewById(R.id.progress);
        this.countryCodeField = (EditText) this.findViewById(R.id.country_code);
        this.phoneField = (EditText) this.findViewById(R.id.phone);
        this.countryNameView = (TextView) this.findViewById(R.id.country_name);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View  view = inflater.inflate(R.layout.custom_action_phone, null);
        ImageView next = view.findViewById(R.id.arrow);
        next.setImageResource(R.drawable.arrow_hover);

        next.setOnClickListener(new PhoneSendClickListener(this));
        actionBar.setCustomView(view);
        actionBar.setDisplayShowCustomEnabled(true);
        ActionBar support = getSupportActionBar();
        support.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        Toolbar parent = (Toolbar) support.getCustomView().getParent();
        parent.setContentInsetsAbsolute(0, 0);
        parent.getContentInsetEnd();
        parent.setPadding(0, 0, 0, 0);
        phoneField.setOnTouchListener(new PhoneClearTouchListener(this));
        phoneField.addTextChangedListener(new PhoneTextWatcher(this));
        countryCodeField.addTextChangedListener(new PhoneTextWatcher2(this));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 143: {
                // An empty result array, as from a cancelled request, counts as a refusal and
                // shows the dialog.
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                    this.showContactsRequiredDialog();
                }
            }
        }
    }

}
