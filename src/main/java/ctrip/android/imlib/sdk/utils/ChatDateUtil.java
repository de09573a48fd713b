package ctrip.android.imlib.sdk.utils;

import java.util.Calendar;

public class ChatDateUtil {

    /** Now, in the device's time zone. */
    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }
}
