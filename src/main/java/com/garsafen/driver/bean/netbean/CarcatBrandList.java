/*
 * Carries only a sid, set by the constructor, with no accessors.
 */
package com.garsafen.driver.bean.netbean;

public class CarcatBrandList {
    private  String sid;
    public CarcatBrandList(String sid) {
        this.sid = sid;
    }
}
