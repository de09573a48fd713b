package com.garsafen.driver.bean.netbean;

/**
 * Query of the amap coordinate conversion; the web-service key comes from the setting "amap.key".
 */
public class GaodeMap {
    private String key = System.getProperty("amap.key", "");
    private String locations;

    public String getKey() {
        return key;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
