// Stands in for the AMap location SDK's client. The position comes from the device: Android's
// last known location (any enabled provider) and its city from android.location.Geocoder. Each
// startLocation() delivers one AMapLocation on the main thread; stopLocation() drops a pending one.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

/**
 * Looks up the newest last known fix on a background thread and posts it to the listener on the
 * main thread; the run counter, raised by every start and stop, lets only the latest start
 * deliver. Any failure (no permission, no fix, geocoder error, no city) comes back as error code
 * 1. Options are ignored, so each start gives one fix rather than the AMap SDK's repeated fixes.
 */
public class AMapLocationClient {

    private final Context context;
    private final Geocoder geocoder;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private int run; // counts starts and stops; a delivery from an older run is dropped

    public AMapLocationClient(Context context) {
        this.context = context;
        geocoder = new Geocoder(context);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        final int thisRun = ++run;
        new Thread() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thisRun == AMapLocationClient.this.run && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }.start();
    }

    public void stopLocation() {
        run++;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(1, "no location permission");
        }
        if (last == null) {
            return new AMapLocation(1, "no last known location");
        }
        try {
            List<Address> addresses = geocoder.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                return new AMapLocation(last, addresses.get(0));
            }
        } catch (IOException e) {
            return new AMapLocation(1, "geocoder failed: " + e.getMessage());
        }
        return new AMapLocation(1, "no city for the location");
    }
}
