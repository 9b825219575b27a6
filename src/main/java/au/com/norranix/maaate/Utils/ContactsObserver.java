package au.com.norranix.maaate.Utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import au.com.norranix.maaate.ActivityMain;

/**
 * Watches the device contacts while the main screen lives. On a change it reloads them with
 * ContactsLoadTask and sends the list to account/init-contact, as Splasho does; an "ok" reply
 * sets pref "contact_initial".
 */
public class ContactsObserver extends ContentObserver implements ResultHandler, ResultListener {
    final ActivityMain activity;

    public ContactsObserver(ActivityMain activity) {
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            ContactsLoadTask task = new ContactsLoadTask(activity);
            task.callback = this;
            task.execute(activity);
        }
    }

    @Override
    public void handleResult(String body) {
        RequestManager.getInstance().sendRequest(1, "account/init-contact/+" + AppHelper.prefs.getString("ccode", "")
                + AppHelper.prefs.getString("phone", ""), body, this);
    }

    @Override
    public void onSuccess(String response) {
        if (response.equalsIgnoreCase("ok")) {
            AppHelper.prefsEditor.putBoolean("contact_initial", true);
            AppHelper.prefsEditor.commit();
        }
    }

    @Override
    public void onFailure(Exception error) {
    }
}
