// Plain stand-in for Google Maps' icon (com.google.android.gms.maps.model): holds a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Stand-in hook: the bitmap the placeholder map draws. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
