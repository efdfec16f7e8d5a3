// Stand-in for Google Analytics' Tracker: each hit is logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    /** Sets a rate: every hit is logged here. */
    public void a(double rate) {
    }

    /** Turns an option on or off: nothing changes here. */
    public void c(boolean enabled) {
    }

    /** Sends a hit: it is logged. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", "hit " + hit);
    }
}
