/*
 * A lazily created singleton that is its own LocationListener: start fills the fix from the cache
 * and subscribes, then onLocationChanged overwrites it with each new fix.
 */
package com.app.wifi.rootcheck.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * Keeps the last location the network provider reports. start throws without location permission.
 */
public class LocationHelper implements LocationListener {
    private static LocationHelper instance;
    private Location lastLocation;

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void start(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Can be null when the provider has no cached fix.
        lastLocation = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // minTime is 60000 ms and minDistance is 100 m. This overload delivers callbacks on the
        // calling thread's Looper, so start must be called from a thread that has one. Calling
        // start again registers the same listener and replaces its earlier request.
        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
