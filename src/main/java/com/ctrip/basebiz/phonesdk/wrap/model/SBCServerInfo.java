/*
 * A mutable holder for one server record, filled through setters. Of its fields, only publicIp and
 * sdkTimeConfig have getters, and delaytime can be read through its public field.
 */
package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * One SBC (session border controller) server from the getSbcServerInfo lookup. The phone registers
 * through its public address; delaytime is the wait in ms before each registration attempt on it.
 */
public class SBCServerInfo {

    private String publicIp;
    private String innerIp;
    private String mip;
    private String domain;
    private String sipId;
    private String uId;
    private String password;
    private String type;
    private int registerCount;
    private String country;
    private String continent;
    /**
     * Public as well as settable, so callers can read or change it directly; it defaults to 0
     * until set.
     */
    public long delaytime;
    private String lasttime;
    /**
     * Null until setSdkTimeConfig is called; this class holds it without reading it.
     */
    private SdkTimeConfig sdkTimeConfig;

    public String getPublicIp() {
        return publicIp;
    }

    public void setPublicIp(String publicIp) {
        this.publicIp = publicIp;
    }

    public void setInnerIp(String innerIp) {
        this.innerIp = innerIp;
    }

    public void setMip(String mip) {
        this.mip = mip;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSipId(String sipId) {
        this.sipId = sipId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setRegisterCount(int registerCount) {
        this.registerCount = registerCount;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public void setDelaytime(long delaytime) {
        this.delaytime = delaytime;
    }

    public void setLasttime(String lasttime) {
        this.lasttime = lasttime;
    }

    public SdkTimeConfig getSdkTimeConfig() {
        return sdkTimeConfig;
    }

    public void setSdkTimeConfig(SdkTimeConfig sdkTimeConfig) {
        this.sdkTimeConfig = sdkTimeConfig;
    }
}
