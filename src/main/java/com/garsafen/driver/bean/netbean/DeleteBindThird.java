/*
 * Request removing one binding, identified by driverBindThirdId, sent with sid.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of third_deleteBindThird.
 */
public class DeleteBindThird {
    private String sid;
    private String driverBindThirdId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDriverBindThirdId(String driverBindThirdId) {
        this.driverBindThirdId = driverBindThirdId;
    }
}
