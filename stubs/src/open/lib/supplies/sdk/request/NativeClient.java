package open.lib.supplies.sdk.request;

import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

import open.lib.supplies.param.NativeParameter;

/**
 * Stand-in for the OpenPlatform ad SDK's native ad client. No ad service is called: for the
 * Facebook ("AN") unit it hands back the requested count of ads, each wrapping a NativeAd of that
 * placement; with no unit it fails.
 */
public class NativeClient {
    public static final int ERROR_NO_UNIT = 1;
    private final Context context;

    public NativeClient(Context context) {
        this.context = context;
    }

    public void load(NativeParameter parameter, LoaderListener listener) {
        String unit = parameter.agencyAdUnitIDs == null ? null : parameter.agencyAdUnitIDs.get("AN");
        if (unit == null) {
            listener.onFailed(ERROR_NO_UNIT);
            return;
        }
        List<NativeRes> nativeResList = new ArrayList<>();
        for (int i = 0; i < parameter.reqCount; i++) {
            nativeResList.add(new NativeRes(new NativeAd(context, unit)));
        }
        listener.onLoaded(nativeResList);
    }

    public interface LoaderListener {
        void onLoaded(List<NativeRes> nativeResList);

        void onFailed(int code);
    }
}
