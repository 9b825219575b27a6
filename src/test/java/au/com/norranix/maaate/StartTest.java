/*
 * Robolectric tests of app start and contact syncing. The splash screen is run past its delay, and
 * the screen it opens depends on whether a user is signed in and has a name. Contacts reach the
 * server either when the main screen starts or when the contacts provider reports a change;
 * contact_initial turning true marks that this happened. The server's friend-with-offering query
 * then proves a number was matched. The last test checks the JSON body and count that
 * ContactsLoadTask produces.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.ContactsLoadTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensPhoneScreen() {
        // With no saved account the splash opens the phone screen. Building that screen from the
        // intent checks that the intent is usable.
        Intent next = splashNext();
        assertEquals(ActivityPhone.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ActivityPhone.class, next).setup();
    }

    @Test
    public void signedInUserWithoutNameOpensProfile() throws Exception {
        TestSupport.signUp("61", "400190001");
        Intent next = splashNext();
        assertEquals(ActivityProfile.class.getName(), next.getComponent().getClassName());
        // A signed-in user with no saved name is sent to the profile screen with isprofile set.
        assertTrue(next.getBooleanExtra("isprofile", false));
    }

    @Test
    public void signedInUserWithNameOpensMainAndSendsChangedContacts() throws Exception {
        offering("+61400190012", "plumbing");
        signedIn("400190011", "+61400190013");
        // "0400 190 012" is in local form. Sending it with country code 61 must turn it into
        // +61400190012, the number offering plumbing.
        TestSupport.contacts("+61400190013", "0400 190 012");
        Intent next = splashNext();
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        TestSupport.waitFor(() -> AppHelper.prefs.getBoolean("contact_initial", false));
        // contact_no counts the two device contacts.
        assertEquals(2, AppHelper.prefs.getInt("contact_no", 0));
        // The prefix "plumb" finds +61400190012 through the contact link, proving the converted
        // number reached the server.
        assertTrue(http("GET", "friend/friendwithoffering/+61400190011?offer=plumb", null).contains("+61400190012"));
    }

    @Test
    public void contactsChangedOnMainScreenReachServer() throws Exception {
        offering("+61400190022", "gardening");
        signedIn("400190021", "+61400190023");
        // The main screen is built before the contacts change, so only its observer on the
        // contacts URI can trigger the send.
        Robolectric.buildActivity(ActivityMain.class).setup();
        TestSupport.contacts("+61400190023", "+61 400 190 022");
        RuntimeEnvironment.getApplication().getContentResolver().notifyChange(ContactsContract.Contacts.CONTENT_URI, null);
        TestSupport.waitFor(() -> AppHelper.prefs.getBoolean("contact_initial", false));
        assertTrue(http("GET", "friend/friendwithoffering/+61400190021?offer=garden", null).contains("+61400190022"));
    }

    @Test
    public void contactsLoadTaskGivesInternationalNumbersAndCount() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppHelper.initPrefs(activity);
        // The ccode is needed to turn local numbers into international ones.
        AppHelper.prefsEditor.putString("ccode", "61").commit();
        TestSupport.contacts("+61 400 190 031", "0400190032", "0061400190033", "none");
        String[] body = new String[1];
        ContactsLoadTask task = new ContactsLoadTask(activity);
        task.callback = result -> body[0] = result;
        task.execute(activity);
        TestSupport.waitFor(() -> body[0] != null);
        // Spaces are removed, a leading 0 becomes +61 and a leading 0061 becomes +61. "none"
        // yields no number and is left out of the body.
        assertEquals("[{\"name\":\"Contact 1\",\"phone\":\"+61400190031\"},{\"name\":\"Contact 2\",\"phone\":\"+61400190032\"},"
                + "{\"name\":\"Contact 3\",\"phone\":\"+61400190033\"}]", body[0]);
        // contact_no counts all four contacts, including "none".
        assertEquals(4, AppHelper.prefs.getInt("contact_no", 0));
    }

    /** Starts the app as Android does and returns the screen the splash opens. */
    private static Intent splashNext() {
        Splasho splash = Robolectric.buildActivity(Splasho.class).setup().get();
        // Advancing the clock by splashDelay lets the splash's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Signs +61phone up with these contacts and gives it a name, as saving the profile does. */
    private static void signedIn(String phone, String... contacts) throws IOException {
        TestSupport.signUp("61", phone, contacts);
        // Resetting contact_initial to false makes the next start send the contacts again.
        AppHelper.prefsEditor.putString("name", "Ann").putBoolean("contact_initial", false).commit();
    }

    /** An account on the server offering title. */
    private static void offering(String number, String title) throws IOException {
        TestSupport.server();
        http("PUT", "account", "{\"phone\":\"" + number + "\",\"name\":\"Bo\"}");
        // The offer list is posted separately, after the account exists.
        http("POST", "offer/offer/" + number, "[{\"title\":\"" + title + "\",\"tags\":[]}]");
    }

    private static String http(String method, String path, String body) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            // Closing the output stream finishes the body before the reply is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
