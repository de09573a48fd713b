/*
 * Shows a pull-to-refresh, paged list of frozen-fund records. onCreate builds the list and
 * requests the first page. onRefresh and onLoadMore send the same encoded POST request, but
 * onLoadMore passes the id of the last record held so the next page is fetched. Replies arrive on
 * mHandler, which either replaces or appends to the shared freezeList depending on isRefush, then
 * ends the spinners and lets stopRefush or stopLoadMore decide whether paging stays enabled.
 * isRefush must be set before each request because the handler reads it only when the reply
 * arrives.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.FreeMoneyAdapter;
import com.garsafen.driver.bean.QueryFreezeBean;
import com.garsafen.driver.bean.netbean.QueryFreeze;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

public class FreezeMoneyActivity extends BaseActivity implements LJListView.IXListViewListener {

	private View ll_back;

	private TextView tv_title_center;
	private TextView tv_empty_jiesuan;
	private LJListView lv_draw_jiesuan;
	private FreeMoneyAdapter adapter;
	private List<QueryFreezeBean.FreezeListBean> freezeList;
	/**
	 * Page size sent with every request; a reply holding at least this many records (5 or more) is
	 * taken to mean another page may exist, so load-more is enabled.
	 */
	private static int Pcount = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_free_money);
		MyApplication.addActivity(this);

		initView();
		getRefushData();
		ShowLoading();
	}

	private void initView() {
		freezeList = new ArrayList<QueryFreezeBean.FreezeListBean>();
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setText(R.string.cash_mingxi);

		ll_back = $(R.id.ll_back, true);
		tv_empty_jiesuan = (TextView) $(R.id.tv_empty_jiesuan, true);
		lv_draw_jiesuan = (LJListView) $(R.id.lv_draw_jiesuan);
		lv_draw_jiesuan.setPullRefreshEnable(true);
		lv_draw_jiesuan.setPullLoadEnable(false, "");
		lv_draw_jiesuan.setIsAnimation(true);
		lv_draw_jiesuan.setXListViewListener(this);
		adapter = new FreeMoneyAdapter(this, freezeList);
		lv_draw_jiesuan.setAdapter(adapter);
	}

	private void notifyList(List<QueryFreezeBean.FreezeListBean> freezeList) {
		adapter.notifyData(freezeList);
	}

	/**
	 * Every outcome, including failure and network error, falls through to the indicator and
	 * footer reset after the switch.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Contact.HANDLER_QueryFreeze_SUCCESS:
				refushDrawQuery = (QueryFreezeBean) msg.obj;
				// On refresh the list is replaced; a null reply or null list leaves the old rows
				// in place, but the adapter is still notified.
				if (isRefush && refushDrawQuery != null && refushDrawQuery.getFreezeList() != null) {
					freezeList.clear();
					freezeList.addAll(refushDrawQuery.getFreezeList());
				}
				if (!isRefush && refushDrawQuery != null && refushDrawQuery.getFreezeList() != null) {
					freezeList.addAll(refushDrawQuery.getFreezeList());
				}
				notifyList(freezeList);
				break;
			case Contact.HANDLER_QueryFreeze_FAIL:
				String userMsg = (String) msg.obj;
				if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
					ToastUtil.showToast(mContext, userMsg);
				} else {
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			case 0:
				ToastUtil.showToast(mContext, R.string.net_error);
				break;
			}
			HideLoading();
			hideLoading();
			stopRefush();
			stopLoadMore();
		}
	};

	/**
	 * Last reply received, kept so stopRefush and stopLoadMore can check its size after the
	 * handler has merged it.
	 */
	private QueryFreezeBean refushDrawQuery;
	private boolean isRefush = true;

	private void getRefushData() {
		getData(null, "down");
	}

	private void getLoadData(String driverGetcashId) {
		// Uses the same direction as a refresh; only the non-empty last-record id makes this a
		// next-page request.
		getData(driverGetcashId, "down");
	}

	@Override
	public void onRefresh() {
		showLoading();
		isRefush = true;
		getRefushData();
	}

	@Override
	public void onLoadMore() {

		// With no rows there is no last id to page from, so the request is skipped.
		if (freezeList != null && freezeList.size() > 0) {
			showLoading();
			isRefush = false;
			// The last record's freeze fund id serves as the paging cursor.
			String DriverGetcashId = freezeList.get(freezeList.size() - 1).getDriverFreezeFundId();
			getLoadData(DriverGetcashId);
		}

	}

	/**
	 * 取消刷新
	 */
	private void stopRefush() {
		if (isRefush) {
			lv_draw_jiesuan.stopRefresh();

			// Example: with Pcount 5, a first page of 5 rows enables the load-more footer, while 3
			// rows hides it.
			if (refushDrawQuery != null && refushDrawQuery.getFreezeList() != null && refushDrawQuery.getFreezeList().size() >= Pcount) {
				lv_draw_jiesuan.setPullLoadEnable(true, "加载更多");
			} else {
				lv_draw_jiesuan.setPullLoadEnable(false, "");
			}

			if (refushDrawQuery != null && refushDrawQuery.getFreezeList() != null && refushDrawQuery.getFreezeList().size() != 0) {
				tv_empty_jiesuan.setVisibility(View.GONE);
			} else {
				tv_empty_jiesuan.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 取消加载更多
	 */
	private void stopLoadMore() {
		if (!isRefush) {
			lv_draw_jiesuan.stopLoadMore();
			if (refushDrawQuery != null && refushDrawQuery.getFreezeList() != null && refushDrawQuery.getFreezeList().size() >= Pcount) {
				lv_draw_jiesuan.setPullLoadEnable(true, "加载更多");
			} else {
				// A short page keeps the footer visible with the no-more-data text, instead of
				// hiding it as stopRefush does.
				lv_draw_jiesuan.setPullLoadEnable(false, "没有更多数据");
			}
		}
	}

	private void getData(String driverGetcashId, String rollDirection) {
		// Refresh requests pass null, so the id field is sent as an empty string rather than null.
		if (driverGetcashId == null) {
			driverGetcashId = "";
		}
		QueryFreeze queryFreeze = new QueryFreeze();
		queryFreeze.setSid(SPUtil.getString(mContext, "sid", ""));
		queryFreeze.setDriverFreezeFundId(driverGetcashId);
		queryFreeze.setPcount(Pcount);
		queryFreeze.setRollDirection(rollDirection);
		String json = gson.toJson(queryFreeze);
		// The request JSON is wrapped by EncodeUtil with the service method name, and sendPost
		// delivers the outcome to mHandler.
		String data = EncodeUtil.encodeBean("accountV3_queryFreeze", json);
		sendPost(mHandler, data, Contact.HANDLER_QueryFreeze);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		}
	}
}
