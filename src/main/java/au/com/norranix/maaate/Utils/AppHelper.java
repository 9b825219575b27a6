package au.com.norranix.maaate.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import au.com.norranix.maaate.R;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Shared helpers of the app. initPrefs must run before prefs or prefsEditor are used.
 */
public class AppHelper {

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /** The schema version of the local request database. */
    public static int version = 1;

    /**
     * Opens the app's private preferences and points RequestManager at the server.
     */
    public static void initPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        RequestManager.baseUrl = context.getString(R.string.server_url);
    }

    /**
     * Hides the soft keyboard shown for view; a null view does nothing.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * True only the first time it is called for key (until prefs are cleared). On that first run
     * the keyboard is hidden, since the caller then shows its demo over the screen.
     */
    public static boolean checkFirstRun(Context context, String key, View view) {
        boolean first = prefs.getBoolean("firstrun_" + key, true);
        if (first) {
            prefsEditor.putBoolean("firstrun_" + key, false);
            prefsEditor.commit();
            hideKeyboard(context, view);
        }
        return first;
    }

    public static void dialNumber(String number, Context context) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
    }

    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Gives the number as "+" and digits only, e.g. "+61 412-345 678" gives "+61412345678". A
     * number without its leading "+" country code, or with fewer than 7 or more than 15 digits,
     * gives null.
     */
    public static String normalizePhoneNumber(Context context, String number) {
        if (number == null) {
            return null;
        }
        String stripped = PhoneNumberUtils.stripSeparators(number);
        if (!stripped.startsWith("+") || !PhoneNumberUtils.isGlobalPhoneNumber(stripped)) {
            return null;
        }
        String digits = stripped.substring(1);
        if (!digits.matches("[0-9]{7,15}")) {
            return null;
        }
        return "+" + digits;
    }

    /**
     * Writes the bitmap as profile.png into the app's private image folder and returns that
     * folder's path, which is kept in pref "profile". A null bitmap writes nothing.
     */
    public static String saveProfileImage(Bitmap bitmap, Context context) {
        File folder = context.getDir("imageDir", Context.MODE_PRIVATE);
        if (bitmap != null) {
            try {
                FileOutputStream out = new FileOutputStream(new File(folder, "profile.png"));
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return folder.getAbsolutePath();
    }

    /**
     * Switches the app's strings to the language code, e.g. "zh" or "en", and keeps it in pref
     * "language".
     */
    public static void setLanguage(Context context, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        prefsEditor.putString("language", code);
        prefsEditor.commit();
    }

    /** Shows count on the launcher icon's badge. */
    public static void updateBadge(Context context, int count) {
        ShortcutBadger.applyCount(context, count);
    }

    /** Removes the launcher icon's badge. */
    public static void resetBadge(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
