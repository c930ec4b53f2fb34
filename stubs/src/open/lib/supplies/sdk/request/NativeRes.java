package open.lib.supplies.sdk.request;

import android.view.View;

import com.facebook.ads.NativeAd;

/**
 * Stand-in for the OpenPlatform ad SDK's native ad result: it wraps a Facebook NativeAd.
 */
public class NativeRes {
    private final NativeAd nativeAd;

    NativeRes(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getAdTitle() {
        return nativeAd.getAdTitle();
    }

    public String getAdIconImageUrl() {
        return null;
    }

    public void registerAdView(View view) {
        nativeAd.registerViewForInteraction(view);
    }

    public Object getAdObject() {
        return nativeAd;
    }

    @Override
    public String toString() {
        return "NativeRes{AN, " + getAdTitle() + "}";
    }
}
