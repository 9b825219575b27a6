// Stand-in for the crash-reporting framework's start-up call (shrunk name f_2). Nothing is sent.
package d.a.a.a;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * a(context, kits) starts the given kits; the stand-in only keeps them.
 */
public class f_2 {
    static Crashlytics[] kits;

    public static void a(Context context, Crashlytics... given) {
        kits = given;
    }
}
