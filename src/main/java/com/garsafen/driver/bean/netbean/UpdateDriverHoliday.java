/*
 * Writes the holiday configuration as two lists of day numbers, one for days of the month and one
 * for days of the week. Each list reference is stored as given, and a list left unset stays null.
 */
package com.garsafen.driver.bean.netbean;

import java.util.List;

/**
 * Request of driver_updateDriverHolidayConfig.
 */
public class UpdateDriverHoliday {
    private String sid;
    private List<Integer> dayOfMonthList;
    private List<Integer> dayOfWeekList;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setDayOfMonthList(List<Integer> dayOfMonthList) {
        this.dayOfMonthList = dayOfMonthList;
    }

    public void setDayOfWeekList(List<Integer> dayOfWeekList) {
        this.dayOfWeekList = dayOfWeekList;
    }
}
