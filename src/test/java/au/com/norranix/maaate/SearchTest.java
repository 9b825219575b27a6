/*
 * Robolectric tests for the search tab, the contact details it opens and its failure alerts, run
 * against the server at the app's server_url. The account helper builds each user through the real
 * sign-up and profile screens and returns the intent that opens the main screen as the last user
 * built. The search helper types a query and waits for a new adapter instance, and row builds a
 * row from that adapter. In the results, group 0 holds the user's own contacts and group 1 holds
 * their contacts' contacts. RequestManager.baseUrl is static and shared, so any test that repoints
 * it sets it back or leaves it for the end.
 */
package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import au.com.norranix.maaate.Utils.RequestManager;
import au.com.norranix.maaate.adapter.SearchResultsAdapter;
import au.com.norranix.maaate.db.RequestDatabase;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void searchListsContactsAndTheirContactsAndMarksAskedOnes() throws Exception {
        // Ann knows Ben, Ben knows Ann and Cleo, and Cleo knows Ben. Each account call clears
        // app_prefs, so Ann, built last, is the user the main screen opens as.
        account("400490003", "Cleo", "Piano tuning", null, null, "+61400490002");
        account("400490002", "Ben", "Piano lessons", null, null, "+61400490001", "+61400490003");
        Intent toMain = account("400490001", "Ann", null, null, null, "+61400490002");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, toMain).setup().get();

        // "piano" matches both offers in any case. Ben is Ann's own contact, so he lands in group
        // 0, and Cleo is reached only through Ben, so she lands in group 1.
        SearchFragment search = search(main, "piano");
        SearchResultsAdapter results = search.adapter;
        assertEquals(1, results.getChildrenCount(0));
        assertEquals(1, results.getChildrenCount(1));
        View friend = row(search, 0, 0);
        assertEquals("Ben", text(friend, R.id.text_name));
        assertEquals("Piano lessons", text(friend, R.id.text_title));
        // The ask link is hidden on a direct contact's row, and the title is hidden on a
        // second-degree row.
        assertEquals(View.INVISIBLE, friend.findViewById(R.id.img_connection).getVisibility());
        View other = row(search, 1, 0);
        assertEquals("Cleo", text(other, R.id.text_name));
        assertEquals(View.GONE, other.findViewById(R.id.text_title).getVisibility());

        // An empty reply to an ask stores nothing.
        RequestDatabase db = new RequestDatabase(main);
        // The database must be open before hasRequest can query what the app stored.
        db.openDatabase();
        // An empty body from the ask must leave no stored request. The base URL is put back right
        // after, so the steps below reach the real server again.
        RequestManager.baseUrl = TestSupport.replying("");
        other.findViewById(R.id.img_connection).performClick();
        // settle lets the request and its callback finish, so the assertFalse below cannot pass
        // just because it ran too early.
        TestSupport.settle();
        assertFalse(db.hasRequest("+61400490003", "piano"));
        RequestManager.baseUrl = main.getString(R.string.server_url);

        // Asking for Cleo: the server keeps the request, the row is stored and the link marked.
        ImageView link = row(search(main, "piano"), 1, 0).findViewById(R.id.img_connection);
        link.performClick();
        // The icon switches as soon as it is clicked, but the database row is written only after
        // the server replies, hence waitFor.
        assertEquals(R.drawable.ic_link_black_36dp1, resId(link.getDrawable()));
        TestSupport.waitFor(() -> db.hasRequest("+61400490003", "piano"));
        // The server lists Cleo's number among Ann's outgoing requests.
        assertTrue(get("request/outgoing/+61400490001").contains("+61400490003"));
        search = search(main, "piano");
        link = row(search, 1, 0).findViewById(R.id.img_connection);
        assertEquals(R.drawable.ic_link_black_36dp1, resId(link.getDrawable()));
        // A row built from the stored request stays marked and cannot be clicked, so the same ask
        // cannot be sent twice.
        assertFalse(link.isClickable());
        // The main screen made again refreshes the Mine tab from the server; the ask stays marked.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class, toMain).setup().get();
        OutgoingOffersFragment mine = AsksTest.page(again, OutgoingOffersFragment.class);
        // Waiting for one child in the Mine tab proves the refresh from the server has landed
        // before the search repeats.
        TestSupport.waitFor(() -> mine.adapter != null && mine.adapter.getChildrenCount(0) == 1);
        link = row(search(again, "piano"), 1, 0).findViewById(R.id.img_connection);
        assertEquals(R.drawable.ic_link_black_36dp1, resId(link.getDrawable()));

        // Calling asks for the permission first; SMS opens the messaging app.
        friend = row(search, 0, 0);
        friend.findViewById(R.id.img_phone).performClick();
        // CALL_PHONE is not yet granted, so the click requests it with code 232 instead of
        // calling. Passing the grant back to onRequestPermissionsResult makes the activity place
        // the call.
        assertEquals(232, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(232, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+61400490002", called(main, Intent.ACTION_CALL));
        // Once the permission is granted app-wide, the next click starts the call intent straight
        // away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        friend.findViewById(R.id.img_phone).performClick();
        assertEquals("tel:+61400490002", called(main, Intent.ACTION_CALL));
        friend.findViewById(R.id.img_textsms).performClick();
        assertEquals("smsto:+61400490002", called(main, Intent.ACTION_SENDTO));
    }

    @Test
    public void contactDetailsShowProfileAndGoBack() throws Exception {
        // The red 8x8 bitmap is handed over as the camera result. Any non-blank image would do.
        Bitmap face = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        face.eraseColor(Color.RED);
        account("400490012", "Gus", "Guitar lessons", "Acoustic", face, "+61400490011");
        Intent toMain = account("400490011", "Dee", null, null, null, "+61400490012");
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, toMain).setup().get();

        // Gus's offer does not contain "acoustic", so this hit comes through his tag. He is Dee's
        // own contact, so he is row 0 of group 0.
        SearchFragment search = search(main, "acoustic");
        // Tapping the name area swaps a ProfileFragment into the container. details() idles the
        // looper so that transaction has committed before the lookup.
        row(search, 0, 0).findViewById(R.id.name_layout).performClick();
        TestSupport.waitFor(() -> details(main) != null);
        ProfileFragment details = details(main);
        View view = details.getView();
        assertEquals("Gus", text(view, R.id.name));
        assertEquals("Guitar lessons", text(view, R.id.offer));
        assertEquals("Acoustic", ((com.auto.label.AutoLabelUI) view.findViewById(R.id.label_view)).getLabelsString().get(0));
        ImageView photo = view.findViewById(R.id.rimage);
        // Picasso hands decoded photos over after a delay on the clock, so the clock moves on.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The photo counts as loaded once it is a bitmap that was not created from the
            // R.drawable.images resource.
            return photo.getDrawable() instanceof BitmapDrawable && resId(photo.getDrawable()) != R.drawable.images;
        });

        View tags = view.findViewById(R.id.tags);
        // The tags area starts hidden, and each tap on more toggles it.
        assertEquals(View.GONE, tags.getVisibility());
        view.findViewById(R.id.more).performClick();
        assertEquals(View.VISIBLE, tags.getVisibility());
        view.findViewById(R.id.more).performClick();
        assertEquals(View.GONE, tags.getVisibility());

        view.findViewById(R.id.back).performClick();
        // Back takes the details fragment out of the container again.
        TestSupport.waitFor(() -> details(main) == null);
    }

    @Test
    public void searchWithoutServerShowsOneNetworkError() throws Exception {
        TestSupport.server();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Nothing listens on port 1, so every request from the app fails to connect.
        RequestManager.baseUrl = "http://127.0.0.1:1/";
        SearchFragment search = searchTab(main);
        search.searchEdit.setText("piano");
        search.searchButton.performClick();
        // The fragment keeps the alert it shows in its dialog field. A non-null value means the
        // failure has been handled.
        TestSupport.waitFor(() -> search.dialog != null);
        AlertDialog first = search.dialog;
        assertTrue(first.isShowing());
        assertEquals(main.getString(R.string.network_error), shadowOf(first).getTitle().toString());
        assertEquals(View.GONE, search.progressLayout.getVisibility());
        // The next search takes the kept alert away and shows its own.
        search.searchButton.performClick();
        assertFalse(first.isShowing());
        TestSupport.waitFor(() -> search.dialog != null && search.dialog.isShowing());
        // An error page in place of the results is a failed search too.
        AlertDialog second = search.dialog;
        // ERROR_PAGE is a reply that is not a results list. The test expects it to produce a third
        // alert, distinct from the second.
        RequestManager.baseUrl = TestSupport.replying(TestSupport.ERROR_PAGE);
        search.searchButton.performClick();
        TestSupport.waitFor(() -> search.dialog != null && search.dialog != second);
        assertEquals(View.GONE, search.progressLayout.getVisibility());
    }

    /**
     * Signs the number up on a fresh device with these contacts and saves the name (and the offer,
     * tag and photo when given) on the profile screen; gives the intent of the main screen it opens.
     */
    private static Intent account(String phone, String name, String offer, String tag, Bitmap photo,
                                  String... contacts) throws IOException {
        // Clearing app_prefs makes the sign-up run as on a new device, so the previous account's
        // saved values don't carry over.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit().clear().commit();
        ActivityProfile profile = TestSupport.signUp("61", phone, contacts);
        // Tapping the demo image takes the demo away, so a single back press below reaches the
        // save dialog. In SignInTest, where the demo stays, two back presses are needed.
        profile.findViewById(R.id.demoimage).performClick();
        profile.nameField.setText(name);
        if (offer != null) {
            profile.findViewById(R.id.add_button).performClick();
            profile.offerField.setText(offer);
        }
        if (tag != null) {
            profile.labelInput.setText(tag);
            // An ACTION_UP one pixel inside the input's right edge lands on the add icon and turns
            // the typed text into a tag.
            profile.labelInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                    profile.labelInput.getRight() - 1, 1, 0));
        }
        if (photo != null) {
            // The photo arrives as a camera result under the "data" extra, matching the request
            // code the profile screen uses for the camera.
            profile.onActivityResult(profile.cameraRequestCode, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        }
        profile.onBackPressed();
        // The neutral button of the dialog opened by back saves the profile and starts the main
        // screen, whose intent nextStarted returns.
        profile.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        return TestSupport.nextStarted(profile);
    }

    /** Types the text in the search tab, presses search and waits for the new results. */
    private static SearchFragment search(ActivityMain main, String text) {
        SearchFragment fragment = searchTab(main);
        // Each search builds a new adapter, so a reference different from the old one marks
        // completion. This also works when the same text is searched twice.
        SearchResultsAdapter old = fragment.adapter;
        fragment.searchEdit.setText(text);
        fragment.searchButton.performClick();
        TestSupport.waitFor(() -> fragment.adapter != null && fragment.adapter != old);
        return fragment;
    }

    /**
     * Returns null when no SearchFragment is attached, and callers use the result directly.
     */
    private static SearchFragment searchTab(ActivityMain main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) {
                return (SearchFragment) f;
            }
        }
        return null;
    }

    /** The row the results list shows for this child. */
    private static View row(SearchFragment search, int group, int child) {
        // Passing a null convertView makes the adapter build a new row each time, reflecting its
        // current data.
        return search.adapter.getChildView(group, child, false, null, search.resultsList);
    }

    private static ProfileFragment details(ActivityMain main) {
        // Idling runs pending fragment transactions, so the container holds whatever was last
        // committed.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return f instanceof ProfileFragment ? (ProfileFragment) f : null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int resId(Drawable drawable) {
        // This is the resource id the drawable was loaded from, which lets icons be compared by
        // resource.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /** The data of the next started intent, which must have this action. */
    private static String called(Activity activity, String action) {
        // Each call takes the next started intent in order, so successive calls see successive
        // launches.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(action, next.getAction());
        return next.getDataString();
    }

    private static String get(String path) throws IOException {
        // This GET goes straight to the server, bypassing the app, to check what the server itself
        // has stored.
        try (InputStream in = new URL(RuntimeEnvironment.getApplication().getString(R.string.server_url) + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
