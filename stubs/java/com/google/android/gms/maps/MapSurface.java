// Plain stand-in for Google Maps' map view (com.google.android.gms.maps): no map tiles; a plain
// placeholder that draws the GoogleMap's markers and lines on a Web Mercator projection, shows the
// info window and reports taps on markers, the window and the my-location button.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Google Maps' MapView, it draws no tiles and handles no drag or pinch gestures: a tap only
 * hits a marker or hides the info window, and the view never pans or zooms by touch.
 */
class MapSurface extends FrameLayout {
    final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final FrameLayout infoFrame;
    private final Button myLocation;

    MapSurface(Context context) {
        super(context);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE5E3DF);
        infoFrame = new FrameLayout(context);
        infoFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.infoWindowTapped();
            }
        });
        addView(infoFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        myLocation = new Button(context);
        myLocation.setText("My location");
        myLocation.setVisibility(GONE);
        myLocation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.myLocationTapped();
            }
        });
        addView(myLocation, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    void showMyLocationButton(boolean show) {
        myLocation.setVisibility(show ? VISIBLE : GONE);
    }

    /** The window view in place of the shown one; null hides it. */
    void showInfoWindow(View window) {
        infoFrame.removeAllViews();
        if (window != null) {
            if (window.getParent() instanceof ViewGroup) ((ViewGroup) window.getParent()).removeView(window);
            // The window is shown as a live view, so its own clickable children take taps; Google
            // Maps instead draws an image of the window and passes only whole-window clicks.
            infoFrame.addView(window);
        }
        infoFrame.setVisibility(window == null ? GONE : VISIBLE);
    }

    private static double x(LatLng p, float zoom) {
        return (p.longitude + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    private static double y(LatLng p, float zoom) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    private float sx(LatLng p) {
        return (float) (getWidth() / 2.0 + x(p, map.zoom) - x(map.target, map.zoom));
    }

    private float sy(LatLng p) {
        return (float) (getHeight() / 2.0 + y(p, map.zoom) - y(map.target, map.zoom));
    }

    /** The largest zoom showing the bounds inside the padding; the old zoom before layout. */
    float fitZoom(LatLngBounds b, int padding, float old) {
        double w = getWidth() - 2.0 * padding, h = getHeight() - 2.0 * padding;
        double dx = x(b.northeast, 0) - x(b.southwest, 0), dy = y(b.southwest, 0) - y(b.northeast, 0);
        if (w <= 0 || h <= 0) return old;
        if (dx <= 0 && dy <= 0) return 21;
        double z = Math.log(Math.min(dx > 0 ? w / dx : 1e9, dy > 0 ? h / dy : 1e9)) / Math.log(2);
        return (float) Math.max(2, Math.min(21, z));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF6D6A60);
        paint.setTextSize(28);
        canvas.drawText("Map", 16, 36, paint);
        for (PolylineOptions line : map.lines) {
            Path path = new Path();
            for (int i = 0; i < line.getPoints().size(); i++) {
                LatLng p = line.getPoints().get(i);
                if (i == 0) path.moveTo(sx(p), sy(p));
                else path.lineTo(sx(p), sy(p));
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        for (Marker m : map.markers.keySet()) {
            Bitmap icon = icon(m);
            float x = sx(m.getPosition()), y = sy(m.getPosition());
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(0xFFE53935);
                // With no bitmap for the marker, a red dot stands in for Google Maps' default pin.
                canvas.drawCircle(x, y - 12, 12, paint);
            }
        }
    }

    private Bitmap icon(Marker m) {
        return map.markers.get(m);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Marker m = map.infoMarker;
        if (m != null) {
            Bitmap icon = icon(m);
            int x = Math.round(sx(m.getPosition())) - infoFrame.getMeasuredWidth() / 2;
            int y = Math.round(sy(m.getPosition())) - (icon == null ? 24 : icon.getHeight()) - infoFrame.getMeasuredHeight();
            infoFrame.layout(x, y, x + infoFrame.getMeasuredWidth(), y + infoFrame.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) return true;
        if (e.getActionMasked() != MotionEvent.ACTION_UP) return super.onTouchEvent(e);
        List<Marker> all = new ArrayList<>(map.markers.keySet());
        for (int i = all.size() - 1; i >= 0; i--) {
            Marker m = all.get(i);
            Bitmap icon = icon(m);
            float hw = icon == null ? 12 : icon.getWidth() / 2f, h = icon == null ? 24 : icon.getHeight();
            float x = sx(m.getPosition()), y = sy(m.getPosition());
            if (e.getX() >= x - hw && e.getX() <= x + hw && e.getY() >= y - h && e.getY() <= y) {
                map.markerTapped(m);
                return true;
            }
        }
        map.hideInfoWindow();
        return true;
    }
}
