/*
 * request checks each permission and then either reports them all granted, stops so a rationale
 * can be shown, or asks the system. The activity must forward its onRequestPermissionsResult here,
 * where the answer is matched by request code and turned into denied, never-ask or execute.
 * setCallback must be called before request.
 */
package com.app.wifi.rootcheck.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Asks for a set of permissions and reports the outcome of the request it made to the callback.
 */
public class PermissionRequester {
    private Activity activity;
    private PermissionCallback callback;
    /**
     * -1 until request is called, so results that arrive earlier are ignored unless their own code
     * is also -1.
     */
    private int requestCode = -1;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }

    public void request(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        // An empty permissions array leaves this true and goes straight to onExecute.
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                // The first missing permission that needs a rationale ends the call, and no system
                // dialog is shown.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    callback.onShowRationale(requestCode);
                    return;
                }
            }
        }
        if (granted) {
            callback.onExecute(requestCode);
        } else {
            // Asks for the whole array, including permissions that are already granted.
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled.
        if (requestCode != this.requestCode || grantResults.length == 0) {
            return;
        }
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // After a denial, a true rationale flag means the user can be asked again; false
                // means the user chose not to be asked again, so only the settings screen can
                // grant it.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                    callback.onPermissionDenied(requestCode);
                } else {
                    callback.onPermissionNeverAsk(requestCode);
                }
                // The first refused permission alone decides the outcome.
                return;
            }
        }
        callback.onExecute(requestCode);
    }
}
