package com.garsafen.driver.bean.netbean;

/**
 * Request of driver_updatelanguage; language stays out when unset.
 */
public class UpdateLanguage {
    private String sid;
    private Integer language;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setLanguage(Integer language) {
        this.language = language;
    }
}
