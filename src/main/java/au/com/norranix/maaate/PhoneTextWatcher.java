/*
 * Copies the phone field's text into ActivityPhone.phoneNumber on every edit, so the activity can
 * read the entry from that field.
 */
package au.com.norranix.maaate;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps phoneNumber equal to the phone field as typed.
 */
class PhoneTextWatcher implements TextWatcher {
    final ActivityPhone activity;

    PhoneTextWatcher(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Stored raw, untrimmed and unchecked, as soon as the text changes.
        activity.phoneNumber = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
