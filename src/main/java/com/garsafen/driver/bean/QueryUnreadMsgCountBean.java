/*
 * Holds the reply status and message and one unread count.
 */
package com.garsafen.driver.bean;

/**
 * Reply of hxtalk_queryUnreadMsgCount.
 */
public class QueryUnreadMsgCountBean {
    private int status;
    private String userMsg;
    /**
     * Primitive int, so a missing count reads as 0, the same as no unread messages.
     */
    private int msgCount;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public int getMsgCount() {
        return msgCount;
    }
}
