// Plain stand-in for the Baidu map SDK's map (com.baidu.mapapi.map): keeps the overlays, info window,
// camera and my-location fix its MapView shows, and reports marker taps and camera changes.
package com.baidu.mapapi.map;

import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    private final MapView view;
    /** In drawing order: by zIndex, then as added. */
    final List<Overlay> overlays = new ArrayList<>();
    InfoWindow infoWindow;
    /** The SDK opens on Beijing. */
    MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12);
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    boolean myLocationEnabled;
    OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.map = this;
        int i = overlays.size();
        while (i > 0 && overlays.get(i - 1).zIndex > o.zIndex) i--;
        overlays.add(i, o);
        view.invalidate();
        return o;
    }

    void remove(Overlay o) {
        overlays.remove(o);
        o.map = null;
        view.invalidate();
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        hideInfoWindow();
        infoWindow = window;
        if (window.view.getParent() instanceof ViewGroup) ((ViewGroup) window.view.getParent()).removeView(window.view);
        view.addView(window.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void hideInfoWindow() {
        if (infoWindow != null) view.removeView(infoWindow.view);
        infoWindow = null;
    }

    public void setMapStatus(MapStatusUpdate update) {
        moveTo(update.apply(status, view.getWidth(), view.getHeight()), true, true);
    }

    /** The placeholder does not animate: the change applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    /** A camera change, from code or a pan on the view; listeners hear start, change and finish. */
    void moveTo(MapStatus s, boolean start, boolean finish) {
        status = s;
        view.requestLayout();
        view.invalidate();
        if (statusChangeListener == null) return;
        if (start) statusChangeListener.onMapStatusChangeStart(s);
        statusChangeListener.onMapStatusChange(s);
        if (finish) statusChangeListener.onMapStatusChangeFinish(s);
    }

    public float getMaxZoomLevel() {
        return 21;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }
}
