// Plain stand-in for Google Maps' map (com.google.android.gms.maps): keeps markers, lines, camera and
// info window for its placeholder view, and calls back on marker, info window and my-location taps.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GoogleMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMyLocationButtonClickListener {
        boolean onMyLocationButtonClick();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapSurface surface;
    /** Markers as added, with their icons. */
    final Map<Marker, Bitmap> markers = new LinkedHashMap<>();
    final List<PolylineOptions> lines = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    Marker infoMarker;
    private OnMarkerClickListener markerClickListener;
    private OnMyLocationButtonClickListener myLocationButtonClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapSurface surface) {
        this.surface = surface;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.put(m, options.getIcon() == null ? null : options.getIcon().getBitmap());
        surface.invalidate();
        return m;
    }

    /**
     * Returns void here, while the Maps API's addPolyline returns a Polyline handle; the options
     * are only kept in the list that the placeholder draws from.
     */
    public void addPolyline(PolylineOptions options) {
        lines.add(options);
        surface.invalidate();
    }

    public void clear() {
        markers.clear();
        lines.clear();
        hideInfoWindow();
        surface.invalidate();
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (update.bounds == null) {
            zoom = Math.max(2, Math.min(21, update.zoom));
        } else {
            zoom = surface.fitZoom(update.bounds, update.padding, zoom);
        }
        surface.requestLayout();
        surface.invalidate();
    }

    /** The placeholder draws no my-location layer; it shows the my-location button. */
    public void setMyLocationEnabled(boolean enabled) {
        // No location-permission check is made here, whereas the Maps API throws a
        // SecurityException when neither fine nor coarse location permission has been granted.
        surface.showMyLocationButton(enabled);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        myLocationButtonClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /** Stand-in hook for Marker: the adapter's window, else a plain title box; none without either. */
    public void showInfoWindow(Marker marker) {
        View v = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (v == null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(marker);
        if (v == null && marker.getTitle() != null) {
            TextView t = new TextView(surface.getContext());
            t.setText(marker.getTitle());
            t.setTextColor(Color.BLACK);
            t.setBackgroundColor(Color.WHITE);
            t.setPadding(16, 8, 16, 8);
            v = t;
        }
        if (v == null) return;
        infoMarker = marker;
        surface.showInfoWindow(v);
    }

    /** Stand-in hook for Marker. */
    public boolean isInfoWindowShown(Marker marker) {
        return infoMarker == marker;
    }

    void hideInfoWindow() {
        infoMarker = null;
        surface.showInfoWindow(null);
    }

    /** A tap on a marker: the listener, else centre on it and open its window. */
    void markerTapped(Marker m) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(m)) return;
        moveCamera(CameraUpdateFactory.newLatLngZoom(m.getPosition(), zoom));
        showInfoWindow(m);
    }

    void infoWindowTapped() {
        if (infoWindowClickListener != null && infoMarker != null) infoWindowClickListener.onInfoWindowClick(infoMarker);
    }

    /** The listener, else centre on the device's last known fix. */
    void myLocationTapped() {
        if (myLocationButtonClickListener != null && myLocationButtonClickListener.onMyLocationButtonClick()) return;
        LocationManager lm = (LocationManager) surface.getContext().getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String p : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            if (best != null) moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(best.getLatitude(), best.getLongitude()), 15));
        } catch (SecurityException e) {
            // no location permission: the camera stays
        }
    }
}
