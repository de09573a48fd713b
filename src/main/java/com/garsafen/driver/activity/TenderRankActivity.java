/*
 * Loads the bid ranking for the order whose id comes in the intent. It shows the total bid count,
 * the current driver's own bid, the bid ranked first, and the time remaining to change the price.
 * getData posts the request, mHandler passes the reply to setView, and setView fills the rows and
 * starts a Timer. The Timer recalculates the remaining-time label each minute through mHandler,
 * and onDestroy cancels it. The change-price button copies the bid amount and order type into
 * inherited fields and closes the screen.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderScroolListBean;
import com.garsafen.driver.bean.netbean.OrderScoreList;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TenderRankActivity extends BaseActivity {
	private TextView tv_title_center;
	private TextView tv_title_right;
	private View ll_back;
	private TextView tv_my_rank;
	private TextView tv_my_scorll;
	private TextView tv_my_price;
	private TextView my_price;
	private TextView tv_my_pingji;
	private TextView my_pingji;
	private TextView tv_my_haoping;
	private TextView my_haoping;
	private TextView tv_my_chaping;
	private TextView my_chaping;
	private TextView tv_my_allorder;
	private TextView my_allorder;
	private TextView tv_other_scorll;
	private TextView tv_other_price;
	private TextView other_price;
	private TextView tv_other_pingji;
	private TextView other_pingji;
	private TextView tv_other_haoping;
	private TextView other_haoping;
	private TextView tv_other_chaping;
	private TextView other_chaping;
	private TextView tv_other_allorder;
	private TextView other_allorder;
	private Button bt_change_price;
	private OrderScroolListBean bean;
	private TextView tv_change_time;
	private TextView tv_tender_num;
	private TextView tv_other_time;
	private TextView tv_name;
	private TextView tv_tend_time;
	/**
	 * Private message code for timer ticks. It must not equal either order-score reply code, since
	 * mHandler handles all three in one switch.
	 */
	private static final int changeTime = 0x00;
	private TimerTask timerTask;
	private Timer timer;
	/**
	 * The time values saved from the reply, so the per-minute tick can recompute the remaining
	 * time without a new request.
	 */
	private String bjTime;
	private String limitTme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tender_rank);
		init();
	}


	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Contact.HANDLER_OrderScoreList_SUCCESS:
					bean = (OrderScroolListBean) msg.obj;
					setView(bean);
					break;
				case Contact.HANDLER_OrderScoreList_FAIL:
					String msgStr = (String) msg.obj;
					// A missing or empty server message falls back to the generic failure string.
					if (msgStr == null || TextUtils.isEmpty(msgStr)) {
						ToastUtil.showToast(mContext, R.string.chuli_fail);

					} else {
						ToastUtil.showToast(mContext, msgStr);
					}
					break;
				case changeTime:
					setLimitTime(bjTime, limitTme);
					break;
			}
		}
	};

	private void init() {
		// The order id may be null if the caller sent none. It is passed on unchanged.
		String orderId = getIntent().getStringExtra("orderId");
		initView();
		getData(orderId);
	}

	private void getData(String orderId) {
		OrderScoreList orderScoreList = new OrderScoreList();
		orderScoreList.setSid(SPUtil.getString(mContext, "sid", ""));
		orderScoreList.setOrderId(orderId);
		String json = gson.toJson(orderScoreList);
		String data = EncodeUtil.encodeBean("ordernew_orderScoreList", json);
		sendPost(mHandler, data, Contact.HANDLER_OrderScoreList);

	}

	private void initView() {
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_right = (TextView) $(R.id.tv_title_right, true);
		tv_title_center.setText(R.string.tender_rank);
		tv_title_right.setVisibility(View.VISIBLE);
		ll_back = $(R.id.ll_back, true);
		tv_my_rank = (TextView) $(R.id.tv_my_rank);
		tv_my_scorll = (TextView) $(R.id.tv_my_scorll);
		tv_my_price = (TextView) $(R.id.tv_my_price);
		my_price = (TextView) $(R.id.my_price);
		tv_my_pingji = (TextView) $(R.id.tv_my_pingji);
		my_pingji = (TextView) $(R.id.my_pingji);
		tv_my_haoping = (TextView) $(R.id.tv_my_haoping);
		my_haoping = (TextView) $(R.id.my_haoping);
		tv_my_chaping = (TextView) $(R.id.tv_my_chaping);
		my_chaping = (TextView) $(R.id.my_chaping);
		tv_my_allorder = (TextView) $(R.id.tv_my_allorder);
		my_allorder = (TextView) $(R.id.my_allorder);
		tv_other_scorll = (TextView) $(R.id.tv_other_scorll);
		tv_other_price = (TextView) $(R.id.tv_other_price);
		other_price = (TextView) $(R.id.other_price);
		tv_other_pingji = (TextView) $(R.id.tv_other_pingji);
		other_pingji = (TextView) $(R.id.other_pingji);
		tv_other_haoping = (TextView) $(R.id.tv_other_haoping);
		other_haoping = (TextView) $(R.id.other_haoping);
		tv_other_chaping = (TextView) $(R.id.tv_other_chaping);
		other_chaping = (TextView) $(R.id.other_chaping);
		tv_other_allorder = (TextView) $(R.id.tv_other_allorder);
		other_allorder = (TextView) $(R.id.other_allorder);
		tv_other_time = (TextView) $(R.id.tv_other_time);
		tv_name = (TextView) $(R.id.tv_name);

		tv_tend_time = (TextView) $(R.id.tv_tend_time);
		tv_tender_num = (TextView) $(R.id.tv_tender_num);
		// Shows a count of zero until the reply arrives.
		setTenderNum(0);

		bt_change_price = (Button) $(R.id.bt_change_price, true);
		tv_change_time = (TextView) $(R.id.tv_change_time);
		// Fills the label with a placeholder before the real times are known.
		setLimitTime("0", "0");


	}

	/**
	 * Returns without change if either time is null. Otherwise it formats their difference through
	 * DayUtils into the tender_change_time string.
	 */
	private void setLimitTime(String bjTime, String limitTime) {
		if (bjTime == null || limitTime == null) {
			return;
		}
		String time = DayUtils.getDistanceTimesTwo(bjTime, limitTime);
		String str = getResureStr(R.string.tender_change_time, time);
		tv_change_time.setText(str);
	}


	/**
	 * schedule(task, delay, period) fires every 60 seconds, so the label is refreshed each minute
	 * after the data arrives. The tick goes through mHandler because TimerTask runs off the main thread.
	 */
	private void startTimer() {
		timer = new Timer();
		timerTask = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(changeTime);
			}
		};
		timer.schedule(timerTask, 60 * 1000, 60 * 1000);
	}

	/**
	 * The range starting at 4 and as long as the number's digits is colored. For num = 12 that is
	 * characters 4 to 6, so the template is expected to place the number at index 4.
	 */
	private void setTenderNum(int num) {
		String str = getResureStr(R.string.tender_num, num + "");
		tv_tender_num.setText(str);
		TextUtil.setTextViewColor(tv_tender_num, 4, String.valueOf(num).length() + 4);
	}


	/**
	 * A null reply is ignored. Otherwise the count, both bid rows and the limit time are filled,
	 * and the minute timer is started.
	 */
	private void setView(OrderScroolListBean bean) {
		if (bean == null) {
			return;
		}
		setTenderNum(bean.getBidCount());
		List<OrderScroolListBean.BidOrderVoListBean> listOrderSrool = bean.getBidOrderVoList();
		if (listOrderSrool != null) {
			OrderScroolListBean.BidOrderVoListBean MostbidOrderVoListBean = null;
			for (OrderScroolListBean.BidOrderVoListBean bidOrderVoListBean : listOrderSrool) {
				// Written on every pass, so the label ends up showing the time of the last bid in
				// the list.
				tv_tend_time.setText(bidOrderVoListBean.getBidTime());
				// The current driver's own bid is found by matching the driverId saved in SPUtil.
				if (SPUtil.getString(mContext, "driverId", "").equals(bidOrderVoListBean.getDriverId())) {
					setMytend(bidOrderVoListBean);
				}
				// If several bids have score number 1, the last of them is shown.
				if (bidOrderVoListBean.getScoreNumber() == 1) {
					MostbidOrderVoListBean = bidOrderVoListBean;

				}
			}
			// no bid ranked first (e.g. an empty list) leaves nothing to show
			if (MostbidOrderVoListBean != null) {
				setOtherTend(MostbidOrderVoListBean);
			}
		}
		// Saved in fields so the timer ticks can use them.
		bjTime = bean.getBjtime();
		limitTme = bean.getBidLimitTime();
		setLimitTime(bjTime, limitTme);
		startTimer();

	}

	/**
	 * Fills the first-ranked bid's row. Labels and values come from its score map in the map's own
	 * key order.
	 */
	private void setOtherTend(OrderScroolListBean.BidOrderVoListBean bidOrderVoListBean) {
		tv_other_time.setText(bidOrderVoListBean.getBidTime());
		Map<String, Double> scoreMap = (Map<String, Double>) bidOrderVoListBean.getScoreMap();
		tv_other_scorll.setText(bidOrderVoListBean.getTotalScore() + "");
		// Only the first five keys are shown, in the five row slots. Extra keys are skipped, and
		// with fewer keys the remaining slots keep their old text.
		int i = 0;
		Iterator conters = scoreMap.keySet().iterator();
		while (conters.hasNext()) {
			String key = (String) conters.next();
			if (i == 0) {
				tv_other_price.setText(key);
				other_price.setText(scoreMap.get(key) + "");
			}
			if (i == 1) {
				tv_other_pingji.setText(key);
				other_pingji.setText(scoreMap.get(key) + "");
			}
			if (i == 2) {
				tv_other_haoping.setText(key);
				other_haoping.setText(scoreMap.get(key) + "");
			}
			if (i == 3) {
				tv_other_chaping.setText(key);
				other_chaping.setText(scoreMap.get(key) + "");
			}
			if (i == 4) {
				tv_other_allorder.setText(key);
				other_allorder.setText(scoreMap.get(key) + "");
			}
			i++;
		}
	}

	/**
	 * Keeps the bid remark and car category in more and carCatId, then fills the driver's own
	 * rank, total, name and the same five score slots as setOtherTend.
	 */
	private void setMytend(OrderScroolListBean.BidOrderVoListBean bidOrderVoListBean) {
		more = bidOrderVoListBean.getDriverBidRemark();
		carCatId = bidOrderVoListBean.getCarCatId();
		Map<String, Double> scoreMap = (Map<String, Double>) bidOrderVoListBean.getScoreMap();
		tv_my_rank.setText(bidOrderVoListBean.getScoreNumber() + "");
		tv_my_scorll.setText(bidOrderVoListBean.getTotalScore() + "");
		tv_name.setText(bidOrderVoListBean.getDriverName());
		int i = 0;
		Iterator conters = scoreMap.keySet().iterator();
		while (conters.hasNext()) {
			String key = (String) conters.next();
			if (i == 0) {
				tv_my_price.setText(key);
				my_price.setText(scoreMap.get(key) + "");
			}
			if (i == 1) {
				tv_my_pingji.setText(key);
				my_pingji.setText(scoreMap.get(key) + "");
			}
			if (i == 2) {
				tv_my_haoping.setText(key);
				my_haoping.setText(scoreMap.get(key) + "");
			}
			if (i == 3) {
				tv_my_chaping.setText(key);
				my_chaping.setText(scoreMap.get(key) + "");
			}
			if (i == 4) {
				tv_my_allorder.setText(key);
				my_allorder.setText(scoreMap.get(key) + "");
			}
			i++;
		}
	}


	/**
	 * Does nothing when no rule URL has been saved. Otherwise the URL is placed into the BID_RULE
	 * format string and opened in MyBrowserActivity.
	 */
	private void gotoRule() {
		String connUrl = SPUtil.getString(mContext, "BID_RULE_URL", null);
		if (connUrl != null) {
			Class c = MyBrowserActivity.class;
			String sInfoFormat = getResources().getString(R.string.BID_RULE);
			String sFinalInfo = String.format(sInfoFormat, connUrl);
			startToActivity(c, sFinalInfo);

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_title_right:
				gotoRule();
				break;
			// Before any reply there is no bid to copy, so the tap is ignored.
			case R.id.bt_change_price:
				if (bean == null) {
					break;
				}
				// Saves the amount, order type and dialog flag in these fields before finishing,
				// so the screen underneath can read them.
				price = bean.getBidAmount() + "";
				subOrderType = bean.getSubOrderType();
				isShowDialog = true;
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the minute ticks so that no changeTime messages reach mHandler after the activity
		// is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}

	}
}
