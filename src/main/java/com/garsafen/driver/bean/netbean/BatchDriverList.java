/*
 * Request body naming one order, a list of driver ids and bossDriverAmount. The amount is a
 * String, so it is passed on as the caller formatted it.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Request of order_batchDispatchDriverList.
 */
public class BatchDriverList {
    private String sid;
    private String orderId;
    private String bossDriverAmount;
    private List<String> driverIdList;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setBossDriverAmount(String bossDriverAmount) {
        this.bossDriverAmount = bossDriverAmount;
    }

    public void setDriverIdList(List<String> driverIdList) {
        this.driverIdList = driverIdList;
    }
}
