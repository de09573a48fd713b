/*
 * Request listing the configuration keys to fetch in keylist, with sid. The list reference is
 * stored as given, not copied.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/** sys_queryConfig request: the config ids wanted. */
public class Config {
    private String sid;
    private List<String> keylist;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setKeylist(List<String> keylist) {
        this.keylist = keylist;
    }
}
