/*
 * Sends sid alone; no other field is part of the logout.
 */
package com.garsafen.driver.bean.netbean;

/** driver_logout request. */
public class LoginOut {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
