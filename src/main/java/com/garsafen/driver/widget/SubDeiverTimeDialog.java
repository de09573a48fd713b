/*
 * Shows a bottom dialog with a month-by-month calendar of the current month and the three months
 * before it, for picking one past day. A background task first builds one CalendarBean per month,
 * each holding a Sunday-first grid of DateBeans. Once the task finishes, an outer RecyclerView
 * lists the months, and each month row holds its own seven-column grid. Tapping a selectable day
 * stores it as the shared selection, redraws, reports it to the CalendarListener together with the
 * current type, and dismisses after one second. Only days before today can be picked; today is
 * labelled and disabled.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.CalendarBean;
import com.garsafen.driver.bean.CalendarListener;
import com.garsafen.driver.bean.DateBean;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SubDeiverTimeDialog extends Dialog{

    private View rootView;

    private Display display;
    private Context mContext;
    private LinearLayout weekLayout;

    private List<CalendarBean> calendars = new ArrayList<>();

    /**
     * Month offsets relative to the current month. initData adds j - 3 months for j from 0 to 3,
     * so four months are built: three earlier months, then the current one last.
     */
    private int[] startToEndMonth = {0, 3};//显示范围为3个月前到当前月份
    private static String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
    private RecyclerView recyclerView;
    private RecyclerAdapter groupAdatper;
    private HashMap<String, String> priceMap = new HashMap<>();
    /**
     * Static, so the range is shared by every instance of the dialog; jumpDateSize reads it.
     */
    private static DateBean startDateBean, endDateBean;//起止日期
    /**
     * Static and shared across instances. SubRecyclerAdapter marks a cell selected when its date
     * string equals this bean's date string.
     */
    private static DateBean selectBean;

    public SubDeiverTimeDialog(@NonNull Context context) {
        super(context);
        initDialog(context);
    }

    public SubDeiverTimeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected SubDeiverTimeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    /**
     * Calendar data is built on a background task. recyclerView and groupAdatper stay null until
     * onPostExecute runs initView; showDialog and setSelectType called before then skip the scroll
     * and the redraw, which initView does with the state set.
     */
    private void initDialog(Context context) {
        mContext = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_subdriver_select_time, null);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();//屏幕对象

        rootView.setMinimumWidth(display.getWidth());
        // The task runs before the content view is set, but it only touches views in
        // onPostExecute, after rootView is in place.
        new CalendarAsync().execute();

        setContentView(rootView);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = display.getWidth();
        // Integer division happens before the multiply, e.g. a height of 1925 gives 192 * 7 = 1344
        // pixels.
        lp.height = display.getHeight() / 10 * 7;
        dialogWindow.setAttributes(lp);
    }

    /**
     * doInBackground fills calendars off the main thread. onPostExecute calls initView whatever
     * the result, so a failure in initData leaves whatever months were added before the exception.
     */
    class CalendarAsync extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                initData();
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            initView();
        }

    }

    /**
     * Builds the month list over the same calendars list the task filled, then rebuilds the
     * weekday header as seven equal-weight cells.
     */
    private void initView() {
        weekLayout = (LinearLayout) rootView.findViewById(R.id.week_layout);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_calendar);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        groupAdatper = new RecyclerAdapter(calendars);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(groupAdatper);
        weekLayout.removeAllViews();

        for (int i = 0; i < weeks.length; i++) {
            TextView weekHint = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            weekHint.setLayoutParams(layoutParams);
            weekHint.setGravity(Gravity.CENTER);
            weekHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            weekHint.setText(weeks[i]);
            // Indices 0 and 6 are Sunday and Saturday, the same columns that SubRecyclerAdapter
            // colours red for DAY_OF_WEEK 1 and 7.
            if (i == 0 || i == (weeks.length - 1)) {
                weekHint.setTextColor(Color.parseColor("#D83939"));
            } else {
                weekHint.setTextColor(Color.parseColor("#111111"));
            }
            weekLayout.addView(weekHint);

        }
    }

    /**
     * Sent back with each selection; set by setSelectType.
     */
    private int type;
    /**
     * Called from a day-cell click. The listener is notified at once, and the dismiss runs 1000 ms
     * later on mHandler so the redrawn selection stays visible until then.
     */
    public void selectDay(DateBean selectBean) {
        this.selectBean =selectBean;
        groupAdatper.notifyDataSetChanged();
        if(calendarListener !=null){
            calendarListener.onDaySelect(this.selectBean,type);
        }
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        },1000);
    }

    /**
     * 判断日期是否在起止日期区间内
     */
    private boolean jumpDateSize(DateBean bean) {
        // True when the bean's date lies in the start..end range, bounds included. With no end
        // date it needs an exact string match with the start. With an end date, a parse failure
        // leaves the result false.
        boolean result = false;
        if (bean != null && bean.getDate() != null && startDateBean != null && startDateBean.getDate() != null) {
            String dateStr = bean.getDate();
            String endDate = null;
            String startDate = startDateBean.getDate();
            if (endDateBean != null) {
                endDate = endDateBean.getDate();
            }
            if (endDate == null) {
                result = startDate.equals(dateStr);
            } else {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = df.parse(dateStr);
                    Date date1 = df.parse(startDate);
                    Date date2 = df.parse(endDate);
                    result = date.getTime() >= date1.getTime() && date.getTime() <= date2.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * One item per month. It holds the dialog's calendars list itself, so months added in initData
     * show up without copying.
     */
    public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CONTENT = 0x1;
        private List<CalendarBean> results = new ArrayList<>();
        private HashMap<String, String> priceMap = new HashMap<>();

        public RecyclerAdapter(List<CalendarBean> results) {
            this.results = results;
        }

        /**
         * Replaces the price map that initItemView passes down to every month's grid, then redraws
         * all months.
         */
        public void updateForPrice(HashMap<String, String> priceMap) {
            this.priceMap = priceMap;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.calendar_group_item, parent, false);
            return new CalendarViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            initItemView(holder, position, results.get(position));
        }

        @Override
        public int getItemCount() {
            return results != null ? results.size() : 0;
        }

        /**
         * The holder's grid adapter is reused across months; showResult swaps in this month's
         * cells and the current price map.
         */
        private void initItemView(RecyclerView.ViewHolder holder, int position, final CalendarBean calendarBean) {
            CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
            viewHolder.mTitle.setText(calendarBean.getShownTitle());
            viewHolder.subAdapter.showResult(calendarBean.getDateBeans(), priceMap);

        }

        class CalendarViewHolder extends RecyclerView.ViewHolder {

            RecyclerView recyclerView;
            SubRecyclerAdapter subAdapter;
            List<DateBean> subResults = new ArrayList<>();
            TextView mTitle;

            public CalendarViewHolder(View itemView) {
                super(itemView);
                mTitle = (TextView) itemView.findViewById(R.id.month_title);

                recyclerView = (RecyclerView) itemView.findViewById(R.id.month_recycler);
                // Seven columns make each grid row one week; cell index i lands in column i % 7,
                // with Sunday first.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 7);
                recyclerView.setLayoutManager(gridLayoutManager);
                subAdapter = new SubRecyclerAdapter(subResults, calendarListener);
                recyclerView.setAdapter(subAdapter);
            }
        }
    }


    /**
     * Drives one month's grid. Clicks on a cell go through the dialog's selectDay, which updates
     * the static selection shared by all month grids.
     */
    public class SubRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<DateBean> results = new ArrayList<>();
        private HashMap<String, String> priceMap = new HashMap<>();
        private CalendarListener calendarListener;

        public SubRecyclerAdapter(List<DateBean> results, CalendarListener calendarListener) {
            this.results = results;
            this.calendarListener = calendarListener;
        }

        public void showResult(List<DateBean> results, HashMap<String, String> priceMap) {
            this.results = results;
            this.priceMap = priceMap;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.calendar_child_item, parent, false);
            return new SubCalendarViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            initItemView(holder, position, results.get(position));
        }

        @Override
        public int getItemCount() {
            return results != null ? results.size() : 0;
        }

        private void initItemView(RecyclerView.ViewHolder holder, int position, final DateBean bean) {
            SubCalendarViewHolder viewHolder = (SubCalendarViewHolder) holder;

            viewHolder.mDay.setText(bean.getShownDay());

            if (priceMap != null && !TextUtils.isEmpty(priceMap.get(bean.getFomartTag())) ||
                    TextUtils.isEmpty(bean.getSpecialDayTag())) {
            }


            // Padding cells have no date, so they never match the selection.
            if ((null != selectBean && null != bean && null != bean.getDate() && null != selectBean.getDate()
                    && bean.getDate().equals(selectBean.getDate()))) {
                viewHolder.itemView.setSelected(true);
                viewHolder.mDay.setTextColor(Color.parseColor("#ffffff"));
                viewHolder.mSubDay.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.itemView.setSelected(false);
                viewHolder.mDay.setTextColor(Color.parseColor("#111111"));
                viewHolder.mSubDay.setTextColor(Color.parseColor("#111111"));
            }


            // Runs after the selection colours, so it always overrides mDay's colour; only mSubDay
            // keeps the selection colour. Disabled cells turn grey, and enabled weekend cells
            // (DAY_OF_WEEK 1 = Sunday, 7 = Saturday) turn red.
            if (!bean.isCanSelect()) {
                viewHolder.mDay.setTextColor(Color.parseColor("#D5D5D5"));
            } else {
                if (bean.getDayOfWeek() == 1 || bean.getDayOfWeek() == 7) {
                    viewHolder.mDay.setTextColor(Color.parseColor("#D83939"));
                } else {
                    viewHolder.mDay.setTextColor(Color.parseColor("#111111"));
                }
            }

            // Clicks on disabled cells, including padding and today, do nothing.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isCanSelect()) {
                        selectDay(bean);
                    }
                }
            });

        }

        class SubCalendarViewHolder extends RecyclerView.ViewHolder {
            View viewContent;
            TextView mDay;//日期数
            TextView mSubDay;

            public SubCalendarViewHolder(View itemView) {
                super(itemView);
                mDay = (TextView) itemView.findViewById(R.id.day);
                mSubDay = (TextView) itemView.findViewById(R.id.subday);
                viewContent = itemView.findViewById(R.id.view_content);
            }
        }
    }

    /**
     * 初始化数据，计算每天的日期属性
     */
    private void initData() {

        // Every per-day Calendar is cloned from this one, so each keeps the current time of day; a
        // cell for today therefore compares equal to it below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        for (int j = startToEndMonth[0], index = 0; j <= startToEndMonth[1]; j++, index++) {
            CalendarBean calendarBean = new CalendarBean();
            Calendar cal = (Calendar) calendar.clone();
            // For j = 0..3 this moves -3, -2, -1 and 0 months. If the current month is March, the
            // loop builds December, January, February and March, in that order.
            cal.add(Calendar.MONTH, j - startToEndMonth[1]);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            calendarBean.setYear(cal.get(Calendar.YEAR));
            calendarBean.setMonth(cal.get(Calendar.MONTH) + 1);
            calendarBean.setShownTitle(calendarBean.getYear() + "-" + calendarBean.getMonth());

            int firstWeek = cal.get(Calendar.DAY_OF_WEEK);//某月第一天是星期几

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so this counts the blank cells before day 1
            // in a Sunday-first row: a month starting on Wednesday (4) gets 3 blanks.
            int emptyCount = firstWeek - 1;

            // Rolling day 1 back by one wraps to the last day of the same month without changing
            // the month, giving the day count.
            cal.roll(Calendar.DAY_OF_MONTH, -1);
            int days = cal.get(Calendar.DAY_OF_MONTH);//某月的天数
            List<DateBean> tempList = new ArrayList<>();

            // A month starting on Saturday (6 blanks) with 31 days needs 37 cells, so 6 rows (42
            // cells). A 28-day month starting on Sunday fills exactly 5 rows (35 cells).
            int rows = (emptyCount + days) > 35 ? 6 : 5;

            for (int i = 0; i < rows * 7; i++) {
                DateBean dateBean = new DateBean();
                dateBean.setGroupIndex(index);
                dateBean.setChildIndex(i);
                Calendar dayCal = (Calendar) cal.clone();
                // Leading and trailing padding cells are disabled and blank. They get no date, day
                // numbers or saved calendar.
                if (i < emptyCount) {
                    dateBean.setCanSelect(false);
                    dayCal.add(Calendar.DAY_OF_MONTH, i - emptyCount);
                    dateBean.setShownDay("");
                    dateBean.setNongliDay("");

                    tempList.add(dateBean);
                } else if (i >= (emptyCount + days)) {
                    dateBean.setCanSelect(false);
                    dayCal.add(Calendar.MONTH, 1);
                    dayCal.set(Calendar.DAY_OF_MONTH, i - (emptyCount + days) + 1);
                    dateBean.setShownDay("");
                    dateBean.setNongliDay("");

                    tempList.add(dateBean);
                } else {
                    // Day number = i - emptyCount + 1. With 3 blanks, cell 3 is day 1. The date
                    // string is year-month-day without zero padding, e.g. month 3 day 5 gives
                    // "...-3-5".
                    dayCal.set(Calendar.DAY_OF_MONTH, i - emptyCount + 1);
                    dateBean.setShownDay(String.valueOf(dayCal.get(Calendar.DAY_OF_MONTH)));
                    dateBean.setYear(dayCal.get(Calendar.YEAR));
                    dateBean.setMonth(dayCal.get(Calendar.MONTH) + 1);
                    dateBean.setDay(dayCal.get(Calendar.DAY_OF_MONTH));
                    dateBean.setDate(dayCal.get(Calendar.YEAR) + "-" + (dayCal.get(Calendar.MONTH) + 1) + "-" + dayCal.get(Calendar.DAY_OF_MONTH));
                    dateBean.setDayOfWeek(dayCal.get(Calendar.DAY_OF_WEEK));

                    // Days before now are selectable. Today's cell matches calendar exactly, so it
                    // is shown as 今天 and disabled, and later days stay disabled.
                    if (dayCal.before(calendar)) {
                        dateBean.setCanSelect(true);
                    } else if (dayCal.equals(calendar)) {
                        dateBean.setShownDay("今天");
                        dateBean.setCanSelect(false);
                    } else {
                        dateBean.setCanSelect(false);
                    }
                    dateBean.setSaverCalendar(dayCal);
                    tempList.add(dateBean);
                }
            }
            calendarBean.setDateBeans(tempList);
            calendars.add(calendarBean);
        }
    }

    /**
     * Scrolls to the last month, the current one, when the list already exists; before the task
     * finishes it only shows the dialog.
     */
    public void showDialog() {
        if (groupAdatper != null) {
            recyclerView.smoothScrollToPosition(groupAdatper.getItemCount() - 1);
        }
        show();
    }

    /**
     * Clears the shared selection without redrawing; the next bind shows no highlight.
     */
    public void setSelectEmpty() {
        selectBean =null;
    }

    /**
     * Sets the type reported with the next selection and clears the current one, redrawing only
     * when the list exists.
     */
    public void setSelectType(int type) {
        this.type =type;
        selectBean =null;
        if (groupAdatper != null) {
            groupAdatper.notifyDataSetChanged();
        }
    }

    private Handler mHandler = new Handler();

    /**
     * Each CalendarViewHolder copies this field when it is created.
     */
    private CalendarListener calendarListener;

    public void setCalendarListener(CalendarListener calendarListener){
        this.calendarListener = calendarListener;
    }

}
