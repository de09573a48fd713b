/*
 * Request carrying a driver remark text for one order, sent together with sid and orderId.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of order_addOrUpdateDriverRemark.
 */
public class DriverRemark {
    private String sid;
    private String orderId;
    private String driverRemark;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverRemark(String driverRemark) {
        this.driverRemark = driverRemark;
    }
}
