package com.garsafen.driver.utils;

/**
 * Older name of DistanceUtil (GetDistance in kilometres), kept for its callers.
 */
public class GeoUtil extends DistanceUtil {
}
