package ctrip.android.imkit.utils.picupload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImagePickerUtil {
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of srcPath to destPath, scaled down so its longer side is at most 1280 px
     * and recompressed until it fits maxBytes (or quality reaches 10). A source already within
     * maxBytes is returned as it is unless forceCompress. Returns the path of the file to send.
     */
    public static String compressImageByScaleSize(String srcPath, String destPath, int maxBytes, boolean forceCompress) throws IOException {
        File src = new File(srcPath);
        if (!forceCompress && src.length() <= maxBytes) {
            return srcPath;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SIDE * sample) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        File dest = new File(destPath);
        if (dest.getParentFile() != null) {
            dest.getParentFile().mkdirs();
        }
        FileOutputStream fos = new FileOutputStream(dest);
        try {
            out.writeTo(fos);
        } finally {
            fos.close();
        }
        return destPath;
    }
}
