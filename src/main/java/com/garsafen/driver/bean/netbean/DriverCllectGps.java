/*
 * Request recording a position for one order, tagged with an int optType. optType is 0 when never
 * set, so any other type must be set explicitly.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_collectgps; gps is "lat,lng".
 */
public class DriverCllectGps {
    private String sid;
    private String orderId;
    private int optType;
    private String gps;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }
}
