package com.garsafen.driver.utils;

/**
 * Older name of DayUtils (getDate, compare_date, getDistanceTimes), kept for its callers.
 */
public class DateUtil extends DayUtils {
}
