package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import au.com.norranix.maaate.Utils.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void newNumberIsSignedUpAndReachesProfile() throws Exception {
        ActivityProfile profile = TestSupport.signUp("61", "400111001", "+61400111002");
        assertTrue(profile.isProfile);
        assertEquals("+61400111001", AppHelper.prefs.getString("fphone", ""));
        assertTrue(AppHelper.prefs.getBoolean("contact_initial", false));
    }
}
