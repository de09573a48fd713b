package com.garsafen.driver.bean.netbean;

/**
 * One fix of the GPS track sent in CollectGPS.jsonGpsList; gps is "lat,lng".
 */
public class GPSInfo {
    private String gps;
    private String time;

    public void setGps(String gps) {
        this.gps = gps;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
