/*
 * Static helpers for activity windows, network state, device and SIM identifiers, locale, and
 * launching apps or this app's settings page. Every call queries the system service or settings
 * again, and nothing is cached.
 */
package com.app.wifi.rootcheck.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.app.wifi.rootcheck.ads.AdConfig;

import java.util.Locale;

public class AppUtils {

    /**
     * Must run before setContentView.
     */
    public static void setupWindow(Activity activity) {
        // setStatusBarColor takes effect only while the window draws its own system bar
        // backgrounds, which this flag enables.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // Resolves the color resource first; Window.setStatusBarColor exists only from API 21.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo needs ACCESS_NETWORK_STATE and returns null when there is no
        // default network.
        return manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A network can exist but still be connecting; only a connected one counts as available.
        return info != null && info.isConnected();
    }

    /**
     * ConnectivityManager's type number, such as TYPE_WIFI, or -1 with no network.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID from secure settings; this needs no runtime permission.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static TelephonyManager getTelephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The three TelephonyManager reads need READ_PHONE_STATE and throw SecurityException without
     * it; they can also return null, for example when no SIM is present.
     */
    public static String getImei(Context context) {
        return getTelephony(context).getDeviceId();
    }

    public static String getImsi(Context context) {
        return getTelephony(context).getSubscriberId();
    }

    public static String getSimSerial(Context context) {
        return getTelephony(context).getSimSerialNumber();
    }

    public static String getAppVersion(Context context) {
        return AdConfig.getVersionName(context);
    }

    public static String getLanguage(Context context) {
        // Both locale helpers ignore the context and read the default locale; for en_US they give
        // en and US.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry(Context context) {
        return Locale.getDefault().getCountry();
    }

    /**
     * Launches the app, or opens its store page when it isn't installed.
     */
    public static void openAppByPackage(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity, and then the market details URI is opened instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // If no app handles the market URI, startActivity throws ActivityNotFoundException.
        context.startActivity(intent);
    }

    public static void openAppSettings(Activity activity) {
        // Opens the system app-details screen, addressed by a package: URI built from this app's
        // own name.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void openPermissionSettings(Activity activity) {
        // Opens the same screen as openAppSettings, where the app's permissions can be changed.
        openAppSettings(activity);
    }
}
