// Stand-in for the crash-reporting framework's start-up call. Nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

/**
 * with(context, kits) starts the given kits; the stand-in only keeps them.
 */
public class Fabric {
    static Crashlytics[] kits;

    public static void with(Context context, Crashlytics... given) {
        kits = given;
    }
}
