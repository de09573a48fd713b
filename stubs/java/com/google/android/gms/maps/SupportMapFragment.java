// Plain stand-in for Google Maps' map fragment (com.google.android.gms.maps): shows the placeholder
// map view and hands its GoogleMap to getMapAsync callers on the main thread.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private MapSurface surface;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new MapSurface(inflater.getContext());
        for (OnMapReadyCallback c : waiting) ready(c);
        waiting.clear();
        return surface;
    }

    /** The callback gets the map once the view exists, always later on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (surface == null) waiting.add(callback);
        else ready(callback);
    }

    private void ready(final OnMapReadyCallback callback) {
        final GoogleMap map = surface.map;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
