package com.garsafen.driver.bean;

/**
 * A search history entry: owner (driverId) and key.
 */
public class SearchBean {
    private String sid;
    private String skey;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }
}
