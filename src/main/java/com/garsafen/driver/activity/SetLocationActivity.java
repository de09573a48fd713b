/*
 * Driver rest-day settings screen with two tabs, by week and by month, shown as pages of a
 * ViewPager under an underline indicator. Tapping a tab label moves the pager, and swiping the
 * pager re-highlights the labels. getHoildayData posts a query, and mHandler takes the reply,
 * keeps the week and month lists and pushes them into the two fragments. Save reads the fragments'
 * current lists back and posts them as an update, whose reply mHandler turns into a toast.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.PingFragmentPagerAdapter;
import com.garsafen.driver.bean.DriverHoilday;
import com.garsafen.driver.bean.netbean.QueryDriverHoilday;
import com.garsafen.driver.bean.netbean.UpdateDriverHoliday;
import com.garsafen.driver.fragment.ByMonthFragment;
import com.garsafen.driver.fragment.ByWeekFragment;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 节假日设置
 *
 */
public class SetLocationActivity extends BaseActivity implements
		UnderlinePageIndicator.PagerPositionListener {

	private View ll_back;
	private UnderlinePageIndicator indicator;
	private TextView tv_by_week;
	private TextView tv_by_month;
	private ViewPager my_viewpager;
	private TextView tv_title_center;
	private ImageView iv_title_left;
	private PingFragmentPagerAdapter myAdapter;
	private ByWeekFragment byweekFragment;
	private ByMonthFragment byMonthFragment;
	public TextView tv_save;
	/**
	 * Last server message shown in a toast; each reply case in mHandler overwrites it before use.
	 */
	private String userMsg;


	/**
	 * 存放星期的集合
	 */
	private List<Integer> dayOfWeekList;
	/**
	 * 存放月的集合
	 */
	private List<Integer> dayOfMonthList;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_location);
		initView();
	}

	private void initView() {
		// The views looked up with true are exactly the four ids that onClick switches on.
		tv_save = (TextView) $(R.id.tv_save, true);
		tv_by_week = (TextView) $(R.id.tv_by_week, true);
		tv_by_month = (TextView) $(R.id.tv_by_month, true);
		// Highlights the week label at start because the pager opens on page 0.
		changeTextColor(0);

		indicator = (UnderlinePageIndicator) $(R.id.indicator);
		my_viewpager = (ViewPager) $(R.id.my_viewpager);
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setText(R.string.set_loc_title);

		iv_title_left = (ImageView) $(R.id.iv_title_left);

		ll_back = $(R.id.ll_back, true);

		// With only two pages, a limit of 3 keeps both fragments alive, so a selection made on one
		// page survives switching to the other.
		my_viewpager.setOffscreenPageLimit(3);
		List<Fragment> fList = new ArrayList<Fragment>();
		byweekFragment = new ByWeekFragment();
		byMonthFragment = new ByMonthFragment();
		// Insertion order fixes the page indices, 0 for week and 1 for month, which
		// changeTextColor and onClick depend on.
		fList.add(byweekFragment);
		fList.add(byMonthFragment);
		myAdapter = new PingFragmentPagerAdapter(
				getSupportFragmentManager(), fList);
		my_viewpager.setAdapter(myAdapter);
		indicator.setViewPager(my_viewpager);

		// 关闭指示条的淡出效果
		indicator.setFades(false);
		// 设置选定状态的点的颜色
		indicator.setSelectedColor(getResources().getColor(
				R.color.pickup_text_color));

		// 设置indicator条目的背景色
		indicator.setBackgroundColor(getResources().getColor(R.color.white));

		// The indicator reports page changes through setPagerPosition, which keeps the labels in
		// step with swipes.
		indicator.setPagerPositionListener(this);
	}
	/**
	 * Sends a query holding only the stored session id, or an empty string if none is saved. The
	 * reply comes back to mHandler as a QueryDriverHoliday success or fail message.
	 */
	public void getHoildayData() {
		QueryDriverHoilday queryDriverHoilday = new QueryDriverHoilday();
		queryDriverHoilday.setSid(SPUtil.getString(mContext, "sid", ""));
		String json = gson.toJson(queryDriverHoilday);
		String data = EncodeUtil.encodeBean("driver_queryDriverHolidayConfig",
				json);
		sendPost(mHandler, data, Contact.HANDLER_QueryDriverHoliday);
	}

	/**
	 * Clears both labels before selecting one, so a position other than 0 or 1 leaves neither
	 * highlighted.
	 */
	private void changeTextColor(int position) {
		tv_by_week.setSelected(false);
		tv_by_month.setSelected(false);
		if (position == 0) {
			tv_by_week.setSelected(true);
		}
		if (position == 1) {
			tv_by_month.setSelected(true);
		}
	}
	/**
	 * 修改司机休息日设置
	 */
	private void updateDriverHoilday(List<Integer> dayOfMonthList,
			List<Integer> dayOfWeekList) {
		// Paired with the hideLoading call at the end of handleMessage, which runs when the reply
		// arrives.
		showLoading();
		UpdateDriverHoliday updateDriverHoilday = new UpdateDriverHoliday();

		updateDriverHoilday.setSid(SPUtil.getString(mContext, "sid", ""));
		// A null list is skipped, so that field is left unset on the request instead of being set
		// to null.
		if (dayOfMonthList != null) {
			updateDriverHoilday.setDayOfMonthList(dayOfMonthList);
		}
		if (dayOfWeekList != null) {
			updateDriverHoilday.setDayOfWeekList(dayOfWeekList);
		}
		String json = gson.toJson(updateDriverHoilday);
		String data = EncodeUtil.encodeBean("driver_updateDriverHolidayConfig",
				json);
		sendPost(mHandler, data, Contact.HANDLER_UpdateDriverHoliday);
	}

	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Contact.HANDLER_QueryDriverHoliday_SUCCESS:
				// A successful query replaces both kept lists and hands them to the fragments so
				// their pages show the saved days.
				DriverHoilday bean = (DriverHoilday) msg.obj;
				dayOfMonthList = bean.getDayOfMonthList();
				dayOfWeekList = bean.getDayOfWeekList();
				byMonthFragment.setDayOfMonthList(dayOfMonthList);
				byweekFragment.setDayOfWeekList(dayOfWeekList);
				break;
			case Contact.HANDLER_QueryDriverHoliday_FAIL:
				bean = (DriverHoilday) msg.obj;
				// Reset first so that a fail message with no bean falls back to the generic
				// failure text rather than an older message.
				userMsg = null;
				if (bean != null) {
					userMsg = bean.getUserMsg();
				}
				// An empty message is treated like null: for example, userMsg "" shows
				// R.string.chuli_fail.
				if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
					ToastUtil.showToast(mContext, userMsg);
				}else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			case Contact.HANDLER_UpdateDriverHoliday_SUCCESS:
				// Update replies carry the message as a plain String, not a DriverHoilday bean.
				userMsg = (String) msg.obj;
				if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
					ToastUtil.showToast(mContext, userMsg);
				}else {
					ToastUtil.showToast(mContext, R.string.chuli_success);
				}
				break;
			case Contact.HANDLER_UpdateDriverHoliday_FAIL:
				userMsg = (String) msg.obj;
				if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
					ToastUtil.showToast(mContext, userMsg);
				}else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			}
			// Runs after every message, including codes no case matches, so the loading state is
			// always cleared.
			hideLoading();
		};
	};

	/** 监听V pagerIndicater --- 》点击左右划页时候调用 */
	@Override
	public void setPagerPosition(int position) {
		changeTextColor(position);
	}

	/** 切换页面 */
	private void changeViewPager(int item) {
		// false switches pages without the scroll animation.
		my_viewpager.setCurrentItem(item, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_by_week:
			changeViewPager(0);
			break;
		case R.id.tv_by_month:
			changeViewPager(1);
			break;
		case R.id.tv_save:
			// Reads each fragment's current selection at tap time, replacing the lists kept from
			// the last query.
			dayOfWeekList = byweekFragment.getDayOfWeekList();
			dayOfMonthList = byMonthFragment.getDayOfMonthList();
			updateDriverHoilday(dayOfMonthList, dayOfWeekList);
			break;
		default:
			break;
		}
	}
}
