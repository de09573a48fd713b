/*
 * Gathers device details for a sid request in one step. The constructor reads screen height and
 * width, device ID, manufacturer, model and app version name through DensityUtil and stores each
 * as a string. After construction the setters can override any value. os starts as "Android", and
 * the constructor leaves it alone.
 */
package com.garsafen.driver.bean.netbean;

import android.content.Context;

import com.garsafen.driver.utils.DensityUtil;

/**
 * sid申请所需参数
 */

public class ApplySid {
    //    手机宽度
    private String swidth;
    //    手机高度
    private String sheigh;
    //    手机的唯一标志
    private String imei;
    //    操作系统
    private String os = "Android";
    //    手机生产厂家
    private String fac;
    //    手机型号
    private String facmodel;
    //    渠道版本号
    private String appver = "";

    /**
     * Needs a Context for screen size, device ID and version name. Screen sizes go through
     * String.valueOf, so a measured 1080 is stored as "1080".
     */
    public ApplySid(Context mContext) {
        setSheigh(String.valueOf(DensityUtil.getScreenH(mContext)));
        setSwidth(String.valueOf(DensityUtil.getScreenW(mContext)));
        setImei(DensityUtil.getIMEI(mContext));
        setFac(DensityUtil.getFactory());
        setFacmodel(DensityUtil.getModel());
        // Replaces the field's initial value with whatever getVersionName returns.
        setAppver(DensityUtil.getVersionName(mContext));
    }

    public String getAppver() {
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getSwidth() {
        return swidth;
    }

    public void setSwidth(String swidth) {
        this.swidth = swidth;
    }

    public String getSheigh() {
        return sheigh;
    }

    public void setSheigh(String sheigh) {
        this.sheigh = sheigh;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getFac() {
        return fac;
    }

    public void setFac(String fac) {
        this.fac = fac;
    }

    public String getFacmodel() {
        return facmodel;
    }

    public void setFacmodel(String facmodel) {
        this.facmodel = facmodel;
    }
}
