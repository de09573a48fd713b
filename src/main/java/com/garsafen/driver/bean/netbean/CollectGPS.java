/*
 * Request carrying the driver's live position: speed and coordinates as strings, plus battery
 * state and a track of earlier fixes, both already turned into text. BatteryInfo, with percent,
 * status and currentTime, is not a field of this class, so its content reaches the request only as
 * text passed to setBatteryInfo.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of gps_collectRealTimeGps; batteryInfo and jsonGpsList are JSON text.
 */
public class CollectGPS {
    private String sid;
    private String speed;
    private String gpsLat;
    private String gpsLng;
    private String batteryInfo;
    private String jsonGpsList;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setGpsLat(String gpsLat) {
        this.gpsLat = gpsLat;
    }

    public void setGpsLng(String gpsLng) {
        this.gpsLng = gpsLng;
    }

    public void setBatteryInfo(String batteryInfo) {
        this.batteryInfo = batteryInfo;
    }

    public void setJsonGpsList(String jsonGpsList) {
        this.jsonGpsList = jsonGpsList;
    }

    public static class BatteryInfo {
        private String percent;
        private int status;
        private String currentTime;

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setCurrentTime(String currentTime) {
            this.currentTime = currentTime;
        }
    }
}
