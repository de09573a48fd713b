// Plain stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode): reverse geocoding
// hands on to Android's Geocoder; the answer comes back on the main thread.
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoCoder {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option.location == null) return false;
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                final ReverseGeoCodeResult r = lookUp(option.location);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGetReverseGeoCodeResult(r);
                    }
                });
            }
        });
        return true;
    }

    /** The address at a BD-09 point: the first Android address, the others as nearby points. */
    private static ReverseGeoCodeResult lookUp(LatLng bd) {
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = bd;
        LatLng wgs = toGps(bd);
        List<Address> found = null;
        try {
            found = new Geocoder(SDKInitializer.getContext()).getFromLocation(wgs.latitude, wgs.longitude, 10);
        } catch (Exception e) {
            // no geocoder service: not found
        }
        if (found == null || found.isEmpty()) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return r;
        }
        Address a = found.get(0);
        r.address = line(a);
        r.sematicDescription = a.getFeatureName() != null ? a.getFeatureName() : r.address;
        r.addressDetail.city = a.getLocality();
        r.addressDetail.countryName = a.getCountryName();
        for (Address n : found.subList(1, found.size())) {
            PoiInfo p = new PoiInfo();
            p.name = n.getFeatureName() != null ? n.getFeatureName() : line(n);
            p.address = line(n);
            p.city = n.getLocality();
            p.location = n.hasLatitude() && n.hasLongitude()
                    ? new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(n.getLatitude(), n.getLongitude())).convert()
                    : bd;
            r.poiList.add(p);
        }
        return r;
    }

    private static String line(Address a) {
        return a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : a.getFeatureName();
    }

    /** BD-09 back to WGS-84 by stepping the forward conversion (a few metres off). */
    private static LatLng toGps(LatLng bd) {
        LatLng g = bd;
        for (int i = 0; i < 3; i++) {
            LatLng f = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(g).convert();
            g = new LatLng(g.latitude - (f.latitude - bd.latitude), g.longitude - (f.longitude - bd.longitude));
        }
        return g;
    }
}
