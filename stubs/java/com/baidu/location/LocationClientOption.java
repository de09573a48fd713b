// Plain stand-in for the Baidu location SDK's options (com.baidu.location).
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** "bd09ll" gives Baidu map coordinates; any other type is left as the device's WGS-84. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The device direction is not measured by the stand-in. */
    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}
