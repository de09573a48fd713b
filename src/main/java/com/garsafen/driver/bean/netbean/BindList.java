/*
 * Request whose only field is sid; nothing else is sent.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of account_bindlist.
 */
public class BindList {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
