// Stands for the app's image loader library: a thin layer over Universal Image Loader 1.9.5.
package com.ctrip.android.asyncimageloader.core.listener;

/** Tells which URLs belong to the app's own image hosts (those may be switched to https). */
public interface CtripUrlFilter {
    boolean isCtripUrl(String url);
}
