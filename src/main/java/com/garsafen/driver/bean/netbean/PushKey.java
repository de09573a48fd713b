/*
 * Holds push registration details: sid, channel ID and device phone ID, plus two ints for push
 * provider and OS type that start at 1 and 0.
 */
package com.garsafen.driver.bean.netbean;

/**
 * channelid	推送渠道ID
 * pushprovider	推送供应商
 * ostype	操作系统
 */

public class PushKey {
    private String sid;
    private String channelid;
    /**
     * These defaults stay unless the setters are called; their meanings are not defined here.
     */
    private int pushprovider = 1;
    private int ostype = 0;
    //    设备号
    private String phoneid;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getPushprovider() {
        return pushprovider;
    }

    public void setPushprovider(int pushprovider) {
        this.pushprovider = pushprovider;
    }

    public int getOstype() {
        return ostype;
    }

    public void setOstype(int ostype) {
        this.ostype = ostype;
    }
}
