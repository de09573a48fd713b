package ctrip.android.imlib.sdk.utils;

import android.graphics.BitmapFactory;

public class ImageUtil {

    /** Reads only the bounds (outWidth/outHeight) of the image at path. */
    public static BitmapFactory.Options getImageOpts(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        return opts;
    }
}
