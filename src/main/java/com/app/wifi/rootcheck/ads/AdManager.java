/*
 * Keeps one process-wide menu banner view: getInstance creates the single instance lazily, init
 * stores the application context and starts a load through AdLoader, and resume starts another
 * load only after init has run and while no view has arrived yet.
 */
package com.app.wifi.rootcheck.ads;

import android.content.Context;
import android.view.View;

/**
 * Keeps the menu banner that AdLoader hands over; loads it again on resume while none is ready.
 */
public class AdManager {
    private static AdManager instance;
    private Context context;
    View menuAdView;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context) {
        // The application context, unlike an activity, can be held by this long-lived singleton.
        this.context = context.getApplicationContext();
        loadMenuAd();
    }

    public void resume() {
        if (menuAdView == null && context != null) {
            loadMenuAd();
        }
    }

    private void loadMenuAd() {
        AdLoader.loadMenuAd(context, new AdLoader.ViewReadyListener() {
            @Override
            public void onViewReady(View view) {
                menuAdView = view;
            }
        });
    }
}
