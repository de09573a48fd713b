// Plain stand-in for the Baidu map SDK's map view (com.baidu.mapapi.map): no map tiles; a plain
// placeholder that draws the BaiduMap's markers, lines and my-location fix on a Web Mercator
// projection, shows the info window, pans on drag and reports taps on markers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {
    private final BaiduMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LinearLayout zoomControls;
    private float lastX, lastY, downX, downY;
    private boolean panning;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (SDKInitializer.getContext() == null) SDKInitializer.initialize(context);
        map = new BaiduMap(this);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8E4D8);
        showZoomControls(true);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        if (zoomControls == null) {
            zoomControls = new LinearLayout(getContext());
            zoomControls.setOrientation(LinearLayout.VERTICAL);
            zoomControls.addView(zoomButton("+", 1));
            zoomControls.addView(zoomButton("-", -1));
            addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        zoomControls.setVisibility(show ? VISIBLE : GONE);
    }

    private Button zoomButton(String text, final int step) {
        Button b = new Button(getContext());
        b.setText(text);
        b.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(map.status.zoom + step).build()));
            }
        });
        return b;
    }

    /** Nothing renders in the background, so there is nothing to pause or resume. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // Only the overlays are cleared here, and the view can still be used afterwards; the real
        // SDK's onDestroy also releases the map view itself.
        map.clear();
    }

    static double x(LatLng p, float zoom) {
        return (p.longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double y(LatLng p, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    private float sx(LatLng p) {
        return (float) (getWidth() / 2.0 + x(p, map.status.zoom) - x(map.status.target, map.status.zoom));
    }

    private float sy(LatLng p) {
        return (float) (getHeight() / 2.0 + y(p, map.status.zoom) - y(map.status.target, map.status.zoom));
    }

    /** The point under view pixel (px, py). */
    private LatLng at(float px, float py) {
        double scale = 256 * Math.pow(2, map.status.zoom);
        double wx = x(map.status.target, map.status.zoom) + px - getWidth() / 2.0;
        double wy = y(map.status.target, map.status.zoom) + py - getHeight() / 2.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / scale))));
        return new LatLng(lat, wx / scale * 360 - 180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(0xFF6D6A60);
        paint.setTextSize(28);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawText("Map", 16, 36, paint);
        // Overlays are drawn in list order and zIndex is ignored, while the real map stacks them
        // by zIndex.
        for (Overlay o : map.overlays) {
            if (o instanceof Polyline) {
                Polyline line = (Polyline) o;
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    LatLng p = line.points.get(i);
                    if (i == 0) path.moveTo(sx(p), sy(p));
                    else path.lineTo(sx(p), sy(p));
                }
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(line.color);
                paint.setStrokeWidth(line.width);
                canvas.drawPath(path, paint);
            } else if (o instanceof Marker) {
                Marker m = (Marker) o;
                drawPin(canvas, m.icon == null ? null : m.icon.getBitmap(), sx(m.position), sy(m.position), 0xFFE53935);
            }
        }
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            LatLng p = new LatLng(me.latitude, me.longitude);
            float metresPerPixel = (float) (156543.03 * Math.cos(Math.toRadians(me.latitude)) / Math.pow(2, map.status.zoom));
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x331E88E5);
            canvas.drawCircle(sx(p), sy(p), me.accuracy / metresPerPixel, paint);
            MyLocationConfiguration conf = map.myLocationConfiguration;
            // The fix's direction and the configuration's enableDirection are never read here,
            // whereas the real my-location layer turns its marker to the direction when
            // enableDirection is set.
            drawPin(canvas, conf == null || conf.customMarker == null ? null : conf.customMarker.getBitmap(), sx(p), sy(p) + 10, 0xFF1E88E5);
        }
    }

    /** An icon anchored at its bottom centre, or a dot where there is no icon. */
    private void drawPin(Canvas canvas, Bitmap icon, float x, float y, int color) {
        if (icon != null && !icon.isRecycled()) {
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            canvas.drawCircle(x, y - 10, 10, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow w = map.infoWindow;
        if (w != null && w.view.getParent() == this) {
            int x = Math.round(sx(w.position)) - w.view.getMeasuredWidth() / 2;
            int y = Math.round(sy(w.position)) + w.yOffset - w.view.getMeasuredHeight();
            w.view.layout(x, y, x + w.view.getMeasuredWidth(), y + w.view.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Only one-finger panning and marker taps are handled, whereas the real map view also
        // zooms on pinch and double tap.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = e.getX();
                downY = lastY = e.getY();
                panning = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                boolean start = !panning && Math.hypot(e.getX() - downX, e.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (start || panning) {
                    panning = true;
                    LatLng target = at(getWidth() / 2f - (e.getX() - lastX), getHeight() / 2f - (e.getY() - lastY));
                    map.moveTo(new MapStatus(target, map.status.zoom), start, false);
                    lastX = e.getX();
                    lastY = e.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (panning) {
                    map.moveTo(map.status, false, true);
                } else {
                    Marker hit = markerAt(e.getX(), e.getY());
                    if (hit != null && map.markerClickListener != null) map.markerClickListener.onMarkerClick(hit);
                }
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    /** The topmost marker whose icon covers (px, py). */
    private Marker markerAt(float px, float py) {
        // The topmost marker is the one latest in the list, not the one with the highest zIndex as
        // on the real map.
        for (int i = map.overlays.size() - 1; i >= 0; i--) {
            if (!(map.overlays.get(i) instanceof Marker)) continue;
            Marker m = (Marker) map.overlays.get(i);
            Bitmap icon = m.icon == null ? null : m.icon.getBitmap();
            float hw = icon == null ? 12 : icon.getWidth() / 2f, h = icon == null ? 24 : icon.getHeight();
            float x = sx(m.position), y = sy(m.position);
            if (px >= x - hw && px <= x + hw && py >= y - h && py <= y) return m;
        }
        return null;
    }
}
