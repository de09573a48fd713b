package com.garsafen.driver.bean;

/**
 * Result of third_bindThird on the older request path: ret code and info text.
 */
public class BindThird {
    private String ret;
    private String info;

    public String getRet() {
        return ret;
    }

    public String getInfo() {
        return info;
    }
}
