/*
 * Application startup: attachBaseContext installs MultiDex and records the package name before
 * onCreate runs. onCreate then stores the instance and initializes the ad manager, app setup, the
 * Mobile Ads SDK with the app id resource, and the open platform SDK, whose success or failure
 * code is only logged.
 */
package com.app.wifi.rootcheck;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.app.wifi.rootcheck.ads.AdManager;
import com.app.wifi.rootcheck.util.AppSetup;
import com.app.wifi.rootcheck.util.Logger;
import com.apps.superapp.rootchecker.R;
import com.google.android.gms.ads.MobileAds;

import open.lib.supplies.sdk.OpenPlatform;

public class WifixApplication extends Application {
    private static WifixApplication instance;
    private String packageName;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.getInstance().init(this);
        AppSetup.init();
        Logger.setDebug(false);
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        OpenPlatform.getInstance().initSDK(getApplicationContext(), new OpenPlatform.InitListener() {
            @Override
            public void onSuccess() {
                Logger.debug("init sdk success");
            }

            @Override
            public void onFailed(int code) {
                Logger.debug("init sdk failed :" + code);
            }
        });
    }


    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.log("onTerminate");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        packageName = base.getPackageName();
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // when onCreate initializes the SDKs.
        MultiDex.install(base);
    }
}
