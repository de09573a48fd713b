/*
 * Request naming one order by orderId, sent with sid, to list cars for it.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of order_queryRobCars.
 */
public class QueryRobCars {
    private String sid;
    private String orderId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
