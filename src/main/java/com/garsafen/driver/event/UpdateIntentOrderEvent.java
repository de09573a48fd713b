/*
 * Pairs an intent order id with a boolean status as a mutable event object; the constructor sets
 * both, and each has a getter and setter.
 */
package com.garsafen.driver.event;

public class UpdateIntentOrderEvent {

    private String intentOrderId;
    private boolean status;

    public UpdateIntentOrderEvent(String intentOrderId, boolean status) {
        this.intentOrderId = intentOrderId;
        this.status = status;
    }

    public String getIntentOrderId() {
        return intentOrderId;
    }

    public void setIntentOrderId(String intentOrderId) {
        this.intentOrderId = intentOrderId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
