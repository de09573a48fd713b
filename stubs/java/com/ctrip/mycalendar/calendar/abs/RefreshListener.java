// Small replacement for the calendar library's pager callback (com.ctrip.mycalendar).
package com.ctrip.mycalendar.calendar.abs;

import android.support.v4.view.ViewPager;

/** Asked to bring the pager back to the selected date. */
public interface RefreshListener {
    void refreshListener(ViewPager viewPager);
}
