package au.com.norranix.maaate;

import android.widget.Toast;

import java.util.regex.Pattern;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ResultListener;

/**
 * Reply to the number change. On success the new number is stored as PhoneRequestCallback stores
 * a number: "ccode" the country code, "phone" the rest, "fphone" both after "+". Then the screen
 * closes.
 */
class ChangeNumberCallback implements ResultListener {
    final ChangeNumberFragment fragment;
    final String countryCode;
    final String newNumber;

    ChangeNumberCallback(ChangeNumberFragment fragment, String countryCode, String newNumber) {
        this.fragment = fragment;
        this.countryCode = countryCode;
        this.newNumber = newNumber;
    }

    @Override
    public void onSuccess(String result) {
        // "+61400333444" with country code "61" leaves "400333444".
        String phone = newNumber.replaceAll(Pattern.quote("+" + countryCode), "");
        AppHelper.prefsEditor.putString("ccode", countryCode);
        AppHelper.prefsEditor.putString("phone", phone);
        AppHelper.prefsEditor.putString("fphone", "+" + countryCode + phone);
        AppHelper.prefsEditor.commit();
        fragment.getActivity().finish();
    }

    @Override
    public void onFailure(Exception error) {
        Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
    }
}
