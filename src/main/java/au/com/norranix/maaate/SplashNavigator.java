/*
 * Chooses the first screen after the splash, then finishes the splash. Until first use is done and
 * "tokena" is stored, it opens phone entry. With a blank stored name, it opens the profile in
 * "isprofile" mode. Otherwise it opens the main screen, and when READ_CONTACTS is granted and the
 * device contact count differs from "contact_no", it starts a contact reload first.
 */
package au.com.norranix.maaate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.core.content.ContextCompat;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;

class SplashNavigator implements Runnable {
    final Splasho splash;
    SplashNavigator(Splasho so) { splash =so; }

    @Override
    public void run() {
        int contactCount =0;
        // "firstuse" defaults to true, so a missing key also sends the user to phone entry.
        if (AppHelper.prefs.getBoolean("firstuse", true)||(AppHelper.prefs.getString("tokena", "").equalsIgnoreCase(""))){
            Intent intent = new Intent(splash,ActivityPhone.class);

            splash.startActivity(intent);

        } else {
            AppHelper.initPrefs(splash);
            if (AppHelper.prefs.getString("name","").trim().equalsIgnoreCase("")) {
                Intent intent;
                // firstuse is cleared before the profile opens, as in the activation flow.
                AppHelper.prefsEditor.putBoolean("firstuse", false);
                AppHelper.prefsEditor.commit();
                intent = new Intent(splash,ActivityProfile.class);
                intent.putExtra("isprofile", true);
                splash.startActivity(intent);

                splash.overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
            } else {
                if (ContextCompat.checkSelfPermission(splash, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {


                    // Runs only when READ_CONTACTS is granted. ActivityMain opens whether or
                    // not a reload starts.
                    Cursor contacts = splash.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,null,null, null, null);
                    // For example, 120 device contacts against a stored 118 starts
                    // ContactsLoadTask with the splash as its callback, while equal counts skip
                    // it.
                    contactCount = contacts.getCount();
                    contacts.close();
                    // reload contacts only when the stored count differs
                    if (AppHelper.prefs.getInt("contact_no",0)==contactCount){


                    } else {


                        splash.contactsHelper = new ContactsLoadTask(splash);
                        splash.contactsHelper.callback = splash;
                        splash.contactsHelper.execute(splash);
                    }
                }

                Intent intent = new Intent(splash,ActivityMain.class);




                splash.startActivity(intent);

            }
        }
        // finish runs on every branch, so the splash is closed whichever screen opened.
        splash.finish();
    }
}
