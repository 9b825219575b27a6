/*
 * Robolectric tests of the phone entry screen check three things. The country name follows the
 * typed dial code. Bad input shows a toast and starts nothing. A good number needs contacts access
 * before the screen asks the server for a code and opens activation. send fills both fields, taps
 * the action bar arrow and drains the main looper, so the posted work has run before the checks.
 * refuse answers, with a denial, the permission activity that the screen started when it opened.
 * TestSupport.server.codeFor shows whether a code was ever requested for a number.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import au.com.norranix.maaate.Utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class PhoneEntryTest {

    private static ActivityPhone open() {
        // setup() drives the screen to visible; the screen asks for contacts access along the way.
        return Robolectric.buildActivity(ActivityPhone.class).setup().get();
    }

    /** Types the code and number and taps the bar's arrow. */
    private static void send(ActivityPhone screen, String countryCode, String phone) {
        screen.countryCodeField.setText(countryCode);
        screen.phoneField.setText(phone);
        screen.getSupportActionBar().getCustomView().findViewById(R.id.arrow).performClick();
        // Toasts and callbacks posted by the tap run only when the main looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the contacts access request that the screen made with a refusal. */
    private static void refuse(ActivityPhone screen) {
        Intent request = shadowOf(screen).getNextStartedActivity();
        // The result carries the same permission names and results extras that the system's
        // permission activity returns.
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.READ_CONTACTS})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_DENIED}));
    }

    @Test
    public void countryNameFollowsDialCode() {
        ActivityPhone screen = open();
        String[][] cases = {{"591", "Bolivia"}, {"965", "Kuwait"}, {"387", "Bosnia and Herzegovina"},
                {"61", "Australia"}};
        for (String[] c : cases) {
            // No looper idle comes between setText and the read, so the name view must update
            // inside the text change itself. For example, typing "61" must show "Australia" at
            // once.
            screen.countryCodeField.setText(c[0]);
            assertEquals(c[1], screen.countryNameView.getText().toString());
        }
    }

    @Test
    public void badInputGivesItsMessageAndSendsNothing() throws Exception {
        TestSupport.server();
        TestSupport.contacts();
        ActivityPhone screen = open();
        // The four cases cover an empty code, an unknown code, a number that is too short, and a
        // number containing letters, and each has its own toast.
        String[][] cases = {{"", "400290001", screen.getString(R.string.input_country_code)},
                {"999", "400290001", screen.getString(R.string.invalid_country_code)},
                {"61", "4002", screen.getString(R.string.input_phone_number)},
                {"61", "40029abcd", screen.getString(R.string.invalid_phone_number)}};
        for (String[] c : cases) {
            send(screen, c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the four taps started a screen or reached the server under either number form.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(TestSupport.server.codeFor("+61400290001"));
        assertNull(TestSupport.server.codeFor("+999400290001"));
    }

    @Test
    public void goodNumberNeedsContactsAccessThenAsksForCode() throws Exception {
        TestSupport.server();
        ActivityPhone screen = open();
        // The permission asked for on opening is refused first, so the tap below has to ask again.
        refuse(screen);
        send(screen, "61", "400290002");
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(143, asked.requestCode);
        assertEquals(Manifest.permission.READ_CONTACTS, asked.requestedPermissions[0]);
        // Robolectric shows the permission request as a started activity; nothing else was started
        // after it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(screen).getNextStartedActivity().getAction());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(TestSupport.server.codeFor("+61400290002"));

        // Once contacts access is in place, the same tap goes through to activation.
        TestSupport.contacts();
        send(screen, "61", "400290002");
        assertEquals(ActivityActivation.class.getName(),
                TestSupport.nextStarted(screen).getComponent().getClassName());
        assertEquals("61", AppHelper.prefs.getString("ccode", ""));
        assertEquals("400290002", AppHelper.prefs.getString("phone", ""));
        // The full number is "+" followed by the code and the number, so "61" and "400290002" give
        // "+61400290002".
        assertEquals("+61400290002", AppHelper.prefs.getString("fphone", ""));
        // The server stored a six-character code for the full number.
        assertEquals(6, TestSupport.server.codeFor("+61400290002").length());
    }
}
