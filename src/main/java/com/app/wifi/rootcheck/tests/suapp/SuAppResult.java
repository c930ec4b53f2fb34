/*
 * Probes each package name in the su_apps string array when constructed and keeps those that
 * PackageManager knows, so the result stays fixed until a new instance is made. The outcome, the
 * title and the bullet points all depend on whether that list is empty.
 */
package com.app.wifi.rootcheck.tests.suapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.app.wifi.rootcheck.tests.BulletPoint;
import com.app.wifi.rootcheck.tests.Result;
import com.app.wifi.rootcheck.tests.ResultItem;
import com.apps.superapp.rootchecker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The su-app check: positive when any known superuser app is installed.
 */
public class SuAppResult implements ResultItem {
    /**
     * Kept in the same order as the su_apps array.
     */
    private List<SuAppInfo> suApps = new ArrayList<>();

    public SuAppResult(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : context.getResources().getStringArray(R.array.su_apps)) {
            try {
                // Only existence matters: the returned PackageInfo is discarded, and a missing
                // package throws.
                packageManager.getPackageInfo(packageName, 0);
                suApps.add(new SuAppInfo(packageName));
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed.
            }
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SuAppInfo> getSuApps() {
        return suApps;
    }

    @Override
    public Result.Outcome getOutcome() {
        // Any found app gives POSITIVE and none gives NEGATIVE; this check never reports NEUTRAL.
        return suApps.isEmpty() ? Result.Outcome.NEGATIVE : Result.Outcome.POSITIVE;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(suApps.isEmpty() ? R.string.su_apps_not_found : R.string.su_apps_found);
    }

    @Override
    public List<BulletPoint> getBulletPoints(Context context) {
        List<BulletPoint> points = new ArrayList<>();
        // With no apps, a single bullet says nothing was found; otherwise there is one bullet per
        // package, whose name is formatted into su_apps_found_text.
        if (suApps.isEmpty()) {
            points.add(new BulletPoint(null, context.getString(R.string.su_apps_not_found_text),
                    ContextCompat.getDrawable(context, R.color.tv_bp_text_color)));
        }
        for (SuAppInfo suApp : suApps) {
            points.add(new BulletPoint(null, context.getString(R.string.su_apps_found_text, suApp.getPackageName()),
                    ContextCompat.getDrawable(context, R.color.tv_bp_text_color)));
        }
        return points;
    }
}
