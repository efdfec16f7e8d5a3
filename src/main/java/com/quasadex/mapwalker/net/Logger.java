/*
 * Thin wrappers that pass the tag and message straight to android.util.Log at debug, info or error
 * level.
 */
package com.quasadex.mapwalker.net;

import android.util.Log;

/**
 * The app's log, written to android.util.Log.
 */
public class Logger {

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, msg, t);
    }

    /**
     * extra is appended directly to msg with no separator.
     */
    public static void debug(String tag, String msg, String extra) {
        Log.d(tag, msg + extra);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
