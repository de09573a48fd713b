package com.garsafen.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The refresh-time labels of the order lists and the service-order time rules. */
public class DayUtilsTest {

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    @Test
    public void getDateNamesRecentDaysAndKeepsOlderOnes() {
        assertEquals("昨天", DayUtils.getDate(daysAgo(1)));
        assertEquals("前天", DayUtils.getDate(daysAgo(2)));
        assertEquals(daysAgo(3), DayUtils.getDate(daysAgo(3)));
        assertEquals("刚刚", DayUtils.getDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
        // A same-day date without a time part can't be placed in the day and is shown as given.
        assertEquals(daysAgo(0), DayUtils.getDate(daysAgo(0)));
        // A later day is shown as given, whatever the hour now.
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + 86400000L));
        assertEquals(tomorrow, DayUtils.getDate(tomorrow));
    }

    @Test
    public void serviceTimeRules() {
        // Order over: the Beijing time is past the start.
        assertTrue(DayUtils.compare_date("2024-05-01 10:01", "2024-05-01 10:00"));
        assertFalse(DayUtils.compare_date("2024-05-01 10:00", "2024-05-01 10:00"));
        assertTrue(DayUtils.compare_date("2024-05-01 12:30", "2024-05-01 11:00"));
        // Arrival may be reported from two hours before the start on.
        assertTrue(DayUtils.getDistanceTimes("2024-05-01 08:00:00", "2024-05-01 10:00:00"));
        assertFalse(DayUtils.getDistanceTimes("2024-05-01 07:59:59", "2024-05-01 10:00:00"));
        assertTrue(DayUtils.getDistanceTimes("2024-05-01 11:00:00", "2024-05-01 10:00:00"));
    }

    @Test
    public void theScheduleWeekStartsOnItsSunday() {
        assertEquals("2024-04-28", DayUtils.getCurrDaySta("2024-05-01"));
        assertEquals("2024-04-28", DayUtils.getCurrDaySta("2024-05-04"));
        assertEquals("2024-04-28", DayUtils.getCurrDaySta("2024-04-28"));
    }
}
