package com.garsafen.driver.utils;

/**
 * Great-circle distance between two points given in degrees.
 */
public class DistanceUtil {
    private static final double EARTH_RADIUS_KM = 6378.137;

    /**
     * Distance in kilometres between (lat1, lng1) and (lat2, lng2), by the haversine formula.
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_KM;
    }
}
