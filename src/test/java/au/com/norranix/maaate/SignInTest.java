/*
 * Robolectric tests of signing in: the phone screen opens the code screen, and a correct code
 * leads to the profile for a new number or to the main screen for an existing account. The code
 * the server issued is read from TestSupport.server.codeFor, so no SMS is needed. For a returning
 * account, the name, offer and tags are loaded back into AppHelper.prefs. The failure cases call
 * fetchAccount, handleResult and sendPhone directly and check that each hides progress and shows a
 * fresh alert.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import au.com.norranix.maaate.Utils.AppHelper;
import au.com.norranix.maaate.Utils.RequestManager;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void newNumberIsSignedUpAndReachesProfile() throws Exception {
        ActivityProfile profile = TestSupport.signUp("61", "400111001", "+61400111002");
        assertTrue(profile.isProfile);
        assertEquals("+61400111001", AppHelper.prefs.getString("fphone", ""));
        assertTrue(AppHelper.prefs.getBoolean("contact_initial", false));
        // A non-empty tokena in the prefs marks a completed sign-in, and the server now holds a
        // non-empty account record for the number.
        assertFalse(AppHelper.prefs.getString("tokena", "").isEmpty());
        assertFalse(account(profile, "+61400111001").isEmpty());
    }

    @Test
    public void existingAccountGetsItsProfileBackAndReachesMain() throws Exception {
        ActivityProfile profile = TestSupport.signUp("61", "400290011");
        profile.nameField.setText("Ann");
        profile.findViewById(R.id.add_button).performClick();
        profile.offerField.setText("Plumbing");
        addTag(profile, "pipes");
        addTag(profile, "taps");
        profile.onBackPressed(); // the first back only hides the demo
        // The second back opens the save dialog, and its neutral button saves the profile to the
        // server and starts the main screen.
        profile.onBackPressed();
        profile.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(ActivityMain.class.getName(),
                TestSupport.nextStarted(profile).getComponent().getClassName());

        // Signing in again on the same number goes through the code screen as a returning account.
        ActivityActivation codeScreen = codeScreen("400290011");
        enter(codeScreen, TestSupport.server.codeFor("+61400290011"));
        assertEquals(ActivityMain.class.getName(),
                TestSupport.nextStarted(codeScreen).getComponent().getClassName());
        assertFalse(AppHelper.prefs.getString("tokena", "").isEmpty());
        assertEquals("Ann", AppHelper.prefs.getString("name", ""));
        assertEquals("Plumbing", AppHelper.prefs.getString("offer", ""));
        // Tags come back from the server as a set, so their order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("pipes", "taps")), AppHelper.prefs.getStringSet("tags", null));
    }

    @Test
    public void emptyOrWrongCodeSignsNobodyIn() throws Exception {
        ActivityActivation codeScreen = codeScreen("400290012");
        enter(codeScreen, "");
        assertEquals(codeScreen.getString(R.string.input_verification), ShadowToast.getTextOfLatestToast());

        // The wrong code is chosen so that it can never match the issued one.
        String wrong = TestSupport.server.codeFor("+61400290012").equals("000000") ? "111111" : "000000";
        enter(codeScreen, wrong);
        // Progress hiding marks that the rejected reply has been handled. After that there must be
        // no token and no new screen.
        TestSupport.waitFor(() -> codeScreen.progressView.getVisibility() == View.GONE);
        assertEquals("", AppHelper.prefs.getString("tokena", ""));
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }

    @Test
    public void failedSignInRequestsHideProgressAndTell() throws Exception {
        ActivityActivation codeScreen = codeScreen("400290013");
        // Nothing listens on port 1, so the next request fails to connect.
        RequestManager.baseUrl = "http://127.0.0.1:1/";
        codeScreen.fetchAccount("account/+61400290013?withOffering=true&withTags=true");
        TestSupport.waitFor(() -> codeScreen.dialog != null);
        assertEquals(View.GONE, codeScreen.progressView.getVisibility());
        assertEquals(codeScreen.getString(R.string.network_error), shadowOf(codeScreen.dialog).getTitle().toString());

        AlertDialog first = codeScreen.dialog;
        // Progress is made visible again before each failure, so the check that follows proves
        // this failure path hid it.
        codeScreen.progressView.setVisibility(View.VISIBLE);
        // An empty JSON array is treated as a failed lookup: a new alert is shown and progress is
        // hidden.
        codeScreen.handleResult("[]");
        TestSupport.waitFor(() -> codeScreen.dialog != first);
        assertTrue(codeScreen.dialog.isShowing());
        assertEquals(View.GONE, codeScreen.progressView.getVisibility());

        AlertDialog second = codeScreen.dialog;
        codeScreen.progressView.setVisibility(View.VISIBLE);
        // The base URL still points at port 1, so sendPhone fails too and no screen is started.
        codeScreen.sendPhone("account");
        TestSupport.waitFor(() -> codeScreen.dialog != second);
        assertEquals(View.GONE, codeScreen.progressView.getVisibility());
        assertNull(shadowOf(codeScreen).getNextStartedActivity());
    }

    /** Enters the number on the phone screen and returns the code screen it opens. */
    private static ActivityActivation codeScreen(String phone) throws Exception {
        TestSupport.server();
        TestSupport.contacts();
        ActivityPhone phoneScreen = Robolectric.buildActivity(ActivityPhone.class).setup().get();
        phoneScreen.countryCodeField.setText("61");
        phoneScreen.phoneField.setText(phone);
        // The arrow in the custom action bar submits the number and starts the code screen.
        phoneScreen.getSupportActionBar().getCustomView().findViewById(R.id.arrow).performClick();
        return Robolectric.buildActivity(ActivityActivation.class, TestSupport.nextStarted(phoneScreen)).setup().get();
    }

    private static void enter(ActivityActivation codeScreen, String code) {
        codeScreen.codeInput.setText(code);
        codeScreen.getSupportActionBar().getCustomView().findViewById(R.id.arrow).performClick();
    }

    /** Types the tag and taps the add icon at the label input's right end. */
    private static void addTag(ActivityProfile profile, String tag) {
        profile.labelInput.setText(tag);
        long now = SystemClock.uptimeMillis();
        // An x of 10000 lies past the input's right end, which the input takes as a tap on its add
        // icon.
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10000, 1, 0);
        profile.labelInput.dispatchTouchEvent(up);
    }

    /** The server's account JSON for the number, "" when it has none. */
    private static String account(ActivityProfile profile, String number) throws Exception {
        // The server answers an account lookup with the account's JSON, or an empty body when
        // there is none.
        URL url = new URL(profile.getString(R.string.server_url) + "account/" + number);
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
