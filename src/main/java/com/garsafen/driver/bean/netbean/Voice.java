/*
 * Request holder with only a session id, set through its one setter.
 */
package com.garsafen.driver.bean.netbean;

/** driver_querysound request. */
public class Voice {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
