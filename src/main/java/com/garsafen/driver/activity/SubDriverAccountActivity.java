/*
 * Shows the subordinate drivers' cash list and lets the user pick a date range or download the
 * bill for it. Queries go out through getSubDriverAccount and downloadDetail(), and their replies
 * come back to mHandler. The handler stores the list in subDriverAccountBean, which also holds the
 * selected start and end dates that later queries and the download request reuse. The date dialog
 * and the buttons reach this screen through EventBus TimeSelectEvent messages and the
 * CalendarListener callback. A returned download URL passes a storage-permission check before
 * DownloadBillService is started.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SubDriverAccountAdapter;
import com.garsafen.driver.bean.CalendarListener;
import com.garsafen.driver.bean.DateBean;
import com.garsafen.driver.bean.SubDriverAccountBean;
import com.garsafen.driver.bean.netbean.AccountMoney;
import com.garsafen.driver.event.TimeSelectEvent;
import com.garsafen.driver.service.DownloadBillService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.SubDeiverTimeDialog;

import ctrip.android.imkit.manager.EventBusManager;

import org.greenrobot.eventbus.Subscribe;

public class SubDriverAccountActivity extends BaseActivity implements CalendarListener {
	private View ll_back;
	private TextView tv_title_center;
	private XRecyclerView xrecyclerview;
	/**
	 * Last server response. It also carries the chosen start and end dates, which onDaySelect
	 * changes. It stays null until the first reply reaches mHandler.
	 */
	private SubDriverAccountBean subDriverAccountBean;
	private SubDriverAccountAdapter adapter;
	private SubDeiverTimeDialog deiverTimeDialog;
	/**
	 * Cleared when a bill-info request is sent and set again by either bill-info reply, so only
	 * one such request is in flight at a time.
	 */
	private boolean isCanDownload = true;
	/**
	 * Holds the download URL while the storage permission request is pending, for
	 * onRequestPermissionsResult to use.
	 */
	private String downloadUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_driver_account);
		// Paired with unregister in onDestroy. Without it, TimeSelect never receives events.
		EventBusManager.register(this);
		initView();
		// Null dates on first load ask the server for its default range. The reply fills
		// subDriverAccountBean with the dates to use afterwards.
		getSubDriverAccount(null, null);
	}

	private void initView() {

		deiverTimeDialog = new SubDeiverTimeDialog(mContext, R.style.ActionSheetDialogStyle);
		deiverTimeDialog.setCalendarListener(this);
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setText(R.string.bill_history);
		ll_back = $(R.id.ll_back, true);
		xrecyclerview = (XRecyclerView) findViewById(R.id.xrecyclerview);
		xrecyclerview.setLayoutManager(new LinearLayoutManager(this));
		xrecyclerview.setPullRefreshEnabled(true);
		xrecyclerview.setLoadingMoreEnabled(false);
		adapter = new SubDriverAccountAdapter(mContext, subDriverAccountBean);
		xrecyclerview.setAdapter(adapter);
		xrecyclerview.setItemAnimator(new DefaultItemAnimator());
		xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// Before any reply there are no dates to check, so the default query is repeated.
				if (subDriverAccountBean != null) {
					int day = DayUtils.getDistanceTimesDay(subDriverAccountBean.getServerStartTime(), subDriverAccountBean.getServerEndTime());
					// The accepted span is 0 to 31 days. For example, a start on the 1st and an
					// end on the 2nd of the next month is 32 days and is refused with a toast.
					if (day < 0) {
						ToastUtil.showToast(mContext, "结束日期不能小于开始日期");
					} else if (day > 31) {
						ToastUtil.showToast(mContext, "时间跨度不能超过31天");
					} else {
						getSubDriverAccount(subDriverAccountBean.getServerStartTime(), subDriverAccountBean.getServerEndTime());
					}
				} else {
					getSubDriverAccount(null, null);

				}
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	/**
	 * Builds the AccountMoney request from the stored sid, flag 0 and the two dates, encodes it
	 * under the list action, and posts it. mHandler then gets the matching SUCCESS or FAIL
	 * message.
	 */
	private void getSubDriverAccount(String serverStartTime, String serverEndTime) {
		AccountMoney money = new AccountMoney();
		money.setSid(SPUtil.getString(mContext, "sid", ""));
		money.setFlag(0);
		money.setServerStartTime(serverStartTime);
		money.setServerEndTime(serverEndTime);
		String json = gson.toJson(money);
		String data = EncodeUtil.encodeBean("withdrawv3_querySubordinateCashList", json);
		sendPost(mHandler, data, Contact.HANDLER_QuerySubordinateCashList);
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case Contact.HANDLER_QuerySubordinateCashList_SUCCESS:
					// Both the success and the failure reply carry a SubDriverAccountBean, so the
					// adapter is refreshed either way.
					subDriverAccountBean = (SubDriverAccountBean) msg.obj;
					adapter.notifyCashList(subDriverAccountBean);
					break;
				case Contact.HANDLER_QuerySubordinateCashList_FAIL:
					subDriverAccountBean = (SubDriverAccountBean) msg.obj;
					adapter.notifyCashList(subDriverAccountBean);
					break;
				case Contact.HANDLER_SubordinateCashInfo_SUCCESS:
					isCanDownload = true;
					// This local variable shadows the field. The field is only set when a
					// permission request is made.
					String downloadUrl = (String) msg.obj;
					downloadDetail(downloadUrl);
					break;

				case Contact.HANDLER_SubordinateCashInfo_FAIL:
					isCanDownload = true;
					String userMsg = (String) msg.obj;
					ToastUtil.showToast(mContext, userMsg);
					break;
			}
			// Runs for every message, so a pull-to-refresh and a loading dialog end whatever the
			// outcome.
			xrecyclerview.refreshComplete();
			hideLoading();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
		}
	}

	@Subscribe
	public void TimeSelect(TimeSelectEvent event) {
		// Type 2 runs a query, type 3 asks for the bill download, and any other type opens the
		// date dialog in that selection mode.
		if (event.getType() == 2) {
			int day = DayUtils.getDistanceTimesDay(subDriverAccountBean.getServerStartTime(), subDriverAccountBean.getServerEndTime());
			if (day < 0) {
				ToastUtil.showToast(mContext, "结束日期不能小于开始日期");
			} else if (day > 31) {
				ToastUtil.showToast(mContext, "时间跨度不能超过31天");
			} else {
				showLoading();
				getSubDriverAccount(subDriverAccountBean.getServerStartTime(), subDriverAccountBean.getServerEndTime());
			}
		} else if (event.getType() == 3) {
			// While a bill request is outstanding, a repeat event only shows the loading view and
			// sends nothing.
			if (isCanDownload) {
				showLoading();
				downloadDetail();
			} else {
				showLoading();
			}
			isCanDownload = false;
		} else {
			deiverTimeDialog.setSelectType(event.getType());
			deiverTimeDialog.showDialog();
		}

	}

	/**
	 * Asks the server for the bill of the currently selected range. With no response yet it does
	 * nothing.
	 */
	private void downloadDetail() {
		if (subDriverAccountBean != null) {
			AccountMoney money = new AccountMoney();
			money.setSid(SPUtil.getString(mContext, "sid", ""));
			money.setFlag(0);
			money.setServerStartTime(subDriverAccountBean.getServerStartTime());
			money.setServerEndTime(subDriverAccountBean.getServerEndTime());
			String json = gson.toJson(money);
			String data = EncodeUtil.encodeBean("withdrawv3_subordinateCashInfo", json);
			sendPost(mHandler, data, Contact.HANDLER_SubordinateCashInfo);
		}
	}

	public void downloadDetail(String url) {
		// Both permissions must already be granted. Otherwise the URL is kept and request code 1
		// is used, which onRequestPermissionsResult handles.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
			downloadUrl = url;
			return;
		}
		startDownload(url);
	}

	public void startDownload(String url) {

		Intent intent = new Intent(mContext, DownloadBillService.class);
		intent.putExtra("url", url);
		startService(intent);

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusManager.unregister(this);
	}

	@Override
	public void onDaySelect(DateBean bean, int type) {
		if (type == 0) {
			subDriverAccountBean.setServerStartTime(DayUtils.getTimeFormatCommon(mContext, bean.getDate(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
		} else {
			subDriverAccountBean.setServerEndTime(DayUtils.getTimeFormatCommon(mContext, bean.getDate(), "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss"));
		}
		adapter.notifyCashList(subDriverAccountBean);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		switch (requestCode) {

			case 1:
				// Checks the permissions again rather than reading grantResults. If either is
				// still denied, the stored URL is dropped without a download.
				if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
						&& ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					startDownload(downloadUrl);
				}
				break;
		}

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
