// Stand-in for the crash-reporting kit. It reports nothing.
package com.crashlytics.android;

/**
 * The kit object handed to Fabric.with; it holds no state.
 */
public class Crashlytics {
    public Crashlytics() { }
}
