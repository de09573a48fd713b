/*
 * Request applying an operation, chosen by the int opttype, to one order; opttype is 0 if never
 * set.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of order_orderOpt.
 */
public class OrderOpt {
    private String sid;
    private int opttype;
    private String orderId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOpttype(int opttype) {
        this.opttype = opttype;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
