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
            GoogleAnalytics gAnalytics = GoogleAnalytics.getInstance(appContext);
            tracker = gAnalytics.newTracker(R.xml.app_tracker);
            tracker.setSampleRate(100.0);
            gAnalytics.setLocalDispatchPeriod(30 * 60);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    public void sendEvent(String category, String action, String label) {
        try {
            getTracker().send(
                    new HitBuilders.EventBuilder()
                            .setCategory(category)
                            .setAction(action)
                            .setLabel(label)
                            .build());
        } catch (Exception ignored) {
        }
    }
}
