/*
 * Shows a country name for the dial code being typed. It compares the trimmed text with each
 * trimmed entry of CountryCodes.dialCodes and writes the matching entry of countryNames into the
 * name view. When nothing matches, the name at the last index is shown, and an empty code list
 * changes nothing.
 */
package au.com.norranix.maaate;

import android.text.Editable;
import android.text.TextWatcher;

import au.com.norranix.maaate.Utils.CountryCodes;

class PhoneTextWatcher2 implements TextWatcher {
    final ActivityPhone activity;

    PhoneTextWatcher2(ActivityPhone activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for(int i=0; i < CountryCodes.dialCodes.size(); i++){
            // Both sides are trimmed, so " 61" matches "61"; the first match wins.
            if(CountryCodes.dialCodes.get(i).trim().equals(s.toString().trim())){
                activity.countryNameView.setText(""+CountryCodes.countryNames.get(i));
                break;
            }else if(i == CountryCodes.dialCodes.size()-1){
                activity.countryNameView.setText("" + CountryCodes.countryNames.get(i));
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
