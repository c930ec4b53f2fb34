/*
 * Static slots for device and SIM identifiers; each starts as null.
 */
package com.app.wifi.rootcheck.data;

public class DeviceInfo {
    public static String deviceId;
    public static String imei;
    public static String imsi;
    public static String simSerial;
}
