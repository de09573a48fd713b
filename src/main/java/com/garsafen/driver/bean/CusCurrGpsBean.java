/*
 * Holds the reply status and message, a polling interval and a nested position, all Serializable
 * so the whole reply serializes together.
 */
package com.garsafen.driver.bean;

import java.io.Serializable;

/**
 * Reply of psrgps_getCurrGps: the passenger's position and the polling interval in seconds.
 */
public class CusCurrGpsBean implements Serializable {
    private int status;
    private String userMsg;
    /**
     * Boxed, so it can be null; unboxing a null into an int throws NullPointerException, so check
     * it before use.
     */
    private Integer duration;
    private PositionBean position;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public Integer getDuration() {
        return duration;
    }

    public PositionBean getPosition() {
        return position;
    }

    public static class PositionBean implements Serializable {
        /**
         * Primitive doubles default to 0.0, so an unset position reads as 0,0 rather than missing.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
