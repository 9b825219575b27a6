/*
 * Robolectric tests drive the main screen against the server named by the app's server_url string.
 * Each test first signs up its own number through TestSupport, and the server keys accounts by the
 * "+61…" form of that number. postPhoto sets or clears that account's photo straight on the
 * server, so a test can change it before the screen opens or while it is open. The tests then
 * check the tabs, the downloaded and kept profile photo, the demo overlay, the share, settings and
 * call intents, and opening from a notification. ActivityMain.viewPager is read as a static, so it
 * reflects the screen created most recently.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** A 3 x 2 PNG. */
    static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAMAAAACCAIAAAASFvFNAAAAEElEQVR4nGP4z8AAQQxwFgBB0gX7h/C5SAAAAABJRU5ErkJggg==";

    /** Sets the account's photo on the server; an empty one removes it. */
    private static void postPhoto(String number, String base64) throws Exception {
        // The path is appended with no separator, so server_url must already end where "account"
        // can follow directly.
        URL url = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "account");
        HttpURLConnection c = (HttpURLConnection) url.openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // The JSON is built by plain concatenation, so the number and the base64 text must hold no
        // quote or backslash. An empty base64 gives "photoBase64":"", which clears the photo.
        c.getOutputStream().write(("{\"phone\":\"" + number + "\",\"photoBase64\":\"" + base64 + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // getResponseCode sends the request and reads the status; any status other than 200 fails
        // the calling test at this point.
        assertEquals(200, c.getResponseCode());
    }

    private static View tab(ActivityMain main, int position) {
        // Each tab view is a child of the first child of the tabs1 group. The position used here
        // is the same index that the pager reports for that page.
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tabs1)).getChildAt(0)).getChildAt(position);
    }

    @Test
    public void mainScreenShowsTabsAndKeepsTheDownloadedPhoto() throws Exception {
        TestSupport.signUp("61", "400690101");
        // The photo is posted before the screen is created, so the screen's first download finds
        // it.
        postPhoto("+61400690101", PHOTO);
        // Only create() runs here, which leaves room for the collection below to fall between
        // creating the screen and starting it.
        ActivityController<ActivityMain> screen = Robolectric.buildActivity(ActivityMain.class).create();
        // Picasso holds the photo's targets weakly: a collection while it loads must not lose them.
        System.gc();
        ActivityMain main = screen.start().postCreate(null).resume().visible().get();
        // The screen opens on pager item 1, not on the first page.
        assertEquals(1, ActivityMain.viewPager.getCurrentItem());
        // The set ignores the order of the fragment manager's list, and containsAll lets other
        // fragments be present as well.
        Set<Class<?>> pages = new HashSet<>();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        assertTrue(pages.containsAll(Arrays.asList(OutgoingOffersFragment.class, SearchFragment.class,
                IncomingOffersFragment.class)));
        tab(main, 0).performClick();
        assertEquals(0, ActivityMain.viewPager.getCurrentItem());
        assertTrue(tab(main, 0).isSelected());

        // waitFor polls until the background download stores the "isdownload" flag. The "profile"
        // pref then holds the folder that contains profile.png.
        TestSupport.waitFor(() -> AppHelper.prefs.getBoolean("isdownload", false));
        assertTrue(new File(AppHelper.prefs.getString("profile", ""), "profile.png").exists());
        // A width of 3 matches the posted PHOTO, so the shown bitmap came from the server's copy.
        assertEquals(3, ((BitmapDrawable) main.profileImage.getDrawable()).getBitmap().getWidth());

        // With the server's photo gone, the profile's result shows the kept copy.
        postPhoto("+61400690101", "");
        // Clearing the drawable means the check below can pass only if the result handler loads an
        // image again.
        main.profileImage.setImageDrawable(null);
        main.getSupportActionBar().getCustomView().findViewById(R.id.rimage).performClick();
        ShadowActivity.IntentForResult profile = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ActivityProfile.class.getName(), profile.intent.getComponent().getClassName());
        // The request code is pinned here; the result delivered below is sent back under it.
        assertEquals(23, profile.requestCode);
        // The result carries no data. With the server photo now gone, the handler can only show
        // profile.png from disk, which is again 3 pixels wide.
        shadowOf(main).receiveResult(profile.intent, Activity.RESULT_OK, null);
        assertEquals(3, ((BitmapDrawable) main.profileImage.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void demoShareSettingsAndCallOfTheMainScreen() throws Exception {
        TestSupport.signUp("61", "400690102");
        // setup() runs the whole lifecycle up to visible. This is the first screen for the new
        // account, so the demo shows.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        View demo = main.findViewById(R.id.demo);
        View image = main.findViewById(R.id.demoimage);
        assertEquals(View.VISIBLE, demo.getVisibility());
        image.performClick();
        assertEquals(View.GONE, demo.getVisibility());
        assertEquals(View.GONE, image.getVisibility());
        // The fab toggles the demo image: the first tap shows it and the next one hides it.
        main.fab.performClick();
        assertEquals(View.VISIBLE, image.getVisibility());
        main.fab.performClick();
        assertEquals(View.GONE, image.getVisibility());

        // The fab reopens the demo, and then fabLeft hides it while it starts the share.
        main.fab.performClick();
        main.fabLeft.performClick();
        assertEquals(View.GONE, image.getVisibility());
        Intent share = shadowOf(main).getNextStartedActivity();
        // The chooser wraps the real send intent, which carries the share_body string as its text.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));

        // The "more" view in the action bar's custom view opens the settings screen.
        main.getSupportActionBar().getCustomView().findViewById(R.id.more).performClick();
        assertEquals(ActivitySettings.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The number waits for the permission; only a grant dials it.
        ActivityMain.requestCallPermission(main, "+61400690199");
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        // Asking for the permission itself starts a request activity. Draining it here lets the
        // null check below see only what the denial starts.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
        // The same request, now answered with a grant, dials the number that was passed in earlier
        // as a tel: URI.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+61400690199", call.getDataString());

        // The demo shows on the first run only; a closed screen leaves no contacts observer behind.
        ShadowContentResolver contacts = shadowOf(main.getApplication().getContentResolver());
        // The observer count is taken before a second screen opens, so any observers that earlier
        // screens left behind do not skew the comparison.
        int observers = contacts.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size();
        ActivityController<ActivityMain> again = Robolectric.buildActivity(ActivityMain.class).setup();
        // The second screen runs in the same app state, and the first run is already recorded, so
        // the demo stays hidden.
        assertEquals(View.GONE, again.get().findViewById(R.id.demo).getVisibility());
        again.destroy();
        assertEquals(observers, contacts.getContentObservers(ContactsContract.Contacts.CONTENT_URI).size());
    }

    @Test
    public void notificationOpensTheMainScreenAtItsTab() throws Exception {
        TestSupport.signUp("61", "400690103");
        // The third argument becomes the content intent's "pager" extra, and the last argument is
        // the id that getNotification looks up.
        new NotificationHelper(RuntimeEnvironment.getApplication()).showNotification("Asked", "Someone asks", 2, "Requests", 5, 7);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Asked", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1015", shown.getChannelId());
        // A second notification, posted before the first is tapped, opens its own tab.
        new NotificationHelper(RuntimeEnvironment.getApplication()).showNotification("Answered", "Someone answered", 0, "Requests", 5, 8);
        Notification second = shadowOf(manager).getNotification(8);
        // The second notification's intent opens tab 0. The next lines check that the first one
        // still opens tab 2, which would fail if both notifications shared one pending intent
        // whose extras were overwritten.
        assertEquals(0, shadowOf(second.contentIntent).getSavedIntent().getIntExtra("pager", -1));
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, open).setup().get();
        assertEquals(2, ActivityMain.viewPager.getCurrentItem());
        // Choosing another tab clears the notifications.
        tab(main, 1).performClick();
        // The notification manager then holds no notifications at all, not just the one that was
        // opened.
        assertEquals(0, shadowOf(manager).size());
    }
}
