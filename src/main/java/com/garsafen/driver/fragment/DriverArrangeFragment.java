/*
 * Shows a swipeable week calendar above a list of car service rows for the chosen day. Setup reads
 * a saved day and a flag through SPUtil, builds four week views into WeekCalendarAdpter, and
 * starts two requests: getData asks for per-day order counts over 31 days, and getDayDateil asks
 * for one day's details. Both build a request bean with the stored session id, serialise it with
 * gson, wrap it with EncodeUtil.encodeBean and send it with sendPost to mHandler. The handler
 * feeds counts to the calendar adapter and rows to the list, then hides the loading indicators.
 * onPause saves the adapter's day and sets the flag that the next onActivityCreated reads back,
 * and setUserVisibleHint reports page start and end to MobclickAgent.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.mycalendar.calendar.abs.RefreshListener;
import com.ctrip.mycalendar.calendar.fragment.widget.HasTwoAdapterViewpager;
import com.ctrip.mycalendar.calendar.utils.DateUtils;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.SingleServiceOrderActivity;
import com.garsafen.driver.adapter.DriverArrangeAdapter;
import com.garsafen.driver.adapter.DriverArrangeRyAdapter;
import com.garsafen.driver.adapter.WeekCalendarAdpter;
import com.garsafen.driver.bean.QueryDayCarDetailBean;
import com.garsafen.driver.bean.QueryDayCountBean;
import com.garsafen.driver.bean.netbean.QueryDayCarDetail;
import com.garsafen.driver.bean.netbean.QueryDayCount;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务安排
 */

public class DriverArrangeFragment extends BaseFragment implements RefreshListener, WeekCalendarAdpter.OnItemClickListener, DriverArrangeRyAdapter.OnRecyclerViewItemClickListener {
    private HasTwoAdapterViewpager viewpagerWeek;
    private TextView tv_month;
    private WeekCalendarAdpter weekCalendarAdpter;
    
    private ListView listview;
    private DriverArrangeAdapter driverArrangeAdapter;
    /**
     * Handed to the week adapter at construction and refilled by weekCalendarAdpter.getTimeList in
     * refreshListener.
     */
    private ArrayList<String> timeList = new ArrayList<>();
    /**
     * One list serves both the list adapter and the click listener, so positions from clicks index
     * straight into it.
     */
    private List<QueryDayCarDetailBean.RowsBean> rows;

    /**
     * Day-to-count map, replaced by each successful count reply and pushed into the week adapter.
     */
    private Map<String, Integer> maps = new HashMap<>();

