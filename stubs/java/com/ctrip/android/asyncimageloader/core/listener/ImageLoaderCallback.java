// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core.listener;

import com.ctrip.android.asyncimageloader.core.assist.FailReason;

import java.util.Map;

/** Told once per network image load, for metrics. */
public interface ImageLoaderCallback {
    void onCallback(long handleCostTime, boolean isWebP, String url, int imageLength, boolean isSuccess,
                    FailReason failedReason, Map<String, String> ubtData, Map<String, String> ubtHttpLabels);
}
