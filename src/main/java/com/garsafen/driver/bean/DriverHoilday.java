package com.garsafen.driver.bean;

import java.util.List;

/**
 * Reply of driver_queryDriverHolidayConfig: the driver's rest days of the month and week.
 */
public class DriverHoilday {
    private int status;
    private String userMsg;
    private List<Integer> dayOfMonthList;
    private List<Integer> dayOfWeekList;

    public int getStatus() {
        return status;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<Integer> getDayOfMonthList() {
        return dayOfMonthList;
    }

    public List<Integer> getDayOfWeekList() {
        return dayOfWeekList;
    }
}
