/*
 * Holds paging parameters for a message list: sid, a start and end time, a message ID, a scroll
 * direction and a row count, each with a plain accessor pair.
 */
package com.garsafen.driver.bean.netbean;

/**
 * startTime	开始时间
 * endTime	结束时间
 * msgId	消息ID
 * rollDirection	滚动方向
 * rowCount	行数
 */

public class QueryMsgList {
    private String sid;
    /**
     * The times are strings; this class does not check that startTime comes before endTime.
     */
    private String startTime;
    private String endTime;
    private String msgId;
    private String rollDirection;
    /**
     * Primitive int that defaults to 0. No bounds are enforced, so zero or negative counts are
     * stored as given.
     */
    private int rowCount;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
