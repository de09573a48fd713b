/*
 * Static helpers for sharing: the folder for share images and its creation, naming, saving and
 * trimming of images saved from bitmaps, an MD5 hex digest, an empty-string test, a toast and a
 * network check. Generated image names carry the share_ prefix, and that prefix is how
 * trimShareFile tells them apart from other files in the folder.
 */
package ctrip.business.share.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import ctrip.foundation.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public class CTUtil {
    private static final String GENERATED_PREFIX = "share_";

    /** Folder for share images, ending with a separator. */
    public static String getShareRootPath(Context context) {
        // Built on FileUtil.FOLDER, so it comes out as that folder followed by share and a
        // separator.
        return FileUtil.FOLDER + "share" + File.separator;
    }

    public static void mkShareDir(Context context) {
        File dir = new File(getShareRootPath(context));
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }

    /** Deletes the images earlier shares saved from bitmaps (downloaded ones stay as a cache). */
    public static void trimShareFile(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Only files starting with share_ are removed; subfolders and other files are left
            // alone.
            if (f.isFile() && f.getName().startsWith(GENERATED_PREFIX)) {
                f.delete();
            }
        }
    }

    public static String generatorFileName(File dir) {
        // Names take the form share_<millis>.jpg, so two calls in the same millisecond give the
        // same name.
        return dir.getAbsolutePath() + File.separator + GENERATED_PREFIX + System.currentTimeMillis() + ".jpg";
    }

    public static boolean saveMyBitmap(String path, Bitmap bitmap) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // Parent folders are created first so that the output stream can open.
            file.getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90 and returns compress's own success flag; on a write error
            // the partial file is deleted and false is returned.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte becomes two lower-case hex digits, giving a 32-character string.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean checkNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Any connected network counts, Wi-Fi or mobile; no active network means false.
        return info != null && info.isConnected();
    }
}
