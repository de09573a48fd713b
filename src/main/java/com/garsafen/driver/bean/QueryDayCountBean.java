/*
 * Holds the reply status and message and a list of rows, each a time string and an order count.
 */
package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of car_queryDayCount: the number of orders per day.
 */
public class QueryDayCountBean {
    private int status;
    private String userMsg;
    private List<RowsBean> rows;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String time;
        /**
         * Boxed Integer, so a missing count is null rather than 0, and unboxing it into an int
         * throws NullPointerException.
         */
        private Integer orderCount;

        public String getTime() {
            return time;
        }

        public Integer getOrderCount() {
            return orderCount;
        }
    }
}
