package com.garsafen.driver.bean;

/**
 * Reply of hxtalk_queryUnreadMsgCount.
 */
public class QueryUnreadMsgCountBean {
    private int status;
    private String userMsg;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
