/*
 * Shows the driver's performance as three swipeable pages, each a DisReserveFragment whose
 * "data_type" argument picks the order set: 1, 2 and 0 for the booked, finished and cancelled
 * tabs, in that order. The tab labels and the pager stay in step in both directions: a label click
 * moves the pager, and the underline indicator's position callback marks the matching label as
 * selected. getMyAchievement builds the paged performance request and posts it for a handler the
 * caller supplies.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PingFragmentPagerAdapter;
import com.garsafen.driver.bean.netbean.MyAchievement;
import com.garsafen.driver.fragment.DisReserveFragment;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyAchievementActivity extends BaseActivity implements UnderlinePageIndicator.PagerPositionListener {
    private View ll_back;
    private TextView tv_has_book, tv_finish, tv_cancel;// 已预订 已完成 已取消
    private TextView tv_title_center;
    private PingFragmentPagerAdapter myAdapter;
    private UnderlinePageIndicator indicator;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        initView();
    }

    private void initView() {
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(getText(R.string.my_achievement));
        tv_has_book = (TextView) $(R.id.tv_has_book, true);
        tv_finish = (TextView) $(R.id.tv_finish, true);
        tv_cancel = (TextView) $(R.id.tv_cancel, true);

        indicator = (UnderlinePageIndicator) $(R.id.indicator);
        viewPager = (ViewPager) $(R.id.viewPager);
        // The order of this list sets the page index used by changeTextClolor and onClick: 0
        // booked, 1 finished, 2 cancelled.
        List<Fragment> fList = new ArrayList<Fragment>();
        DisReserveFragment reserveReserveFragment = new DisReserveFragment();
        Bundle resBundle = new Bundle();
        resBundle.putInt("data_type", 1);
        reserveReserveFragment.setArguments(resBundle);
        DisReserveFragment finishReserveFragment = new DisReserveFragment();
        Bundle finBundle = new Bundle();
        finBundle.putInt("data_type", 2);
        finishReserveFragment.setArguments(finBundle);
        DisReserveFragment cancelReserveFragment = new DisReserveFragment();
        Bundle canBundle = new Bundle();
        canBundle.putInt("data_type", 0);
        cancelReserveFragment.setArguments(canBundle);
        fList.add(reserveReserveFragment);
        fList.add(finishReserveFragment);
        fList.add(cancelReserveFragment);
        myAdapter = new PingFragmentPagerAdapter(getSupportFragmentManager(), fList);
        viewPager.setAdapter(myAdapter);
        // A limit of 3 with only three pages keeps every page's fragment in place instead of
        // tearing down off-screen ones.
        viewPager.setOffscreenPageLimit(3);
        indicator.setViewPager(viewPager);
        indicator.setFades(false);
        indicator.setSelectedColor(getResources().getColor(R.color.ctrip_blue));
        indicator.setBackgroundColor(getResources().getColor(R.color.white));
        // The indicator reports page changes through setPagerPosition, which updates the label
        // selection.
        indicator.setPagerPositionListener(this);

    }

    /**
     * 获取我的成果列表
     *
     * @param mHandler
     * @param flagId           分页使用
     * @param rollDirection    向上或向下
     * @param rowCount         每页条数
     * @param orderStatus      订单状态
     * @param currentPage      当前页
     */
    public void getMyAchievement(Handler mHandler, String flagId,
                               String rollDirection, int rowCount, int orderStatus, int currentPage) {
        // The identity fields come from the stored sid and driverId; the reply is delivered to the
        // handler passed in, tagged HANDLER_Query_Performance.
        MyAchievement myAchievement = new MyAchievement();
        myAchievement.setSid(SPUtil.getString(mContext, "sid", ""));
        myAchievement.setDriverId(SPUtil.getString(mContext, "driverId", ""));
        myAchievement.setRollDirection(rollDirection);
        myAchievement.setRowCount(rowCount);
        myAchievement.setOrderStatus(orderStatus);
        myAchievement.setCurrentPage(currentPage);
        // flagId, rollDirection, rowCount and currentPage pass through unchanged, so the caller
        // holds all paging state.
        myAchievement.setFlagId(flagId);
        String content = gson.toJson(myAchievement);
        String data = EncodeUtil.encodeBean(
                "distributionorder_queryPerformance", content);
        sendPost(mHandler, data, Contact.HANDLER_Query_Performance);
    }

    @Override
    public void setPagerPosition(int position) {
        changeTextClolor(position);
    }

    /**
     * 改变文字 背景颜色
     *
     * @param position
     */
    private void changeTextClolor(int position) {
        // Exactly one label is selected for positions 0 to 2; any other position leaves the labels
        // as they were.
        if (position == 0) {
            tv_has_book.setSelected(true);
            tv_finish.setSelected(false);
            tv_cancel.setSelected(false);
        }
        if (position == 1) {
            tv_has_book.setSelected(false);
            tv_finish.setSelected(true);
            tv_cancel.setSelected(false);
        }
        if (position == 2) {
            tv_has_book.setSelected(false);
            tv_finish.setSelected(false);
            tv_cancel.setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_has_book:
                // Passing false switches pages without the slide animation.
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tv_finish:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tv_cancel:
                viewPager.setCurrentItem(2, false);
                break;
        }
    }


}
