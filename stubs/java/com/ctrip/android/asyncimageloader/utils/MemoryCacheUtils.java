// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.utils;

import com.ctrip.android.asyncimageloader.core.assist.ImageSize;

public final class MemoryCacheUtils {
    private MemoryCacheUtils() {
    }

    /** The key under which the loader keeps the bitmap of imageUri decoded for targetSize. */
    public static String generateKey(String imageUri, ImageSize targetSize) {
        return com.nostra13.universalimageloader.utils.MemoryCacheUtils.generateKey(imageUri, targetSize);
    }
}
