/*
 * Holds one list of driver id strings, settable and readable, stored and returned by reference
 * without copying.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * assets/driverIdList.json, read with fastjson.
 */
public class DriverIdList {
    private List<String> driverIdList;

    public List<String> getDriverIdList() {
        return driverIdList;
    }

    public void setDriverIdList(List<String> driverIdList) {
        this.driverIdList = driverIdList;
    }
}
