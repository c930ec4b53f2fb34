package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads: nothing to initialise without the ad service.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
