package com.garsafen.driver.bean;

/**
 * Reply of the amap coordinate conversion: status "1" = OK, locations "lng,lat".
 */
public class GaodeMapBean {
    private String status;
    private String locations;

    public String getStatus() {
        return status;
    }

    public String getLocations() {
        return locations;
    }
}
