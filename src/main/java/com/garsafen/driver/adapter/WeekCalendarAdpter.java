package com.garsafen.driver.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsafen.driver.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Week pages of the driver schedule, Sunday to Saturday, the middle page holding the current week
 * (counted from the Sunday before today, as the schedule screen does). The given views (R.layout.week,
 * seven day cells) are reused in turn. Each cell keeps its date as "yyyy-MM-dd 00:00:00" in a
 * hidden tv_date and shows the day, weekday and order count; tapping a cell selects that day.
 */
public class WeekCalendarAdpter extends PagerAdapter {
    private static final int WEEKS = 1000;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private final SimpleDateFormat weekFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private final List<View> views;
    private final Context context;
    private ArrayList<String> timeList;
    private String strToday;
    private final Map<String, Integer> orderCounts = new HashMap<>();
    private OnItemClickListener onItemClickListener;

    public WeekCalendarAdpter(List<View> views, Context context, ArrayList<String> timeList, String today) {
        this.views = views;
        this.context = context;
        this.timeList = timeList;
        setStrToday(TextUtils.isEmpty(today) ? dayFormat.format(new GregorianCalendar().getTime()) : today);
    }

    /**
     * The schedule screen handles its replies itself; the pages post nothing to it.
     */
    public void setHandler(Handler handler) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The selected day, "yyyy-MM-dd". */
    public String getStrToday() {
        return strToday;
    }

    public void setStrToday(String strToday) {
        this.strToday = strToday;
        timeList.clear();
        timeList.add(strToday);
    }

    public String getSelectTime() {
        return strToday;
    }

    public Calendar getToday() {
        Calendar c = new GregorianCalendar();
        try {
            c.setTime(dayFormat.parse(strToday));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return c;
    }

    /** Copies the selected days into list. */
    public void getTimeList(ArrayList<String> list) {
        if (list != timeList) {
            list.clear();
            list.addAll(timeList);
        }
    }

    /** Order counts by day; keys may carry a time part after the date. */
    public void notifyOrderCount(Map<String, Integer> counts) {
        orderCounts.clear();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            String key = e.getKey();
            if (key != null && key.length() >= 10) {
                orderCounts.put(key.substring(0, 10), e.getValue());
            }
        }
    }

    @Override
    public int getCount() {
        return WEEKS;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewGroup page = (ViewGroup) views.get(((position % views.size()) + views.size()) % views.size());
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        page.setTag(position);
        container.addView(page);
        bindWeek(page, position);
        return page;
    }

    /**
     * Pages stay attached: instantiateItem moves a page to the end of the pager's children, so after
     * rebuilding the pages around the current one the schedule screen finds it as child 2.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    private void bindWeek(ViewGroup page, int position) {
        Calendar day = new GregorianCalendar();
        // A week runs from Sunday (DAY_OF_WEEK 1) to Saturday.
        int dayOfWeek = day.get(Calendar.DAY_OF_WEEK) - 1;
        day.add(Calendar.DATE, -dayOfWeek + (position - WEEKS / 2) * 7);
        for (int i = 0; i < page.getChildCount(); i++) {
            final String date = dayFormat.format(day.getTime());
            View cell = page.getChildAt(i);
            ((TextView) cell.findViewById(R.id.tv_date)).setText(date + " 00:00:00");
            ((TextView) cell.findViewById(R.id.tv_week)).setText(weekFormat.format(day.getTime()));
            ((TextView) cell.findViewById(R.id.tv_day)).setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            Integer count = orderCounts.get(date);
            ((TextView) cell.findViewById(R.id.tv_count)).setText(count == null || count == 0 ? ""
                    : context.getString(R.string.orders_of_day, count));
            cell.setSelected(date.equals(strToday));
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStrToday(date);
                    for (View view : views) {
                        if (view.getTag() instanceof Integer) {
                            bindWeek((ViewGroup) view, (Integer) view.getTag());
                        }
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(date);
                    }
                }
            });
            day.add(Calendar.DATE, 1);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(String date);
    }
}
