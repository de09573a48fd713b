/*
 * Pairs a chosen status code with a driver id. Both values are fixed at construction and read back
 * only through getters.
 */
package com.garsafen.driver.event;

/**
 * Verify state chosen for a joined driver.
 */
public class DriverStatusEvent {
    private int status;
    private String driverId;

    public DriverStatusEvent(int status, String driverId) {
        this.status = status;
        this.driverId = driverId;
    }

    public int getStatus() {
        return status;
    }

    public String getDriverId() {
        return driverId;
    }
}
