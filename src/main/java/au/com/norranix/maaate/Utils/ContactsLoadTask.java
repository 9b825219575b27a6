package au.com.norranix.maaate.Utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's contact numbers in the background and builds the body of
 * account/init-contact: a JSON array of {"name","phone"}, the phone in "+" international form
 * (a local number takes the user's country code, pref "ccode"). Stores the number of contacts
 * as pref "contact_no" and hands the body to callback. Needs READ_CONTACTS.
 */
public class ContactsLoadTask extends AsyncTask<Activity, Void, String> {

    public ResultHandler callback;
    final Activity activity;

    public ContactsLoadTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Activity... activities) {
        ContentResolver resolver = activity.getContentResolver();
        String countryCode = AppHelper.prefs.getString("ccode", "");
        List<Map<String, String>> contacts = new ArrayList<>();
        Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (phones != null) {
            while (phones.moveToNext()) {
                String phone = toInternational(phones.getString(1), countryCode);
                if (phone != null) {
                    Map<String, String> contact = new LinkedHashMap<>();
                    contact.put("name", phones.getString(0));
                    contact.put("phone", phone);
                    contacts.add(contact);
                }
            }
            phones.close();
        }
        // The same count that SplashNavigator compares to decide on a reload.
        int count = 0;
        Cursor all = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (all != null) {
            count = all.getCount();
            all.close();
        }
        AppHelper.prefsEditor.putInt("contact_no", count);
        AppHelper.prefsEditor.commit();
        return new Gson().toJson(contacts);
    }

    @Override
    protected void onPostExecute(String body) {
        if (callback != null) {
            callback.handleResult(body);
        }
    }

    /**
     * "+61 400 111 222" stays as is without spaces, "0061..." becomes "+61...", and a local
     * "0400 111 222" becomes "+" countryCode "400111222". Null when there are no digits.
     */
    static String toInternational(String number, String countryCode) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return null;
        }
        if (number.trim().startsWith("+")) {
            return "+" + digits;
        }
        if (digits.startsWith("00")) {
            return "+" + digits.substring(2);
        }
        if (digits.startsWith("0")) {
            digits = digits.substring(1);
        }
        return "+" + countryCode + digits;
    }
}
