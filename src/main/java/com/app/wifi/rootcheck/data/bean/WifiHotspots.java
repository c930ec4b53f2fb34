/*
 * Declares an empty class with no fields or methods.
 */
package com.app.wifi.rootcheck.data.bean;

public class WifiHotspots {
}
