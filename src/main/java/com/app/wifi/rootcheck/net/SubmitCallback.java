/*
 * Holds only a nested listener type, which receives a status code and a result object.
 */
package com.app.wifi.rootcheck.net;

public interface SubmitCallback {
    interface Listener {
        void onResult(int status, Object data);
    }
}
