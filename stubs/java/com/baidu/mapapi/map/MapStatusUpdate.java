// Plain stand-in for the Baidu map SDK's camera change (com.baidu.mapapi.map).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final MapStatus status;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(MapStatus status, LatLngBounds bounds, int width, int height) {
        this.status = status;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this change, for a map view of w x h pixels. */
    MapStatus apply(MapStatus old, int w, int h) {
        if (bounds == null) {
            return new MapStatus(status.target != null ? status.target : old.target,
                    Float.isNaN(status.zoom) ? old.zoom : Math.max(3, Math.min(21, status.zoom)));
        }
        LatLng c = bounds.getCenter();
        if (c == null) return old;
        w = width > 0 ? width : w;
        h = height > 0 ? height : h;
        double dx = Math.abs(MapView.x(bounds.northeast, 0) - MapView.x(bounds.southwest, 0));
        double dy = Math.abs(MapView.y(bounds.northeast, 0) - MapView.y(bounds.southwest, 0));
        float zoom = old.zoom;
        if (w > 0 && h > 0 && (dx > 0 || dy > 0)) {
            zoom = (float) Math.floor(Math.log(Math.min(dx > 0 ? w / dx : 1e9, dy > 0 ? h / dy : 1e9)) / Math.log(2));
        }
        return new MapStatus(c, Math.max(3, Math.min(21, zoom)));
    }
}
