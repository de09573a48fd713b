// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.cache.memory.impl;

public class LRULimitedMemoryCache extends com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache {
    public LRULimitedMemoryCache(int maxSize) {
        super(maxSize);
    }
}
