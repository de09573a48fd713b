/*
 * Request naming one order by orderId, sent with sid, for its balance.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_orderBalance.
 */
public class OrderBalance {
    private String sid;
    private String orderId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
