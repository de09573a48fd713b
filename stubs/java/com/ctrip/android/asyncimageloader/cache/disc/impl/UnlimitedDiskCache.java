// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiskCache extends com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache {
    public UnlimitedDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
