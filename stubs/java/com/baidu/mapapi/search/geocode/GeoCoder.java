// Plain stand-in for the Baidu map SDK's geocoder (com.baidu.mapapi.search.geocode): reverse geocoding
// asks Baidu's web service (host from the setting driver.baiduApiHost) and answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

    /** A destroyed coder delivers no more results. */
    public void destroy() {
        listener = null;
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

    /** The web service's reverse_geocoding answer for a BD-09 point; any failure is "not found". */
    private static ReverseGeoCodeResult lookUp(LatLng p) {
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.location = p;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("driver.baiduApiHost", "https://api.map.baidu.com")
                    + "/reverse_geocoding/v3/?output=json&coordtype=bd09ll&extensions_poi=1&location=" + p.latitude + "," + p.longitude).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(8000);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) body.write(b, 0, n);
            }
            JSONObject reply = new JSONObject(body.toString("UTF-8"));
            if (reply.optInt("status", -1) != 0) throw new IllegalStateException(reply.optString("message"));
            JSONObject res = reply.getJSONObject("result");
            r.address = res.optString("formatted_address");
            r.sematicDescription = res.optString("sematic_description");
            JSONObject parts = res.optJSONObject("addressComponent");
            if (parts != null) {
                r.addressDetail.city = parts.optString("city");
                r.addressDetail.countryName = parts.optString("country");
            }
            JSONArray pois = res.optJSONArray("pois");
            for (int i = 0; pois != null && i < pois.length(); i++) {
                JSONObject o = pois.getJSONObject(i);
                PoiInfo poi = new PoiInfo();
                poi.name = o.optString("name");
                poi.address = o.optString("addr");
                poi.city = r.addressDetail.city;
                poi.location = new LatLng(o.getJSONObject("point").getDouble("y"), o.getJSONObject("point").getDouble("x"));
                r.poiList.add(poi);
            }
        } catch (Exception e) {
            // Every failure, whether network, service status or parsing, becomes RESULT_NOT_FOUND,
            // whereas the real SDK reports distinct codes such as a network error.
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return r;
    }
}
