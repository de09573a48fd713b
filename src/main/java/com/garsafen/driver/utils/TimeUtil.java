package com.garsafen.driver.utils;

/**
 * Older name for the current-time helper of DensityUtil.
 */
public class TimeUtil {

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrTimeTwo() {
        return DensityUtil.getCurrTimeTwo();
    }
}
