/*
 * Holds a sid, a cash amount kept as a string, a double rate and a bound third-party ID, each with
 * a plain getter and setter.
 */
package com.garsafen.driver.bean.netbean;

public class DrawApply {
    private  String sid;
    private String cashmoney;
    /**
     * Primitive double, so an unset rate reads as 0.0, not null; nothing here rounds it.
     */
    private double rate;
    private String driverBindThirdId;
    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCashmoney() {
        return cashmoney;
    }

    public void setCashmoney(String cashmoney) {
        this.cashmoney = cashmoney;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public String getDriverBindThirdId() {
        return driverBindThirdId;
    }

    public void setDriverBindThirdId(String driverBindThirdId) {
        this.driverBindThirdId = driverBindThirdId;
    }
}
