/*
 * Request for a page of account movements. pcount sets how many rows are returned, and
 * rollDirection together with driverAccountTraceId sets where paging resumes. The id has the same
 * name as the field in TraceListBean.TraceBean.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of account_tracelist.
 */
public class TraceList {
    private String sid;
    private String rollDirection;
    private int pcount;
    private String driverAccountTraceId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public void setPcount(int pcount) {
        this.pcount = pcount;
    }

    public void setDriverAccountTraceId(String driverAccountTraceId) {
        this.driverAccountTraceId = driverAccountTraceId;
    }
}
