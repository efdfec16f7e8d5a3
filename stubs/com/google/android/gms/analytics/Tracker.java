// Stand-in for Google Analytics' Tracker: each hit is logged.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    Tracker() {
    }

    /** Sets a rate: every hit is logged here. */
    public void setSampleRate(double rate) {
    }

    /** Turns exception reporting on or off: nothing is reported here. */
    public void enableExceptionReporting(boolean enabled) {
    }

    /** Sends a hit: it is logged. */
    public void send(Map<String, String> hit) {
        Log.i("Analytics", "hit " + hit);
    }
}
