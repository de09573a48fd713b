package com.garsafen.driver.event;

/**
 * A status filter of the joined-driver list switched on or off.
 */
public class DriverStatusSwitchEvent {
    private String status;
    private boolean check;

    public DriverStatusSwitchEvent(String status, boolean check) {
        this.status = status;
        this.check = check;
    }

    public String getStatus() {
        return status;
    }

    public boolean isCheck() {
        return check;
    }
}
