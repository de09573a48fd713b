/*
 * Request for per-day counts: startTime as text and dayCount, an int that is 0 if never set.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of car_queryDayCount.
 */
public class QueryDayCount {
    private String sid;
    private String startTime;
    private int dayCount;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setDayCount(int dayCount) {
        this.dayCount = dayCount;
    }
}
