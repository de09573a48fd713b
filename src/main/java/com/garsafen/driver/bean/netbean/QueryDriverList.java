/*
 * Request whose only field is sid, asking for a list of drivers.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of car_queryDriverList.
 */
public class QueryDriverList {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
