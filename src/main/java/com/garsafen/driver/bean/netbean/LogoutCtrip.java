package com.garsafen.driver.bean.netbean;

/**
 * Body of the Ctrip LogOut call; sign = MD5(auth + timeStamp + key).
 */
public class LogoutCtrip {
    private String auth;
    private String timeStamp;
    private String sign;

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
