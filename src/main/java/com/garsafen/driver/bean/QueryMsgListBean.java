/*
 * Holds only a status and a user message, read through two getters, with no list of messages.
 */
package com.garsafen.driver.bean;

/**
 * Reply of hxtalk_queryMsgList.
 */
public class QueryMsgListBean {
    private int status;
    private String userMsg;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
