/*
 * Checks three AppHelper behaviours under Robolectric: phone-number normalising, the per-key
 * first-run flag and saving the profile photo. Each test uses the Robolectric application, with
 * AppHelper's preferences set up from it first.
 */
package au.com.norranix.maaate.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppHelperTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHelper.initPrefs(app);
    }

    @Test
    public void normalizePhoneNumberKeepsPlusAndDigitsOfValidNumbersOnly() {
        // Only the spaces and dashes are dropped, so "+61 412-345 678" keeps its plus and its
        // eleven digits.
        assertEquals("+61412345678", AppHelper.normalizePhoneNumber(app, "+61 412-345 678"));
        // Taken together, these cases bound the digits after "+": 7 ("+6140019") and 15
        // ("+614001900100000") pass, while 6 ("+614001") and 16 fail.
        assertEquals("+6140019", AppHelper.normalizePhoneNumber(app, "+6140019"));
        assertEquals("+614001900100000", AppHelper.normalizePhoneNumber(app, "+614001900100000"));
        // A number with no leading "+", such as a local "0412345678", gives null, however many
        // digits it has.
        assertNull(AppHelper.normalizePhoneNumber(app, "0412345678"));
        assertNull(AppHelper.normalizePhoneNumber(app, "+614001"));
        assertNull(AppHelper.normalizePhoneNumber(app, "+6140019001000001"));
        assertNull(AppHelper.normalizePhoneNumber(app, "+"));
    }

    @Test
    public void checkFirstRunIsTrueOncePerKey() {
        // The first call for a key gives true and every later call gives false; "main" and
        // "profile" keep separate flags.
        assertTrue(AppHelper.checkFirstRun(app, "main", null));
        assertFalse(AppHelper.checkFirstRun(app, "main", null));
        assertTrue(AppHelper.checkFirstRun(app, "profile", null));
        assertFalse(AppHelper.checkFirstRun(app, "profile", null));
    }

    @Test
    public void savedProfileImageIsReadBackFromReturnedFolder() {
        // Width and height differ (12 by 8), so a photo read back with its sides swapped fails the
        // checks below.
        Bitmap photo = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        String folder = AppHelper.saveProfileImage(photo, app);
        // The returned value is a folder, and the photo is read from "profile.png" inside it.
        Bitmap read = BitmapFactory.decodeFile(new File(folder, "profile.png").getPath());
        assertNotNull(read);
        assertEquals(12, read.getWidth());
        assertEquals(8, read.getHeight());
        // A name-only change saves no new photo: the folder stays and the old photo is kept.
        assertEquals(folder, AppHelper.saveProfileImage(null, app));
        assertNotNull(BitmapFactory.decodeFile(new File(folder, "profile.png").getPath()));
    }
}
