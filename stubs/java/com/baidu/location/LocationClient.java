// Stand-in for Baidu Location's com.baidu.location.LocationClient: hands on to Android's
// LocationManager. Once started, start() and requestLocation() pass its last known location (of
// any provider) to the registered listeners on the main thread; nothing when there is none or
// after stop().
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (!started) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Location last = lastKnownLocation();
            if (last != null) {
                BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude(), null);
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : manager.getAllProviders()) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        return null;
    }
}
