package com.garsafen.driver.event;

/**
 * A control of the bill header tapped: 0 start date, 1 end date, 2 query, 3 download the detail.
 */
public class TimeSelectEvent {
    private int type;

    public TimeSelectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
