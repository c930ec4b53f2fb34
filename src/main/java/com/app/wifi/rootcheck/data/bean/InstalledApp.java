/*
 * Looks up an installed package's label and icon through PackageManager and bundles them in the
 * plain holder that SuAppAdapter binds into rows.
 */
package com.app.wifi.rootcheck.data.bean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class InstalledApp {
    public CharSequence label;
    public Drawable icon;

    /**
     * The app's label and icon, or null when it is not installed.
     */
    public static InstalledApp load(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flag 0 requests the basic ApplicationInfo; an unknown package throws
            // NameNotFoundException, which is caught below.
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            InstalledApp app = new InstalledApp();
            // Label and icon both come from the same ApplicationInfo, so they describe one
            // package.
            app.label = packageManager.getApplicationLabel(info);
            app.icon = packageManager.getApplicationIcon(info);
            return app;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
