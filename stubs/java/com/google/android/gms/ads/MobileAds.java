// Stand-in for the ads library's MobileAds entry point. No network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Nothing to set up: the stand-in banners never fetch anything.
 */
public class MobileAds {
    static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }
}
