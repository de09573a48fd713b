/*
 * Holds paging parameters for an order list: sid, a creation timestamp, order ID, a query date,
 * scroll direction, departure time, driver ID and row count. Dates and times are strings, so their
 * format is whatever the caller passes.
 */
package com.garsafen.driver.bean.netbean;

/**
 * 获取订单列表
 */

public class QueryDriverOrder {
    private String sid;
    //    创建日期
    private String createDateTime;
    //    订单ID
    private String orderId;
    //    需要查询的日期
    private String queryDate;
    //    滚动方向
    private String rollDirection;
    //    出发时间
    private String startlocaltime;
    //    司机编号
    private String driverId;
    //    行数
    private Integer rowCount;


    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public String getStartlocaltime() {
        return startlocaltime;
    }

    public void setStartlocaltime(String startlocaltime) {
        this.startlocaltime = startlocaltime;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }
}
