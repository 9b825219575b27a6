/*
 * Robolectric tests of the profile screen pick a photo from the camera or the album, type a name
 * and an offer with tags, and then leave through the back button's commit dialog. Each result is
 * checked in three places: the server's account JSON, the uploaded photo's URL, and the shared
 * prefs. start signs a number up and taps the first-run demo away. save confirms the commit, waits
 * for the screen to finish and returns the intent it started. fromMain reopens the profile through
 * the main screen, and after that leaving starts nothing. Album serves the one picked picture
 * through a content URI.
 */
package au.com.norranix.maaate;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

import au.com.norranix.maaate.Utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void nameOfferTagsAndAlbumPhotoGoUpTogether() throws Exception {
        ActivityProfile p = start("400390001");
        // An 8 x 8 PNG is written to the cache folder, which gives the album a real file to point
        // at.
        File file = new File(p.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Album reads the static path on each query, so it has to be set before the pick is
        // delivered.
        Album.path = file.getPath();
        Robolectric.setupContentProvider(Album.class, "album");
        // Choosing the album asks for a permission first; the pick screen only opens after that.
        pickPhotoSource(p, 1);
        ShadowActivity.PermissionsRequest asked = shadowOf(p).getLastRequestedPermission();
        // Denied with "don't ask again", the album is not asked for again.
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // The same request object is still the latest one, so the denial made no new request.
        assertSame(asked, shadowOf(p).getLastRequestedPermission());
        p.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent album = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, ((Intent) album.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // The returned URI points at Album, whose DATA column gives the file path written above.
        shadowOf(p).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://album/1")));

        p.nameField.setText("Ann");
        p.findViewById(R.id.add_button).performClick();
        p.offerField.setText("Dog walking");
        // This "more" view sits inside mainlayout, which holds the offer; the action bar has a
        // view with the same id.
        p.findViewById(R.id.mainlayout).findViewById(R.id.more).performClick();
        assertEquals(VISIBLE, p.findViewById(R.id.tags).getVisibility());
        // An empty tag adds no label.
        addTag(p, "");
        assertEquals(0, p.labelView.getChildCount());
        for (String tag : new String[]{"dogs", "cats", "parks", "leads", "walks"}) {
            addTag(p, tag);
        }
        // After the fifth tag the add row is hidden, and the test expects the limit toast to have
        // been shown.
        assertEquals(GONE, p.findViewById(R.id.addtag).getVisibility());
        assertTrue(ShadowToast.showedToast(p.getString(R.string.maximum6)));
        // the cross of "cats" removes it and brings the add row back
        ((ViewGroup) p.labelView.getChildAt(1)).getChildAt(1).performClick();
        assertEquals(VISIBLE, p.findViewById(R.id.addtag).getVisibility());

        // A profile opened right after sign-up moves on to the main screen when saved.
        assertEquals(ActivityMain.class.getName(), save(p).getComponent().getClassName());
        JSONObject account = account("+61400390001");
        assertEquals("Ann", account.getString("name"));
        JSONObject offer = account.getJSONArray("offering").getJSONObject(0);
        assertEquals("Dog walking", offer.getString("title"));
        // The server keeps the tags in the order they were added, with the removed tag left out.
        assertEquals("[\"dogs\",\"parks\",\"leads\",\"walks\"]", offer.getJSONArray("tags").toString());
        // The photo is uploaded under the full number, and fetching it returns status 200.
        assertEquals(200, status("source/photo/+61400390001.png"));
        assertEquals("Ann", AppHelper.prefs.getString("name", ""));
        assertEquals("Dog walking", AppHelper.prefs.getString("offer", ""));
        // The prefs keep the tags as a set, so this check ignores their order.
        assertEquals(new HashSet<>(Arrays.asList("dogs", "parks", "leads", "walks")), AppHelper.prefs.getStringSet("tags", null));
    }

    @Test
    public void nameAloneGoesToAccountThenOfferAloneFromMain() throws Exception {
        ActivityProfile p = start("400390002");
        pickPhotoSource(p, 0);
        Intent camera = shadowOf(p).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        p.nameField.setText("Bob");
        Intent next = save(p);
        assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob", account("+61400390002").getString("name"));
        // With no offer typed, the account's offering array is empty.
        assertEquals(0, account("+61400390002").getJSONArray("offering").length());
        assertEquals(200, status("source/photo/+61400390002.png"));
        assertEquals("Bob", AppHelper.prefs.getString("name", ""));

        // Without a kept copy the profile loads the photo from the server, through a collection.
        AppHelper.prefsEditor.putBoolean("isdownload", false).commit();
        ActivityController<ActivityProfile> screen = Robolectric.buildActivity(ActivityProfile.class).create();
        System.gc();
        ActivityProfile loaded = screen.start().postCreate(null).resume().visible().get();
        // Picasso hands decoded photos over after a delay on the clock, so the clock moves on.
        TestSupport.waitFor(() -> {
            // Each poll moves the main looper clock forward by 50 ms, so Picasso's delayed
            // hand-over can arrive. photoBase64 is set only once the photo has loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return loaded.photoBase64 != null;
        });
        assertTrue(AppHelper.prefs.getBoolean("isdownload", false));

        // save returned the main screen's intent, and fromMain opens that screen and then the
        // profile from it.
        ActivityProfile again = fromMain(next);
        assertEquals("Bob", again.nameField.getText().toString());
        again.findViewById(R.id.add_button).performClick();
        again.offerField.setText("Guitar lessons");
        // opened from the main screen, leaving only closes the profile
        assertNull(save(again));
        JSONObject account = account("+61400390002");
        assertEquals("Guitar lessons", account.getJSONArray("offering").getJSONObject(0).getString("title"));
        // A save that only adds an offer leaves the stored name as it was.
        assertEquals("Bob", account.getString("name"));
        assertEquals("Guitar lessons", AppHelper.prefs.getString("offer", ""));
    }

    @Test
    public void cancelledOfferIsDeletedOnSave() throws Exception {
        ActivityProfile p = start("400390003");
        p.nameField.setText("Cy");
        p.findViewById(R.id.add_button).performClick();
        p.offerField.setText("Piano lessons");
        // The first save creates one offer. The screen that fromMain opens is the one that cancels
        // it.
        ActivityProfile again = fromMain(save(p));
        assertEquals(1, account("+61400390003").getJSONArray("offering").length());

        again.findViewById(R.id.mainlayout).findViewById(R.id.more).performClick();
        again.findViewById(R.id.cancel_offer).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(again.getString(R.string.delete), shadowOf(ask).getTitle().toString());
        // In this dialog the negative button is the one that drops the offer. The offer layout
        // hides, and the add row shows again.
        click(ask, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(GONE, again.findViewById(R.id.mainlayout).getVisibility());
        assertEquals(VISIBLE, again.findViewById(R.id.add_tag).getVisibility());

        assertNull(save(again));
        assertEquals(0, account("+61400390003").getJSONArray("offering").length());
        // Saving deletes the offer on the server and removes the "offer" key from prefs
        // completely.
        assertFalse(AppHelper.prefs.contains("offer"));
    }

    @Test
    public void blankOrUnsavedNameKeepsTheProfileOpen() throws Exception {
        ActivityProfile p = start("400390004");
        // Back with no name typed gives the "missed something" dialog instead of the commit
        // dialog.
        p.onBackPressed();
        AlertDialog missed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.getString(R.string.OOps), shadowOf(missed).getTitle().toString());
        assertEquals(p.getString(R.string.you_have_missed_something), shadowOf(missed).getMessage().toString());
        click(missed, DialogInterface.BUTTON_POSITIVE);
        assertFalse(missed.isShowing());

        // a typed name that was never saved is not enough: "discard" stays with a short notice
        p.nameField.setText("Di");
        p.onBackPressed();
        // The positive button of the commit dialog is "discard" here.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.getString(R.string.OOps), shadowOf(notice).getTitle().toString());
        // After two seconds on the looper clock the notice has closed by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notice.isShowing());
        assertFalse(p.isFinishing());
        assertNull(shadowOf(p).getNextStartedActivity());
        // The server still holds the empty name from sign-up, so nothing was saved.
        assertEquals("", account("+61400390004").getString("name"));
    }

    @Test
    public void demoOverlayToggles() throws Exception {
        // A fresh sign-up is used without start(), so the first-run demo is still showing.
        ActivityProfile p = TestSupport.signUp("61", "400390005");
        View demo = p.findViewById(R.id.demo);
        View image = p.findViewById(R.id.demoimage);
        assertEquals(VISIBLE, image.getVisibility());
        // back only hides the demo
        p.onBackPressed();
        assertEquals(GONE, demo.getVisibility());
        assertEquals(GONE, image.getVisibility());
        // Back only hid the demo; no commit dialog was opened.
        assertNull(p.dialog);
        p.fab.performClick();
        assertEquals(VISIBLE, demo.getVisibility());
        assertEquals(VISIBLE, image.getVisibility());
        image.performClick();
        assertEquals(GONE, demo.getVisibility());
        assertEquals(GONE, image.getVisibility());
        // Two fab taps show the demo and then hide it again.
        p.fab.performClick();
        p.fab.performClick();
        assertEquals(GONE, image.getVisibility());
    }

    @Test
    public void shareHidesDemoAndOpensChooser() throws Exception {
        ActivityProfile p = TestSupport.signUp("61", "400390006");
        // Sharing works while the demo is still up and also hides its image.
        p.fabLeft.performClick();
        assertEquals(GONE, p.findViewById(R.id.demoimage).getVisibility());
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(p.getString(R.string.share_body), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Signs the number up and taps the first-run demo away. */
    private static ActivityProfile start(String phone) throws IOException {
        ActivityProfile p = TestSupport.signUp("61", phone);
        p.findViewById(R.id.demoimage).performClick();
        return p;
    }

    /** Taps the photo and picks item 0 (camera) or 1 (album) of the chooser. */
    private static void pickPhotoSource(ActivityProfile p, int item) {
        p.findViewById(R.id.rimage).performClick();
        // clickOnItem picks the row of the chooser's list: 0 is the camera and 1 is the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /** Types the tag and taps the input's add icon. */
    private static void addTag(ActivityProfile p, String tag) {
        p.labelInput.setText(tag);
        // A touch-up at the field's right edge is taken as a tap on its add icon.
        p.labelInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.labelInput.getRight(), 1, 0));
    }

    /** Back, then "yes" on the commit dialog; returns what the profile started on leaving. */
    private static Intent save(ActivityProfile p) {
        p.onBackPressed();
        AlertDialog commit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(p.getString(R.string.commit_changes), shadowOf(commit).getTitle().toString());
        // The neutral button is "yes". The save then runs in the background, so the helper waits
        // for the screen to finish.
        commit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.waitFor(p::isFinishing);
        // This is null when the screen started nothing on leaving, as happens when it was opened
        // from the main screen.
        return shadowOf(p).getNextStartedActivity();
    }

    /** Taps the dialog's button; the dialog hands the tap on through the main looper. */
    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the main screen and taps its profile photo. */
    private static ActivityProfile fromMain(Intent mainIntent) {
        // The main screen is built from the intent that the profile started, and its action-bar
        // photo opens the profile again.
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, mainIntent).setup().get();
        main.getSupportActionBar().getCustomView().findViewById(R.id.rimage).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ActivityProfile.class, open).setup().get();
    }

    private static HttpURLConnection get(String path) throws IOException {
        String base = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // As with the account post, server_url must end where the path can follow directly.
        return (HttpURLConnection) new URL(base + path).openConnection();
    }

    private static JSONObject account(String n) throws Exception {
        // The query flags ask the server to include the offers and their tags. The whole body is
        // read as UTF-8 JSON.
        byte[] body = get("account/" + n + "?withOffering=true&withTags=true").getInputStream().readAllBytes();
        return new JSONObject(new String(body, StandardCharsets.UTF_8));
    }

    private static int status(String path) throws IOException {
        // getResponseCode sends the GET and returns only the status; the body is not read.
        return get(path).getResponseCode();
    }

    /** The album: one picture, whose file path is in the DATA column. */
    public static class Album extends TestSupport.QueryOnlyProvider {
        /**
         * The path is static because the provider instance is created by Robolectric, so the test
         * cannot hand it a value.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns this one row, whatever its URI, projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }
}
