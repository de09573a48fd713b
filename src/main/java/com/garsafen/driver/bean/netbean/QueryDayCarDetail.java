/*
 * Request for one day's details. dayTime is a String, so no date formatting happens here and the
 * caller builds the text.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of car_queryDayCarDetail; dayTime "yyyy-MM-dd 00:00:00".
 */
public class QueryDayCarDetail {
    private String sid;
    private String dayTime;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
}
