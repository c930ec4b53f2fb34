package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook Audience Network SDK's NativeAd. No ad service is called: the ad has
 * a plain title, no icon, and a registered view only logs its clicks.
 */
public class NativeAd implements Ad {
    private final String placementId;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getAdTitle() {
        return "Sponsored";
    }

    public Image getAdIcon() {
        return null;
    }

    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                android.util.Log.d("NativeAd", "click " + placementId);
            }
        });
    }

    public static class Image {
    }
}
