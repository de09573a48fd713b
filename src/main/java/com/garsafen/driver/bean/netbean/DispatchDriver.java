/*
 * Request shared by two dispatch-list queries: sid and orderId, plus driverName, an optional
 * String that stays null unless set.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of ordernew_query4DispatchList and order_queryBatchDispatchDriverList.
 */
public class DispatchDriver {
    private String sid;
    private String orderId;
    private String driverName;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
