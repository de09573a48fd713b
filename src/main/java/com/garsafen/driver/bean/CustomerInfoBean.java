package com.garsafen.driver.bean;

/**
 * Reply of ordernew_queryCustomInfo: start-up image and icon switch of the driver's company.
 */
public class CustomerInfoBean {
    private int status;
    private String userMsg;
    private String startUpImg;
    private boolean configFlag;
    private String bossDriverId;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public String getStartUpImg() {
        return startUpImg;
    }

    public boolean isConfigFlag() {
        return configFlag;
    }

    public String getBossDriverId() {
        return bossDriverId;
    }
}
