/*
 * Reads and writes strings in one private SharedPreferences file. putString saves with apply, so
 * the value can be read back at once while the disk write happens asynchronously.
 */
package com.app.wifi.rootcheck.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {
    private static final String PREFS_NAME = "rootcheck";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }
}
