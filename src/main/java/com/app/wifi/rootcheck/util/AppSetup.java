/*
 * Lazily creates one Handler on the main looper; getHandler returns null until init has run.
 */
package com.app.wifi.rootcheck.util;

import android.os.Handler;
import android.os.Looper;

public class AppSetup {
    private static Handler handler;

    public static void init() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static Handler getHandler() {
        return handler;
    }
}
