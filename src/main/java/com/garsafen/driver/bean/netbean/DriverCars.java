package com.garsafen.driver.bean.netbean;

/**
 * Request of driver_queryDriverCars, driver_queryCarcatBrandList and car_carCatColors.
 */
public class DriverCars {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
