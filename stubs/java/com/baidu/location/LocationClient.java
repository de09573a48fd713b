// Plain stand-in for the Baidu location SDK's client (com.baidu.location): hands on to Android's
// LocationManager and gives its fixes to the listeners, in Baidu coordinates and, when an address is
// asked for, with the country from the map SDK's reverse geocoding.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener fixes = new LocationListener() {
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

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /** Starting a started client does nothing. Without location permission no fix comes. */
    public void start() {
        if (started || manager == null) return;
        String provider = option.openGps && manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // A scanSpan of 0 or below asks Android for continuous updates here, unlike the Baidu
            // SDK, where a span under 1000 ms means a single fix.
            manager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0, fixes, Looper.getMainLooper());
            started = true;
            final Location last = manager.getLastKnownLocation(provider);
            if (last != null) main.post(new Runnable() {
                @Override
                public void run() {
                    deliver(last);
                }
            });
        } catch (SecurityException | IllegalArgumentException e) {
            Log.w("LocationClient", "no location: " + e);
        }
    }

    public void stop() {
        if (started) manager.removeUpdates(fixes);
        started = false;
    }

    private void deliver(Location fix) {
        final BDLocation l = new BDLocation();
        LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(fix.getLatitude(), fix.getLongitude())).convert();
        // Any type other than "bd09ll", the default "gcj02" included, gives the device's raw
        // coordinates here, unlike the Baidu SDK, which converts to the coordinate type asked for.
        LatLng p = "bd09ll".equals(option.coorType) ? bd : new LatLng(fix.getLatitude(), fix.getLongitude());
        l.latitude = p.latitude;
        l.longitude = p.longitude;
        l.radius = fix.getAccuracy();
        l.direction = fix.getBearing();
        if (!option.needAddress) {
            tell(l);
            return;
        }
        GeoCoder geo = GeoCoder.newInstance();
        geo.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                l.country = result.getAddressDetail().countryName;
                tell(l);
            }
        });
        geo.reverseGeoCode(new ReverseGeoCodeOption().location(bd));
    }

    private void tell(BDLocation l) {
        if (!started) return;
        for (BDLocationListener listener : new ArrayList<>(listeners)) listener.onReceiveLocation(l);
    }
}
