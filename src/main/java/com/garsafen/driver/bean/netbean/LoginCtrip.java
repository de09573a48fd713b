package com.garsafen.driver.bean.netbean;

/**
 * Body of the Ctrip LogIn call; sign = MD5(driverId + timeStamp + key).
 */
public class LoginCtrip {
    private String driverID;
    private String timeStamp;
    private String sign;

    public void setDriverID(String driverID) {
        this.driverID = driverID;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
