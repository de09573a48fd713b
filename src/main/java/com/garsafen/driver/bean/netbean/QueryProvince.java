/*
 * Request for the provinces of the country given by countryid, sent with sid.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of common_queryprovince.
 */
public class QueryProvince {
    private String sid;
    private String countryid;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setCountryid(String countryid) {
        this.countryid = countryid;
    }
}
