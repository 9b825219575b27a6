// Stand-in for the ads library's AdRequest and its Builder. It carries nothing.
package com.google.android.gms.ads;

/**
 * An ad request with no targeting; AdView.loadAd takes it.
 */
public class AdRequest {
    AdRequest() { }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
