/*
 * Answers the page with a position, asking for the fine-location permission first when it is
 * missing. Once permission is held, prepareLocation creates the LocationManager once.
 * requestLocation then either answers a cached GPS or network fix, fails when GPS is off, or waits
 * for one GPS update through the shared listener. While the permission dialog is up, the call
 * stays pending in BridgeHandler. destroy drops that pending call and unregisters the listener.
 */
package com.meituan.android.bus.external.web.handler;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.meituan.android.bus.external.web.jsbridge.BridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * location: the device's position {latitude, longitude}. Asks for the location permission first
 * (request code 101; WebFragment calls prepareLocation and requestLocation once it is granted).
 */
public class LocationHandler extends BridgeHandler {
    private final Fragment fragment;
    private LocationManager locationManager;
    /**
     * One listener serves every request, so destroy and onProviderDisabled can both remove it. It
     * relies on locationManager having been set by prepareLocation before any update is requested.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            answer(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
            // GPS was switched off while waiting, so no update will arrive. The listener stops
            // listening and answers failure.
            locationManager.removeUpdates(this);
            callbackFailure("location is off");
        }
    };

    public LocationHandler(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handle(JSONObject data) {
        if (ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            prepareLocation();
            requestLocation();
        } else {
            // Nothing is answered here. The call stays pending until the permission result comes
            // back.
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 101);
        }
    }

    /**
     * Lazy and idempotent: a second call keeps the same manager. It must run before
     * requestLocation, which uses the field without a null check.
     */
    public void prepareLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) fragment.getContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /** Answers the last known position, or the next one the device reports; fails when GPS is off. */
    @SuppressWarnings("MissingPermission")
    public void requestLocation() {
        // Cached fixes are tried GPS first, then network. Either one answers at once without
        // waiting.
        Location last = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last == null) {
            last = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last != null) {
            answer(last);
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            callbackFailure("location is off");
        } else {
            // A null Looper means the update is delivered on the calling thread's looper. Here
            // that is the main thread, where bridge handlers run.
            locationManager.requestSingleUpdate(LocationManager.GPS_PROVIDER, listener, null);
        }
    }

    private void answer(Location location) {
        JSONObject position = new JSONObject();
        try {
            position.put("latitude", location.getLatitude());
            position.put("longitude", location.getLongitude());
        } catch (JSONException e) {
            // put throws only for NaN or infinite numbers. Such a failure surfaces as
            // IllegalStateException instead of an answer to the page.
            throw new IllegalStateException(e);
        }
        // Answers at most once. A later update or a provider-disabled failure is ignored because
        // BridgeHandler has already consumed the pending call.
        callbackSuccess(position);
    }

    @Override
    public void destroy() {
        // super runs first and drops the pending call, so a late update cannot answer. Then the
        // listener is removed, but only if a manager was ever created.
        super.destroy();
        if (locationManager != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
