package open.lib.supplies.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the OpenPlatform ad SDK's entry point. No ad service is called: initSDK reports
 * success on the main thread, as the SDK does once it is set up.
 */
public class OpenPlatform {
    private static final OpenPlatform instance = new OpenPlatform();

    public static OpenPlatform getInstance() {
        return instance;
    }

    public void initSDK(Context context, final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess();
            }
        });
    }

    public interface InitListener {
        void onSuccess();

        void onFailed(int code);
    }
}
