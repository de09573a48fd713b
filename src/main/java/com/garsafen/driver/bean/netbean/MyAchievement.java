/*
 * Holds paging parameters for an achievement list: sid, driver ID, record ID, scroll direction,
 * row count, order status and current page. The three numeric fields use Integer wrappers, so each
 * can be left null, which fits the Javadoc note that currentPage may be empty.
 */
package com.garsafen.driver.bean.netbean;

/**
 * 我的成就，分页查询所需字段
 */

public class MyAchievement {
    /**
     * driverId	司机ID
     * flagId	记录id
     * rollDirection	滚动方向
     * rowCount	行数
     * orderStatus	订单状态
     * currentPage	当前页数	可空
     */
    private String sid;
    private String driverId;
    private String flagId;
    private String rollDirection;
    /**
     * Because these are Integer, the setters accept null, but unboxing a null getter result into
     * int throws NullPointerException.
     */
    private Integer rowCount;
    private Integer orderStatus;
    private Integer currentPage;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getFlagId() {
        return flagId;
    }

    public void setFlagId(String flagId) {
        this.flagId = flagId;
    }

    public String getRollDirection() {
        return rollDirection;
    }

    public void setRollDirection(String rollDirection) {
        this.rollDirection = rollDirection;
    }

    public Integer getRowCount() {
        return rowCount;
    }

    public void setRowCount(Integer rowCount) {
        this.rowCount = rowCount;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public Integer getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }
}
