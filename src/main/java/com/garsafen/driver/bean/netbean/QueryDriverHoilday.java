/*
 * Reads the holiday configuration; sid is the only parameter, and UpdateDriverHoliday writes it
 * back.
 */
package com.garsafen.driver.bean.netbean;

/**
 * Request of driver_queryDriverHolidayConfig.
 */
public class QueryDriverHoilday {
    private String sid;

    public void setSid(String sid) {
        this.sid = sid;
    }
}
