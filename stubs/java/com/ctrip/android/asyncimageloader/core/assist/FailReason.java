// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core.assist;

public class FailReason extends com.nostra13.universalimageloader.core.assist.FailReason {
    public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
        super(reason.getType(), reason.getCause());
    }
}
