/*
 * Request naming one order by orderId, sent with sid, for its list of scores.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_orderScoreList.
 */
public class OrderScoreList {
    private String sid;
    private String orderId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
