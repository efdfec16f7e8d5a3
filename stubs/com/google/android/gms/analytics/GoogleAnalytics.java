// Stand-in for Google Analytics' entry point: trackers whose hits are logged.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /** The one instance. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured from an XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    /** Sets a period in seconds: nothing is dispatched here. */
    public void setLocalDispatchPeriod(int seconds) {
    }
}
