// Plain stand-in for the Baidu location SDK's fix (com.baidu.location).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    float radius;
    float direction;
    String country;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** The heading, clockwise from north, 0-360. */
    public float getDirection() {
        return direction;
    }

    public String getCountry() {
        return country;
    }
}
