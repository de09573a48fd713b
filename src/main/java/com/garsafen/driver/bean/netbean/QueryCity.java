/*
 * Request for the cities of the province named by provinceCode, sent with sid.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of common_querycity.
 */
public class QueryCity {
    private String sid;
    private String provinceCode;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }
}
