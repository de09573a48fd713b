package com.garsafen.driver.bean;

/**
 * Reply of the Ctrip LogOut call.
 */
public class LogoutCtripBean {
    private String msgCode;

    public String getMsgCode() {
        return msgCode;
    }
}
