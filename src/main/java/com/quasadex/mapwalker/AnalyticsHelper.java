package com.quasadex.mapwalker;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Helper class for reporting various events to google-analytics.
 */
public final class AnalyticsHelper {

    private static AnalyticsHelper instance;

    /**
     * Return the singleton.
     *
     * @return the singleton
     */
    public final static synchronized AnalyticsHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "Call initialize() before getInstance()");
        }
        return instance;
    }

    /**
     * Initialize the singleton.
     */
    public final static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper(context);
        }
    }

    private final Context appContext;

    private Tracker tracker;

    /**
     * Construct the singleton.
     *
     * @param context any context; its application context is kept
     */
    private AnalyticsHelper(Context context) {
        tracker = null;
        appContext = context.getApplicationContext();
    }

    /**
     * Return the tracker.
     *
     * @return the tracker
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics gAnalytics = GoogleAnalytics.a(appContext);
            tracker = gAnalytics.a(R.xml.app_tracker);
            tracker.a(100.0);
            gAnalytics.b(30 * 60);
            tracker.c(true);
        }
        return tracker;
    }

    public void sendEvent(String category, String action, String label) {
        try {
            getTracker().a(
                    new HitBuilders.EventBuilder()
                            .a(category)
                            .b(action)
                            .c(label)
                            .a());
        } catch (Exception ignored) {
        }
    }
}
