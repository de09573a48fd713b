/*
 * Request naming the target driver by driverId, sent with the caller's sid.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of car_sendAppPack.
 */
public class SendAppPack {
    private String sid;
    private String driverId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }
}
