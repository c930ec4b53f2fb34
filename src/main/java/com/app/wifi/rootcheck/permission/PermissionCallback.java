/*
 * The four outcomes a permission request reports, each with the request code it was made under.
 */
package com.app.wifi.rootcheck.permission;

public interface PermissionCallback {
    void onShowRationale(int requestCode);

    void onPermissionDenied(int requestCode);

    void onPermissionNeverAsk(int requestCode);

    void onExecute(int requestCode);
}
