/*
 * Loads a Facebook Audience Network banner for the menu slot and hands the loaded view to a
 * ViewReadyListener. loadMenuAd passes an empty network, so loadAd takes slot "1" from AdConfig's
 * config and stops if that is empty. Otherwise it loads the Facebook banner whatever the slot
 * names, and the fallback callback from a load error does nothing.
 */
package com.app.wifi.rootcheck.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.apps.superapp.rootchecker.R;
import com.app.wifi.rootcheck.util.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.HashMap;

public class AdLoader {
    interface AdLoadCallback {
        void onViewLoaded(View view);
        void onFallback(String network);
    }

    private static void loadFBBanner(Context context, final AdLoadCallback callback) {
        Logger.debug("loadFBBanner start");
        // Banner 50dp high with the placement id from string resources; results arrive later
        // through the listener set below, not from this method.
        final AdView adView = new AdView(context, context.getResources().getString(R.string.facebook_placement_id_menu_ad), AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.debug("loadFBBanner onError code=" + adError.getErrorCode() + ";msg=" + adError.getErrorMessage());
                // A load error reports the network "fb" as failed through onFallback.
                if (callback != null)
                    callback.onFallback(AdConfig.fbNetwork);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.debug("loadFBBanner onAdLoaded");
                if (callback != null)
                    callback.onViewLoaded(adView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Logger.debug("loadFBBanner onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        adView.loadAd();
    }

    public static void loadMenuAd(Context context, ViewReadyListener listener) {
        loadAd(context, "", listener);
    }

    private static void loadAd(Context context, String network, final ViewReadyListener listener) {
        HashMap<String, Object> config = AdConfig.getConfig(context);
        // The cast assumes slot values are strings; with the default config this yields "fb".
        String unit = TextUtils.isEmpty(network) ? (String) config.get("1") : network;

        if (TextUtils.isEmpty(unit)) {
            return;
        }
        loadFBBanner(context, new AdLoadCallback() {
            @Override
            public void onViewLoaded(View view) {
                if (listener != null) {
                    listener.onViewReady(view);
                }
            }

            @Override
            public void onFallback(String network) {

            }
        });

    }


    public interface ViewReadyListener {
        void onViewReady(View view);
    }
}
