package au.com.norranix.maaate;

import android.view.View;
import android.widget.Toast;

import java.net.URLEncoder;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RequestManager;

/**
 * Next button of ChangeNumberFragment: checks the new number, then asks the server to move the
 * account from the stored number to it. ChangeNumberCallback handles the reply.
 */
class ChangeNumberSubmitListener implements View.OnClickListener {
    final ChangeNumberFragment fragment;

    ChangeNumberSubmitListener(ChangeNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String countryCode = fragment.countryCodeField.getText().toString().trim();
        String phone = fragment.phoneField.getText().toString().trim();
        String message = null;
        if (countryCode.equals("")) {
            message = fragment.getResources().getString(R.string.input_country_code);
        } else if (phone.equals("")) {
            message = fragment.getResources().getString(R.string.input_phone_number);
        }
        // The "+" international form, or null when the number is not valid.
        String newNumber = AppHelper.normalizePhoneNumber(fragment.getActivity(), "+" + countryCode + phone);
        if (message == null && newNumber == null) {
            message = fragment.getResources().getString(R.string.invalid_phone_number);
        }
        if (message != null) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
            return;
        }
        AppHelper.hideKeyboard(fragment.getActivity(), fragment.getActivity().getCurrentFocus());
        // URL-encoded for the query string, so the "+" reaches the server as %2B.
        String encoded = newNumber;
        try {
            encoded = URLEncoder.encode(newNumber, "utf-8");
        } catch (Exception ignore) {
        }
        // With the stored number +61400111222 and the new one +61400333444, the path is
        // "account/change-number/+61400111222?newPhone=%2B61400333444".
        String url = "account/change-number/+" + AppHelper.prefs.getString("ccode", "") + AppHelper.prefs.getString("phone", "")
                + "?newPhone=" + encoded;
        RequestManager.getInstance().sendRequest(4, url, "", new ChangeNumberCallback(fragment, countryCode, newNumber));
    }
}
