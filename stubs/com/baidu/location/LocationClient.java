/*
 * Stand-in for the Baidu location SDK (com.baidu.location), a service that cannot be had here: the fix
 * comes from the platform LocationManager, city and address from the platform Geocoder. Only the members
 * this app calls. start() gives the registered listeners one fix on the main thread:
 * the newest last-known fix of the enabled providers (GPS when the option opens it, then network), else
 * a single update from the first enabled provider; null when no provider is enabled or the location
 * permission is missing. The geocoder is kept in a field so that a test can feed it through its shadow.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static boolean agreePrivacy;

    private final LocationManager manager;
    public final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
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
    };

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    public LocationClient(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy agreement not set");
        }
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.openGps) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        try {
            Location last = null;
            String enabled = null;
            for (String provider : providers) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                if (enabled == null) {
                    enabled = provider;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                final Location fix = last;
                handler.post(() -> deliver(fix));
            } else if (enabled != null) {
                manager.requestSingleUpdate(enabled, updates, Looper.getMainLooper());
            } else {
                handler.post(() -> deliver(null));
            }
        } catch (SecurityException e) {
            handler.post(() -> deliver(null));
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
        manager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        if (!started) {
            return;
        }
        BDLocation fix = null;
        if (location != null) {
            String city = null;
            String addrStr = null;
            if (option.isNeedAddress && Geocoder.isPresent()) {
                try {
                    List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) {
                        city = found.get(0).getLocality();
                        addrStr = found.get(0).getAddressLine(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    // no address: the fix goes without one
                }
            }
            fix = new BDLocation(location.getLatitude(), location.getLongitude(), city, addrStr);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
