/*
 * Request holder for a session id, the target driver id and an int status, which stays 0 when
 * setStatus is never called.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of car_verifyDriver.
 */
public class VerifyDriver {
    private String sid;
    private String driverId;
    private int status;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