    /**
     * Read from preferences in onActivityCreated and set true there by onPause; onPageSelected
     * uses it once to pick which pager child to read, then clears it.
     */
    private boolean isFirst = false;
    private String strToday;
    /**
     * Static, so shared by every instance; holds the last count query start, which refushData
     * resends, and onDestroy clears it.
     */
    private static String strartTime;
    /**
     * Static like strartTime; holds the last day given to getDayDateil so refushData can repeat
     * it.
     */
    private static String date;
    /**
     * Guards the analytics calls in setUserVisibleHint, which can be invoked before onCreate has
     * run.
     */
    private boolean isCreated=false;
    private String pageName="";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated=true;
        // Class.toString() gives "class com.garsafen.driver.fragment.DriverArrangeFragment";
        // cutting after the last '.' leaves "DriverArrangeFragment" as the analytics page name.
        pageName=getClass().toString();
        pageName=pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_arrange, null);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initview looks views up through getActivity(), so it must run after the fragment's view
        // is attached, which onActivityCreated ensures.
        initview();//初始化view控件

        // Both values are written by onPause, so they are set only after the fragment has been
        // paused once.
        strToday = SPUtil.getString(mContext,"strToday",null);//获取当前天额时间
        isFirst = SPUtil.getBoolean(mContext,"isFirst",false);

        // initCalender already requests details for the adapter's own day, so a saved day sends a
        // second detail request below.
        initCalender(strToday);

        if (strToday != null && !TextUtils.isEmpty(strToday)) {
            if (!isFirst) {
                // The saved day is pushed into the adapter only when the flag is false.
                weekCalendarAdpter.setStrToday(strToday);
            }
            // Clears the saved day so a later creation without a pause does not reuse it.
            SPUtil.saveString(mContext,"strToday",null);
            getDayDateil(strToday);//根据当前天查询天的详情
        }
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_QueryDayCount_SUCCESS://获取各天的订单数量
                    maps = (Map<String, Integer>) msg.obj;
                    if (maps != null) {
                        // After the counts are set, the current page is instantiated again so its
                        // cells redraw with them.
                        weekCalendarAdpter.notifyOrderCount(maps);

                        int currentItem = viewpagerWeek.getCurrentItem();
                        weekCalendarAdpter.instantiateItem(viewpagerWeek,currentItem);
                    }
                    break;
                case Contact.HANDLER_QueryDayCount_FAIL://获取各天的订单数量失败
                    QueryDayCountBean queryDayCountBean = (QueryDayCountBean) msg.obj;
                    if (queryDayCountBean != null) {
                        String msgs = queryDayCountBean.getUserMsg();
                        if (msgs != null && !TextUtils.isEmpty(msgs)) {
                            ToastUtil.showToast(mContext, msgs);
                        } else {
                            ToastUtil.showToast(mContext, R.string.chuli_fail);
                        }
                    }
                    break;
                case Contact.HANDLER_QueryDayCarDetail_SUCCESS://获取某天的订单详情
                    QueryDayCarDetailBean  queryDayCarDetailBean = (QueryDayCarDetailBean) msg.obj;
                    // The rows replace the list the click listener reads, so taps always match the
                    // latest reply.
                    rows = queryDayCarDetailBean.getRows();

                    driverArrangeAdapter.notifyData(rows);
                    break;
                case Contact.HANDLER_QueryDayCarDetail_FAIL://获取某天的订单详情失败
                    QueryDayCarDetailBean  queryDayCarDetailBeans = (QueryDayCarDetailBean) msg.obj;
                    if (queryDayCarDetailBeans != null) {
                        String msgs = queryDayCarDetailBeans.getUserMsg();
                        if (msgs != null && !TextUtils.isEmpty(msgs)) {
                            ToastUtil.showToast(mContext, msgs);
                        } else {
                            ToastUtil.showToast(mContext, R.string.chuli_fail);
                        }
                    }
                    break;
            }

            // Both hide calls run after every message, including codes no case handles.
            hideLoading();
            HideLoading();
        }
    };

    public void getData(String strartTime) {
        this.strartTime = strartTime;
        QueryDayCount queryDayCount = new QueryDayCount();
        queryDayCount.setSid(SPUtil.getString(mContext,"sid",""));
        queryDayCount.setStartTime(strartTime);
        // Asks for 31 days of counts starting at strartTime.
        queryDayCount.setDayCount(31);
        String json = gson.toJson(queryDayCount);
        String data = EncodeUtil.encodeBean("car_queryDayCount", json);
        // Replies come back to mHandler as the QueryDayCount success or failure codes.
        sendPost(mHandler,data, Contact.HANDLER_QueryDayCount);
    }

    @Override
    protected void lazyLoad() {
        Log.i("aaa","显示了");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //初始化view控件
    private void initview() {
        rows = new ArrayList<>();
        tv_month = (TextView) getActivity().findViewById(R.id.tv_month);
        viewpagerWeek = (HasTwoAdapterViewpager) getActivity().findViewById(R.id.calendar_viewpager_week);
        listview = (ListView) getActivity().findViewById(R.id.arrange_listview);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's count is the sum of its countrows; counts 2 and 3 give 5, and
                // null countrows give 0.
                QueryDayCarDetailBean.RowsBean rowsBean = rows.get(position);
                List<QueryDayCarDetailBean.RowsBean.CountrowsBean> countrows = rowsBean.getCountrows();

                int totalNum = 0;
                if (countrows != null) {
                    for (QueryDayCarDetailBean.RowsBean.CountrowsBean c : countrows) {
                        totalNum+=c.getCount();
                    }
                }

                gotoOrderDetail(position,totalNum);
            }
        });
        driverArrangeAdapter = new DriverArrangeAdapter(mContext,rows);
        listview.setAdapter(driverArrangeAdapter);
    }

    //初始化viewpager控件
    private void initCalender(String Today) {
        viewpagerWeek.setListener(this);
        List<View> viewss = new ArrayList<>();
        LinearLayout layoutri = (LinearLayout) View
                .inflate(getActivity(), R.layout.week, null);
        LinearLayout layout1ri = (LinearLayout) View
                .inflate(getActivity(), R.layout.week, null);
        LinearLayout layout2ri = (LinearLayout) View
                .inflate(getActivity(), R.layout.week, null);
        LinearLayout layout3ri = (LinearLayout) View
                .inflate(getActivity(), R.layout.week, null);

        viewss.add(layoutri);
        viewss.add(layout1ri);
        viewss.add(layout2ri);
        viewss.add(layout3ri);
        weekCalendarAdpter = new WeekCalendarAdpter(viewss, getActivity(), timeList, Today);
        weekCalendarAdpter.setHandler(mHandler);
        weekCalendarAdpter.setOnItemClickListener(this);

        viewpagerWeek.setAdapter(weekCalendarAdpter);
        // The middle page, getCount()/2, is the current week; page offsets from it are whole
        // weeks, as onPageSelected's date arithmetic shows.
        viewpagerWeek.setCurrentItem(weekCalendarAdpter.getCount() / 2);
        viewpagerWeek.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Calendar today = new GregorianCalendar();
                today.setTimeInMillis(System.currentTimeMillis());
                int day_of_week = today.get(Calendar.DAY_OF_WEEK) - 1;
                if (day_of_week == 0) {
                    day_of_week = 7;
                }
                today.add(Calendar.DATE, -day_of_week);
                today.add(Calendar.DATE, -(weekCalendarAdpter.getCount() / 2 - position) * 7);
                // The new page and its two neighbours are rebuilt so the pages next to it are
                // ready when swiping.
                weekCalendarAdpter.instantiateItem(viewpagerWeek, viewpagerWeek.getCurrentItem() - 1);
                weekCalendarAdpter.instantiateItem(viewpagerWeek, viewpagerWeek.getCurrentItem());
                weekCalendarAdpter.instantiateItem(viewpagerWeek, viewpagerWeek.getCurrentItem() + 1);

                weekCalendarAdpter.getStrToday();
                weekCalendarAdpter.getToday().get(Calendar.DATE);
                // The first selection after a pause reads the date cell from pager child 1, later
                // ones from child 2; the text goes to setYearAndMonth, which also re-queries
                // counts.
                if (isFirst) {
                    TextView date =  (TextView)((ViewGroup)viewpagerWeek.getChildAt(1)).getChildAt(0).findViewById(R.id.tv_date);
                    String curFirDay = date.getText().toString();
                    setYearAndMonth(curFirDay);
                    isFirst = false;
                } else {
                    TextView date =  (TextView)((ViewGroup)viewpagerWeek.getChildAt(2)).getChildAt(0).findViewById(R.id.tv_date);
                    String curFirDay = date.getText().toString();
                    setYearAndMonth(curFirDay);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        String today = weekCalendarAdpter.getStrToday();//获取当前天

        //设置当前天对应的年月
        String strToday = DayUtils.getCurrDaySta(today)+" 00:00:00";
        setYearAndMonth(strToday);
        getDayDateil(today);
    }

    //设置年月
    private void setYearAndMonth(String strDay) {
        try {
            if (strDay != null && !TextUtils.isEmpty(strDay)) {
                String strDate = DayUtils.getDateFormatYearAndMonth(strDay);
                tv_month.setText(strDate);

                showLoading();
                getData(strDay);
            } else {
                viewpagerWeek.getChildCount();
                TextView date =  (TextView)((ViewGroup)viewpagerWeek.getChildAt(2)).getChildAt(0).findViewById(R.id.tv_date);
                String curFirDay = date.getText().toString();
                String strDate = DayUtils.getTimeFormatYearAndMonth(curFirDay);
                tv_month.setText(strDate);

                getData(curFirDay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like setYearAndMonth but only updates the month label, with no count request or
     * loading indicator.
     */
    private void getCurrMonthTime(String strDay) {
        try {
            if (strDay != null && !TextUtils.isEmpty(strDay)) {
                String strDate = DayUtils.getDateFormatYearAndMonth(strDay);
                tv_month.setText(strDate);
            } else {
                viewpagerWeek.getChildCount();
                TextView date =  (TextView)((ViewGroup)viewpagerWeek.getChildAt(2)).getChildAt(0).findViewById(R.id.tv_date);
                String curFirDay = date.getText().toString();
                String strDate = DayUtils.getTimeFormatYearAndMonth(curFirDay);
                tv_month.setText(strDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //星期条目点击事件回调
    @Override
    public void onItemClick(String date) {
        showLoading();

        String strDate = DayUtils.getDateFormatYearAndMonth(date);
        tv_month.setText(strDate);
        getDayDateil(date);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    //跳转到某天的具体的订单详情界面
    private void gotoOrderDetail(int position,int totalNum) {
        QueryDayCarDetailBean.RowsBean rowsBean = rows.get(position);
        // The query date comes from the adapter's current day, not from the row, with the time
        // appended as in getDayDateil.
        String queryDate = weekCalendarAdpter.getStrToday()+" 00:00:00";
        Intent intent = new Intent(mContext, SingleServiceOrderActivity.class);
        intent.putExtra("rowsBean",rowsBean);
        intent.putExtra("queryDate",queryDate);
        intent.putExtra("totalNum",totalNum);

        startActivity(intent);
    }

    /**
     * Repeats both requests with the static values from the last getData and getDayDateil calls;
     * after onDestroy both are null.
     */
    public void refushData() {
        getData(strartTime);
        getDayDateil(date);
    }

    //获取某天的订单详细信息
    public void getDayDateil(String strartTime) {
        // Assigns the static date field, so the value is shared across instances.
        this.date = strartTime;
        QueryDayCarDetail queryDayCarDetail = new QueryDayCarDetail();
        queryDayCarDetail.setSid(SPUtil.getString(mContext,"sid",""));
        // Callers pass only the day; the midnight time part is added here.
        queryDayCarDetail.setDayTime(strartTime + " 00:00:00");
        String json = gson.toJson(queryDayCarDetail);
        String data = EncodeUtil.encodeBean("car_queryDayCarDetail", json);
        sendPost(mHandler,data, Contact.HANDLER_QueryDayCarDetail);
    }

    @Override
    public void refreshListener(ViewPager viewPager) {
        currentItem = 0;
        currentItem = getWeekCurrentItem();
        if (DateUtils.getWeekStr(DateUtils.stringToDate(
                weekCalendarAdpter.getSelectTime())).equals("星期日")) {
            ++currentItem;
        }
        weekCalendarAdpter.getTimeList(timeList);
        int odl = viewPager.getCurrentItem();
        // Jumps without animation; the page change listener still runs for the new page.
        viewPager.setCurrentItem(currentItem, false);
        // 根据滑动的距离，不全部刷新周历
        if (Math.abs(odl - currentItem) <= 1) {
            weekCalendarAdpter.instantiateItem(viewPager,
                    viewPager.getCurrentItem() - 1);
            weekCalendarAdpter.instantiateItem(viewPager,
                    viewPager.getCurrentItem());
            weekCalendarAdpter.instantiateItem(viewPager,
                    viewPager.getCurrentItem() + 1);
        }
        weekCalendarAdpter.notifyDataSetChanged();
    }

    /**
     * Shared with refreshListener, which overwrites it with each computed page.
     */
    int currentItem = 0;

    /**
     * Counts days from the Sunday before today (today itself goes back seven days when it is
     * Sunday) to the selected time and turns them into a page index around the middle. Integer
     * division truncates toward zero, so dayOffset 10 gives weekOffset 1 and page getCount()/2 +
     * 1, while dayOffset -3 gives weekOffset 0 and page getCount()/2 - 1.
     */
    public int getWeekCurrentItem() {
        Calendar today = new GregorianCalendar();
        today.setTimeInMillis(System.currentTimeMillis());
        int day_of_week = today.get(Calendar.DAY_OF_WEEK) - 1;
        if (day_of_week == 0) {
            day_of_week = 7;
        }
        today.add(Calendar.DATE, -day_of_week);

        String time = weekCalendarAdpter.getSelectTime();
        Date date = DateUtils.stringToDate(time);
        Calendar sele = new GregorianCalendar();
        sele.setTimeInMillis(date.getTime());
        // Both times are cut to seconds and cast to int before subtracting; dividing by 3600 and
        // 24 turns the gap into whole days.
        int dayOffset = ((int) (sele.getTime().getTime() / 1000) - (int) (today
                .getTime().getTime() / 1000)) / 3600 / 24;
        int weekOffset;
        if (Math.abs(dayOffset) % 7 == 0) {
            weekOffset = Math.abs(dayOffset) / 7;
        } else {
            weekOffset = Math.abs(dayOffset) / 7;
        }
        return dayOffset >= 0 ? weekCalendarAdpter.getCount() / 2 + weekOffset : weekCalendarAdpter.getCount() / 2 - weekOffset - 1;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static fields stops a later instance from resending this one's queries
        // through refushData.
        strartTime = null;
        date = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved values are read back in the next onActivityCreated; setting isFirst makes the next
        // page selection read pager child 1.
        String strToday = weekCalendarAdpter.getStrToday();
        SPUtil.saveString(mContext,"strToday",strToday);
        SPUtil.saveBoolean(mContext,"isFirst",true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility turns start or end the analytics page named by pageName.
        if(isCreated){
            if(isVisibleToUser){
                MobclickAgent.onResume(mContext);
                MobclickAgent.onPageStart(pageName);
            }else {
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }
    }
}
