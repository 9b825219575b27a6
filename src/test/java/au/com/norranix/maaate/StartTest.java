package au.com.norranix.maaate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallOpensPhoneScreen() {
        Splasho splash = Robolectric.buildActivity(Splasho.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(splash.splashDelay));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ActivityPhone.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(ActivityPhone.class, next).setup();
    }
}
