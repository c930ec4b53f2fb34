/*
 * Wraps the package name of one superuser app that SuAppResult found installed.
 */
package com.app.wifi.rootcheck.tests.suapp;

public class SuAppInfo {
    private String packageName;

    public SuAppInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
