package com.garsafen.driver.bean.netbean;

import java.util.List;

/** common_queryStaticUrls request: the static page keys wanted. */
public class CommonQuery {
    private String sid;
    private List<String> urlKeys;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setUrlKeys(List<String> urlKeys) {
        this.urlKeys = urlKeys;
    }
}
