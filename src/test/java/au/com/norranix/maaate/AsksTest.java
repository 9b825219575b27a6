package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import au.com.norranix.maaate.Utils.RequestManager;

/**
 * Asks: A asks B, a contact both share, to connect A with C who offers what A searched for. The
 * helpers below are shared with RequestDatabaseTest.
 */
@RunWith(RobolectricTestRunner.class)
public class AsksTest {

    /** The asked contact sees the asks, opens details, connects one and declines one. */
    @Test
    public void askedContactConnectsAndDeclines() throws Exception {
        ask("400590101", "400590102", "400590103", "400590104");
        TestSupport.signUp("61", "400590102", "+61400590101", "+61400590103", "+61400590104");
        ActivityMain main = main(2);
        IncomingOffersFragment others = page(main, IncomingOffersFragment.class);
        TestSupport.waitFor(() -> others.adapter != null && others.adapter.getGroupCount() == 2);
        // An error page in place of the list keeps the stored asks and tells of a network error.
        RequestManager.baseUrl = TestSupport.replying(TestSupport.ERROR_PAGE);
        others.requestOffers("request/incoming/+61400590102");
        TestSupport.waitFor(() -> others.dialog != null);
        assertEquals(View.GONE, others.progressView.getVisibility());
        assertEquals(2, others.adapter.getGroupCount());
        RequestManager.baseUrl = main.getString(R.string.server_url);
        View header = others.adapter.getGroupView(0, false, null, others.listView);
        assertEquals("Amy is looking for", text(header, R.id.event_name));
        assertEquals("3/4\" plumb", text(header, R.id.event_tag));
        View row = child(others.adapter, 0, 0, others.listView);
        assertEquals("Cara", text(row, R.id.text_name));
        row.findViewById(R.id.linear).performClick();
        assertEquals("3/4\" plumbing", detail(main, R.id.offer));

        row.findViewById(R.id.img_textsms).performClick();
        AlertDialog connected = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, others.adapter.getGroupCount());
        child(others.adapter, 0, 0, others.listView).findViewById(R.id.img_clear).performClick();
        assertEquals(0, others.adapter.getGroupCount());
        // Each answer's note closes after three seconds, the first one too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(connected.isShowing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        TestSupport.waitFor(() -> get("request/outgoing/%2B61400590101").contains("\"status\":2"));
        JsonArray asks = new JsonParser().parse(get("request/outgoing/%2B61400590101")).getAsJsonArray();
        assertEquals(1, asks.get(0).getAsJsonObject().get("status").getAsInt());
        assertTrue(asks.get(0).getAsJsonObject().get("grantedAccounts").getAsString().contains("+61400590103"));
        assertTrue(asks.get(1).getAsJsonObject().get("declinedAccounts").getAsString().contains("+61400590104"));
    }

    /** The asker sees waiting, granted and declined asks, reaches the people and deletes them. */
    @Test
    public void askerSeesAnswersAndActsOnThem() throws Exception {
        ask("400590201", "400590202", "400590203", "400590204", "400590205");
        TestSupport.signUp("61", "400590202", "+61400590201", "+61400590203", "+61400590204", "+61400590205");
        IncomingOffersFragment others = page(main(2), IncomingOffersFragment.class);
        TestSupport.waitFor(() -> others.adapter != null && others.adapter.getGroupCount() == 3);
        child(others.adapter, 1, 0, others.listView).findViewById(R.id.img_textsms).performClick();
        child(others.adapter, 1, 0, others.listView).findViewById(R.id.img_clear).performClick();
        TestSupport.waitFor(() -> get("request/outgoing/%2B61400590201").contains("\"status\":2"));
        // An error page in place of the server's answer to a connect leaves the ask waiting.
        RequestManager.baseUrl = TestSupport.replying(TestSupport.ERROR_PAGE);
        child(others.adapter, 0, 0, others.listView).findViewById(R.id.img_textsms).performClick();
        TestSupport.settle();
        RequestManager.baseUrl = RuntimeEnvironment.getApplication().getString(R.string.server_url);

        TestSupport.signUp("61", "400590201", "+61400590202");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityMain main = main(0);
        OutgoingOffersFragment mine = page(main, OutgoingOffersFragment.class);
        TestSupport.waitFor(() -> mine.adapter != null && mine.adapter.getChildrenCount(2) == 1);
        // An error page in place of the list keeps the stored asks and tells of a network error.
        RequestManager.baseUrl = TestSupport.replying(TestSupport.ERROR_PAGE);
        mine.requestOffers("request/outgoing/+61400590201");
        TestSupport.waitFor(() -> mine.dialog != null);
        assertEquals(1, mine.adapter.getChildrenCount(2));
        RequestManager.baseUrl = main.getString(R.string.server_url);
        View waiting = child(mine.adapter, 0, 0, mine.listView);
        assertEquals("Ben", text(waiting, R.id.text_name));
        waiting.findViewById(R.id.img_phone).performClick();
        assertEquals("tel:+61400590202", shadowOf(main).getNextStartedActivity().getDataString());

        View granted = child(mine.adapter, 1, 0, mine.listView);
        assertEquals("Ben connected you to", text(granted, R.id.name2));
        assertEquals("Cody", text(granted, R.id.text_name));
        granted.findViewById(R.id.img_textsms).performClick();
        assertEquals("smsto:+61400590204", shadowOf(main).getNextStartedActivity().getDataString());
        granted.findViewById(R.id.img_add).performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, add.getAction());
        assertEquals("+61400590204", add.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        granted.findViewById(R.id.rimage).performClick();
        assertEquals("Cody", detail(main, R.id.name));

        assertEquals("Ben did not connect you", text(child(mine.adapter, 2, 0, mine.listView), R.id.text_name));
        for (int group = 0; group < 3; group++) {
            child(mine.adapter, group, 0, mine.listView).findViewById(R.id.img_clear).performClick();
            assertEquals(0, mine.adapter.getChildrenCount(group));
        }
        TestSupport.waitFor(() -> get("request/outgoing/%2B61400590201").equals("[]"));
    }

    /**
     * Signs up contacts cs offering 3/4" plumbing, b with a and cs as contacts, and a with b; then
     * a searches for 3/4" plumb and asks b to connect them with each of cs.
     */
    static void ask(String a, String b, String... cs) throws Exception {
        String[] names = {"Cara", "Cody", "Cleo"};
        String[] bContacts = new String[cs.length + 1];
        bContacts[0] = "+61" + a;
        for (int i = 0; i < cs.length; i++) {
            profile(TestSupport.signUp("61", cs[i], "+61" + b), names[i], "3/4\" plumbing");
            bContacts[i + 1] = "+61" + cs[i];
        }
        profile(TestSupport.signUp("61", b, bContacts), "Ben", "teaching");
        profile(TestSupport.signUp("61", a, "+61" + b), "Amy", "cooking");
        ActivityMain main = main(1);
        SearchFragment search = page(main, SearchFragment.class);
        search.searchEdit.setText("3/4\" plumb");
        search.searchButton.performClick();
        TestSupport.waitFor(() -> search.adapter != null);
        for (int i = 0; i < cs.length; i++) {
            child(search.adapter, 1, i, search.resultsList).findViewById(R.id.img_connection).performClick();
        }
        OutgoingOffersFragment mine = page(main, OutgoingOffersFragment.class);
        TestSupport.waitFor(() -> mine.adapter != null && mine.adapter.getChildrenCount(0) == cs.length);
    }

    /** Saves the name and the offering on the profile screen and confirms the upload. */
    static void profile(ActivityProfile screen, String name, String offer) {
        if (screen.findViewById(R.id.demo).getVisibility() == View.VISIBLE) {
            screen.findViewById(R.id.demoimage).performClick();
        }
        screen.nameField.setText(name);
        screen.findViewById(R.id.add_button).performClick();
        ((TextView) screen.findViewById(R.id.offer)).setText(offer);
        screen.attemptSave();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        TestSupport.nextStarted(screen);
    }

    static ActivityMain main(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityMain.class).putExtra("pager", page);
        return Robolectric.buildActivity(ActivityMain.class, intent).setup().get();
    }

    static <T extends Fragment> T page(ActivityMain main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type);
    }

    static View child(ExpandableListAdapter adapter, int group, int child, ViewGroup list) {
        return adapter.getChildView(group, child, false, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The text of the details screen that the click opened. */
    static String detail(ActivityMain main, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return text(main.getSupportFragmentManager().findFragmentById(R.id.container).getView(), id);
    }

    static String get(String path) {
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
