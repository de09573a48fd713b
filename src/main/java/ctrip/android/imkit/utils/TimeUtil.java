/*
 * Turns millisecond timestamps into chat display labels, converts date text between fixed
 * patterns, and formats call durations. The calendar-day tests (isToday, isYesterday, isInOneWeek,
 * isInOneYear, isTheDay) all rest on dayBegin and dayEnd, which use the default time zone. The
 * Context-taking buildTimeString instead works on raw millisecond differences from now. It reads
 * the static timeStampWeek, which getXctsMaxValue writes, so getXctsMaxValue must run first on
 * each call.
 */
package ctrip.android.imkit.utils;

import android.content.Context;

import ctrip.android.imkit.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    public static final String DATE_FORMAT_HH_MM = "HH:mm";
    /**
     * These three private constants are used only by formatVoIPTime, which takes its input in
     * milliseconds.
     */
    private static final int mMillsPerSecond = 1000;
    private static final int mMillsPerHour = 1000 * 60 * 60;
    private static final int mMillsPerMin = 1000 * 60;
    /**
     * Public millisecond units; DAY is 86,400,000, which still fits in an int.
     */
    public static final int MINUTE = 1000 * 60;
    public static final int HOUR = 1000 * 60 * 60;
    public static final int DAY = 1000 * 60 * 60 * 24;
    /**
     * Holds the weekday names from the most recent getXctsMaxValue call; buildTimeString(Context,
     * long) uses timeStampWeek as a label prefix.
     */
    private static String timeStampWeek = "";
    private static String currentWeek = "";

    /**
     * Returns HH:mm for a timestamp on today's date, the last_day resource string for the calendar
     * day before now, and yyyy-MM-dd HH:mm for anything else, including future days.
     */
    public static String buildSimpleTimeString(Context context, long timeStamp) {
        Date msgData = new Date();
        msgData.setTime(timeStamp);
        String timeStr = null;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // Only the instant of this calendar is used, as the day argument of isTheDay, which
        // recomputes that day's bounds in the default zone.
        calendar.add(Calendar.DATE, -1);
        if (isToday(msgData)) {
            SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        } else if (isTheDay(msgData, calendar.getTime())) {
            timeStr = context.getString(R.string.last_day);
        } else {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        }
        return timeStr;
    }

    /**
     * Same as buildSimpleTimeString without the previous-day case; only exactly 0 maps to an empty
     * string, and negative values are still formatted.
     */
    public static String buildSimpleTimeStringForChat(Context context, long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        Date msgData = new Date();
        msgData.setTime(timeStamp);
        String timeStr = null;
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.add(Calendar.DATE, -1);
        if (isToday(msgData)) {
            SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        } else {
            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        }
        return timeStr;
    }


    /**
     * The branches are tested in order and the first match wins. If none matches, the result is
     * null, e.g. a timestamp a few minutes ahead of the clock on a day for which getXctsMaxValue
     * returns 2 to 6.
     */
    public static String buildTimeString(Context context, long timeStamp) {
        String timeStr = null;
        Calendar cl = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        // getTimeInMillis is epoch-based, so the Shanghai zone does not change this value.
        long defaultTimeStamp = cl.getTimeInMillis();
        long differenceTime = defaultTimeStamp - timeStamp;
        // Integer division truncates; a difference of 90 minutes gives xctsMin 90, xctsHour 1 and
        // xctsDay 0, so the hour branch yields "1" plus chat_hour_ago.
        int xctsMin = (int) (differenceTime / MINUTE);
        int xctsHour = (int) (differenceTime / HOUR);
        int xctsDay = (int) (differenceTime / DAY);
        long xctsDayRemainder = differenceTime % DAY;
        // Epoch days start at UTC midnight, so this is milliseconds since the last UTC midnight.
        long xctsLocalDayRemainder = defaultTimeStamp % DAY;

        // This call must come before the branches because it refreshes timeStampWeek, which the
        // weekday branch reads.
        int xctsMaxValue = getXctsMaxValue(context, defaultTimeStamp, timeStamp);
        SimpleDateFormat mFormat = null;

        // A difference of 0 counts as just now; a negative difference (a future timestamp) skips
        // these first three branches.
        if (0 <= xctsMin && xctsMin < 1) {
            timeStr = context.getString(R.string.chat_just_now);
        } else if (1 <= xctsMin && xctsMin < 60) {
            timeStr = xctsMin + context.getString(R.string.chat_minute_ago);
        } else if (1 <= xctsHour && xctsHour < 24) {
            timeStr = xctsHour + context.getString(R.string.chat_hour_ago);
        } else if ((1 == xctsDay && (xctsLocalDayRemainder < 57600000 ? (xctsDayRemainder - xctsLocalDayRemainder - 28800000) <= 0 : ((xctsDayRemainder + 57600000) - xctsLocalDayRemainder) <= 0))) {
            mFormat = new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault());
            timeStr = context.getString(R.string.chat_last_day) + mFormat.format(new Date(timeStamp));
        } else if ((xctsMaxValue > 0 && xctsMaxValue > xctsDay && 1 < xctsDay) ||
                (xctsMaxValue > 0 && 1 == xctsDay && ((xctsDayRemainder - xctsLocalDayRemainder - 28800000) > 0 || ((xctsDayRemainder + 57600000) - xctsLocalDayRemainder) > 0)) ||
                (xctsMaxValue == xctsDay && (xctsLocalDayRemainder < 57600000 ? (xctsDayRemainder - xctsLocalDayRemainder - 28800000) <= 0 : ((xctsDayRemainder + 57600000) - xctsLocalDayRemainder) <= 0))) {
            mFormat = new SimpleDateFormat(DATE_FORMAT_HH_MM, Locale.getDefault());
            timeStr = timeStampWeek + mFormat.format(new Date(timeStamp));
        } else if ((xctsMaxValue < xctsDay) || (xctsMaxValue == xctsDay && ((xctsDayRemainder - xctsLocalDayRemainder - 28800000) > 0 || ((xctsDayRemainder + 57600000) - xctsLocalDayRemainder) > 0))) {
            mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        }

        return timeStr;
    }

    /**
     * Formats both instants as full weekday names in the default locale and zone, stores them in
     * the static fields, then maps the current weekday by comparing it with resource strings.
     * Wednesday through Sunday give 2 through 6. Monday, Tuesday, or a name that matches none of
     * the resources gives -1.
     */
    public static int getXctsMaxValue(Context context, long defaultTimeStamp, long timeStamp) {
        int xctsMaxValue = -1;
        Calendar cCurrentWeek = Calendar.getInstance();
        Calendar cTimeStampWeek = Calendar.getInstance();
        cCurrentWeek.setTimeInMillis(defaultTimeStamp);
        cTimeStampWeek.setTimeInMillis(timeStamp);
        currentWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(cCurrentWeek.getTime());
        timeStampWeek = new SimpleDateFormat("EEEE", Locale.getDefault()).format(cTimeStampWeek.getTime());

        if (currentWeek.equals(context.getString(R.string.chat_week_wednesday))) {
            xctsMaxValue = 2;
        } else if (currentWeek.equals(context.getString(R.string.chat_week_thursday))) {
            xctsMaxValue = 3;
        } else if (currentWeek.equals(context.getString(R.string.chat_week_friday))) {
            xctsMaxValue = 4;
        } else if (currentWeek.equals(context.getString(R.string.chat_week_saturday))) {
            xctsMaxValue = 5;
        } else if (currentWeek.equals(context.getString(R.string.chat_week_sunday))) {
            xctsMaxValue = 6;
        }
        return xctsMaxValue;
    }

    /**
     * A non-positive timestamp gives an empty string. A different year gives yyyy-MM-dd. Within
     * the year, the checks are today, then yesterday, then the last week, then MM-dd. Yesterday
     * must be tested before isInOneWeek, whose range also covers it.
     */
    public static String buildTimeString(long timeStamp) {
        String timeStr = null;
        if (timeStamp <= 0) {
            return "";
        }
        Date msgData = new Date();
        msgData.setTime(timeStamp);
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"));
        calendar.add(Calendar.DATE, -1);
        SimpleDateFormat mFormat = null;
        if (!isSameYear(msgData)) {
            mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            timeStr = mFormat.format(new Date(timeStamp));
        } else {
            if (isToday(msgData)) {
                mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                timeStr = mFormat.format(new Date(timeStamp));
            } else if (isYesterday(msgData)) {
                // The yesterday label is a fixed literal, not a resource string.
                timeStr = "昨天";
            } else if (isInOneWeek(msgData)) {
                Calendar cSessionMessageTimeStampWeek = Calendar.getInstance();
                cSessionMessageTimeStampWeek.setTime(msgData);
                timeStr = new SimpleDateFormat("EEEE", Locale.getDefault()).format(cSessionMessageTimeStampWeek.getTime());
            } else {
                mFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
                timeStr = mFormat.format(new Date(timeStamp));
            }

        }
        return timeStr;
    }

    static public boolean isToday(Date day) {
        return isTheDay(day, getNow());
    }

    /**
     * Adds one calendar day and checks whether that lands on today; using Calendar keeps the shift
     * correct across month ends.
     */
    static public boolean isYesterday(Date data) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(data);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        return isToday(cal.getTime());
    }

    /**
     * The range runs from the start of the day six days back to the first millisecond of today,
     * both ends inclusive.
     */
    static public boolean isInOneWeek(Date date) {
        // 当前时间
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();

        cal.add(Calendar.DAY_OF_MONTH, -6);
        Date weekAgo = cal.getTime();
        return date.getTime() >= dayBegin(weekAgo).getTime() && date.getTime() <= dayBegin(today).getTime();
    }

    /**
     * The range runs from the start of the day one year minus one day back to the start of today,
     * inclusive.
     */
    static public boolean isInOneYear(Date date) {
        // 当前时间
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();

        cal.add(Calendar.YEAR, -1);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date yearAgo = cal.getTime();
        return date.getTime() >= dayBegin(yearAgo).getTime() && date.getTime() <= dayBegin(today).getTime();
    }

    static public boolean isSameYear(Date date) {
        // 当前时间
        Calendar cal = Calendar.getInstance();
        Date today = cal.getTime();
        // Date.getYear returns the year minus 1900 in the default zone; since both sides carry the
        // same offset, the comparison holds.
        return today.getYear() == date.getYear();
    }

    static public Date getNow() {
        Date currentTime = new Date();
        return currentTime;
    }

    /**
     * Both bounds are inclusive and both come from day's calendar date in the default time zone.
     */
    static public boolean isTheDay(Date datetime, Date day) {
        return datetime.getTime() >= dayBegin(day).getTime() && datetime.getTime() <= dayEnd(day).getTime();
    }

    /**
     * Zeroes the time fields to get the first millisecond of that date in the default zone.
     */
    static public Date dayBegin(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        Date dayBegin = c.getTime();
        return dayBegin;
    }

    /**
     * Sets 23:59:59.999, the last millisecond of that date, so isTheDay can use inclusive bounds.
     */
    static public Date dayEnd(Date day) {
        Calendar c = Calendar.getInstance();
        c.setTime(day);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * Input is in milliseconds; 3,725,000 gives 1 h, 2 min and 5 s, so "01:02:05". Hours are not
     * capped at 24.
     */
    public static String formatVoIPTime(int totalTime) {
        int hour = totalTime / mMillsPerHour;
        int min = (totalTime % mMillsPerHour) / mMillsPerMin;
        int second = ((totalTime % mMillsPerHour) % mMillsPerMin) / mMillsPerSecond;
        return fillingText(hour) + ":" + fillingText(min) + ":" + fillingText(second);
    }

    /**
     * Pads 0 to 9 to two digits, e.g. 7 becomes "07"; values of 10 or more are left as they are.
     */
    private static String fillingText(int value) {
        String str = String.valueOf(value);
        if (value < 10) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * Input is in seconds: 125 gives "02:05", while 3725 adds an hour field and gives "01:02:05".
     */
    public static String getTalkTime(int time) {
        int hour = time / 3600;
        int minu = time % 3600 / 60;
        int sec = time % 60;

        String str;
        if (hour == 0) {
            str = String.format("%02d:%02d", minu, sec);
        } else {
            str = String.format("%02d:%02d:%02d", hour, minu, sec);
        }

        return str;
    }


    /**
     * Returns false only when both strings parse and end is not after start. A parse failure
     * prints the stack trace and leaves the result true.
     */
    public static boolean judgeTime(String start, String end) {
        boolean flag = true;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateStart = null;
        Date dateEnd = null;
        try {
            dateStart = df.parse(start);
            dateEnd = df.parse(end);
            long startTime = dateStart.getTime();
            long endTime = dateEnd.getTime();
            if (endTime <= startTime) {
                flag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Rewrites yyyy-MM-dd HH:mm:ss text as yyyy/MM/dd HH:mm, dropping the seconds; unparseable
     * input gives an empty string.
     */
    public static String getTimeFormatNoSecond(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = null;
        Date daystart = null;
        String dateString = null;
        try {
            daystart = df.parse(time);
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            dateString = dateFormat.format(daystart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateString == null) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * Same as getTimeFormatNoSecond but keeps dashes in the output, giving yyyy-MM-dd HH:mm.
     */
    public static String getTimeFormatTwoNoSecond(String time) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat dateFormat = null;
        Date daystart = null;
        String dateString = null;
        try {
            daystart = df.parse(time);
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateString = dateFormat.format(daystart);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (dateString == null) {
            dateString = "";
        }
        return dateString;
    }

    /**
     * 获取当前日期的前一天（day=-1）或后一天(day=1)的日期串
     *
     * @param day 相对当前日期的天数偏移
     * @return yyyy-MM-dd
     */
    public static String getYesterday(int day) {
        // Locale.CHINA affects only locale-dependent calendar fields; the time zone stays the
        // default. add rolls over month and year boundaries, so -1 on the first of a month gives
        // the last day of the previous month.
        Calendar cal = Calendar.getInstance(Locale.CHINA);
        cal.add(Calendar.DAY_OF_MONTH, day);//当前时间 + 参数天数
        Date date = cal.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = dateFormat.format(date);
        return dateString;
    }

}
