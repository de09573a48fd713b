/*
 * Request claiming an order: orderId and robOrderId identify it and carId picks the car. All four
 * fields are Strings and stay null until set.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of order_robOrder.
 */
public class RobOrder {
    private String sid;
    private String orderId;
    private String robOrderId;
    private String carId;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRobOrderId(String robOrderId) {
        this.robOrderId = robOrderId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
