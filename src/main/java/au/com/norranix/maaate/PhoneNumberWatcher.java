package au.com.norranix.maaate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-checks the typed number against the account's on every edit of the phone number.
 */
class PhoneNumberWatcher implements TextWatcher {
    final ActivityDeleteAccount activity;

    PhoneNumberWatcher(ActivityDeleteAccount activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateDeleteState();
    }
}
