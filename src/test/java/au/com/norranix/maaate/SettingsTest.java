/*
 * Robolectric tests for the settings, help, about, change-number and delete-account screens.
 * Navigation is checked by clicking a row, then building the target screen from the intent it
 * started; open() first asserts that the intent names that screen. In the custom action bar,
 * tapping more finishes just the current screen, while imageButton also finishes the screens it
 * was reached from. The http helper reads and changes accounts on the server directly, to set up
 * cases and check their outcome.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.db.RequestDatabase;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** Asks the server directly; returns its reply. */
    private static String http(String method, String path, String body) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // The base URL is the app's own server_url, so the test and the app see the same accounts.
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.server_url) + path).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            // The body is written before the input stream is read, because reading the reply is
            // what sends the request.
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws on an error status, so a refused request makes the test fail
        // here instead of returning text.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Clicks the view and returns what its screen started. */
    private static Intent click(Activity screen, View view) {
        view.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    private static View bar(AppCompatActivity screen, int id) {
        // The custom view set on the action bar holds the more and imageButton icons.
        return screen.getSupportActionBar().getCustomView().findViewById(id);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checking the component before building makes a row that opens the wrong screen fail at
        // this line.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void settingsRowsOpenWhatTheyNameAndClose() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        ActivityHelp help = open(ActivityHelp.class, click(settings, settings.findViewById(R.id.help)));
        Intent about = click(help, help.findViewById(R.id.text1));
        // Row text1 opens About in help mode, and row text3 opens it with isHelp false.
        assertTrue(open(ActivityAbout.class, about).isHelp);
        String server = help.getString(R.string.server_url);
        // Rows text2 and text4 open the faq and privacy pages under the server's base URL.
        assertEquals(server + "faq", click(help, help.findViewById(R.id.text2)).getDataString());
        assertFalse(open(ActivityAbout.class, click(help, help.findViewById(R.id.text3))).isHelp);
        assertEquals(View.VISIBLE, help.findViewById(R.id.text4).getVisibility());
        assertEquals(server + "privacy", click(help, help.findViewById(R.id.text4)).getDataString());
        bar(help, R.id.more).performClick();
        assertTrue(help.isFinishing());
        // A help screen built on its own still closes the settings screen made earlier when
        // imageButton is tapped.
        ActivityHelp help2 = Robolectric.buildActivity(ActivityHelp.class).setup().get();
        bar(help2, R.id.imageButton).performClick();
        assertTrue(help2.isFinishing() && settings.isFinishing());

        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        ActivityAccount account = open(ActivityAccount.class, click(settings, settings.findViewById(R.id.account)));
        ActivityAccountType type = open(ActivityAccountType.class, click(account, account.findViewById(R.id.text1)));
        // The change-number and delete-account rows are checked only by the screen they target;
        // neither screen is built here.
        assertEquals(ActivityChangeNumber.class.getName(),
                click(account, account.findViewById(R.id.text2)).getComponent().getClassName());
        assertEquals(ActivityDeleteAccount.class.getName(),
                click(account, account.findViewById(R.id.text3)).getComponent().getClassName());
        bar(type, R.id.more).performClick();
        // more closes only the account type screen, leaving the account screen open beneath it.
        assertTrue(type.isFinishing() && !account.isFinishing());
        type = Robolectric.buildActivity(ActivityAccountType.class).setup().get();
        bar(type, R.id.imageButton).performClick();
        // imageButton on account type finishes it together with the account and settings screens
        // built before it.
        assertTrue(type.isFinishing() && account.isFinishing() && settings.isFinishing());
        account = Robolectric.buildActivity(ActivityAccount.class).setup().get();
        bar(account, R.id.more).performClick();
        assertTrue(account.isFinishing());
        settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        bar(settings, R.id.more).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aboutShowsVersionOrOpensMailAndWeb() {
        Application app = RuntimeEnvironment.getApplication();
        // With ishelp true, text1 shows the version and closes the screen when tapped, and text2
        // shows the rights text.
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class,
                new Intent(app, ActivityAbout.class).putExtra("ishelp", true)).setup().get();
        TextView text1 = about.findViewById(R.id.about_text1);
        assertTrue(text1.getText().toString().contains(app.getString(R.string.version) + "1.40"));
        assertEquals(app.getString(R.string.about_rights), ((TextView) about.findViewById(R.id.about_text2)).getText().toString());
        text1.performClick();
        assertTrue(about.isFinishing());

        about = Robolectric.buildActivity(ActivityAbout.class,
                new Intent(app, ActivityAbout.class).putExtra("ishelp", false)).setup().get();
        text1 = about.findViewById(R.id.about_text1);
        assertEquals(app.getString(R.string.contact_email), text1.getText().toString());
        Intent web = click(about, about.findViewById(R.id.about_text2));
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://" + app.getString(R.string.contact_web), web.getDataString());
        Intent mail = click(about, text1);
        // The mail intent is addressed to one fixed package, with the contact email as its only
        // recipient.
        assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
        assertArrayEquals(new String[]{app.getString(R.string.contact_email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // Where no app takes the mail, the user is told.
        shadowOf(app).checkActivities(true);
        text1.performClick();
        assertEquals("Please Install Google Services", ShadowToast.getTextOfLatestToast());
        assertFalse(about.isFinishing());
    }

    @Test
    public void changeNumberMovesTheAccountAndKeepsTheNewNumber() throws Exception {
        TestSupport.signUp("61", "400690201");
        // A second account is put on +61400690203 so that moving onto that number has to be
        // refused.
        http("PUT", "account", "{\"phone\":\"+61400690203\",\"name\":\"Taken\"}");
        ActivityChangeNumber screen = Robolectric.buildActivity(ActivityChangeNumber.class).setup().get();
        // Pressing next on the screen brings up the form fragment that collects the new number.
        screen.findViewById(R.id.next).performClick();
        TestSupport.waitFor(() -> screen.getSupportFragmentManager().findFragmentById(R.id.container) != null);
        ChangeNumberFragment form = (ChangeNumberFragment) screen.getSupportFragmentManager().findFragmentById(R.id.container);
        View next = form.getView().findViewById(R.id.next);

        next.performClick();
        // An empty country code is caught before any request is sent.
        assertEquals(screen.getString(R.string.input_country_code), ShadowToast.getTextOfLatestToast());
        form.countryCodeField.setText("61");
        // "12" is too short and gets the invalid-number toast.
        form.phoneField.setText("12");
        next.performClick();
        assertEquals(screen.getString(R.string.invalid_phone_number), ShadowToast.getTextOfLatestToast());
        // A number that has an account already is refused; the app keeps the old one.
        form.phoneField.setText("400690203");
        next.performClick();
        // The refusal surfaces as the network_error toast, and fphone still holds the old number.
        TestSupport.waitFor(() -> screen.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("+61400690201", AppHelper.prefs.getString("fphone", ""));

        // Spaces in the typed number are accepted. The stored phone below has none, the server
        // account moves to the new number, and the old number's lookup returns an empty body.
        form.phoneField.setText("400 690 202");
        next.performClick();
        TestSupport.waitFor(screen::isFinishing);
        assertNotEquals("", http("GET", "account/+61400690202", null));
        assertEquals("", http("GET", "account/+61400690201", null));
        assertEquals("61", AppHelper.prefs.getString("ccode", ""));
        assertEquals("400690202", AppHelper.prefs.getString("phone", ""));
        assertEquals("+61400690202", AppHelper.prefs.getString("fphone", ""));
    }

    @Test
    public void deleteAccountNeedsItsOwnNumberAndLeavesNothing() throws Exception {
        TestSupport.signUp("61", "400690301");
        RequestDatabase db = new RequestDatabase(RuntimeEnvironment.getApplication());
        db.openDatabase();
        // One stored request lets the test prove that deleting the account empties the local
        // request table.
        db.saveRequest(1, "Plumbing", "+61400690301", "+61400690302", "", "", "", 0);
        ActivityDeleteAccount screen = Robolectric.buildActivity(ActivityDeleteAccount.class).setup().get();
        View delete = screen.findViewById(R.id.delete);
        // Delete is enabled only while both fields match the signed-in number. A wrong phone or a
        // wrong country code each disables it again.
        assertFalse(delete.isEnabled());
        screen.countryCodeInput.setText("61");
        screen.phoneInput.setText("400690302");
        assertFalse(delete.isEnabled());
        screen.phoneInput.setText("400690301");
        assertTrue(delete.isEnabled());
        screen.countryCodeInput.setText("62");
        assertFalse(delete.isEnabled());
        screen.countryCodeInput.setText("61");

        // After deletion the phone screen opens, this screen finishes, the server account is gone
        // and every preference is cleared.
        delete.performClick();
        Intent next = TestSupport.nextStarted(screen);
        assertEquals(ActivityPhone.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("", http("GET", "account/+61400690301", null));
        assertTrue(AppHelper.prefs.getAll().isEmpty());
        assertEquals(0, db.getAllRequests().getCount());
    }
}
