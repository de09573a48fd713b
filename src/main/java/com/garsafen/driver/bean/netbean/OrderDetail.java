/*
 * Request for one order's detail. robOrderId and optLoc are optional, and optLoc is an Integer, so
 * it stays null rather than 0 when the caller does not set it.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_queryorderdetail.
 */
public class OrderDetail {
    private String sid;
    private String orderId;
    private String robOrderId;
    private Integer optLoc;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    public void setOptLoc(Integer optLoc) {
        this.optLoc = optLoc;
    }
}
