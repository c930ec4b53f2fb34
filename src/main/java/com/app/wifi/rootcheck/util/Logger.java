/*
 * Writes everything under one tag. Only debug depends on the flag, which starts true; log and info
 * always write, at verbose and info level.
 */
package com.app.wifi.rootcheck.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "RootCheck";
    private static boolean debug = true;

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void debug(String msg) {
        if (debug) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }
}
