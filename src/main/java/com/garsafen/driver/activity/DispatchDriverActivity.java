/*
 * Lets the user pick drivers for one order, grouped as the server returns them, and dispatch them
 * in one request. onCreate reads the order extras and requests the driver list. Replies reach
 * mHandler, which stores the groups in dispathList and hands them to the adapter. The two adapter
 * callbacks change the isChanged flags in that same list, and setCheckNum recounts them. The
 * dispatch button sends every flagged driver id along with the current bossDriverAmount. A success
 * reply returns result code 2 to the caller and closes the screen.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.ListViewAdapter;
import com.garsafen.driver.bean.DispatchDriverBean;
import com.garsafen.driver.bean.netbean.BatchDriverList;
import com.garsafen.driver.bean.netbean.DispatchDriver;
import com.garsafen.driver.db.SearchHistoryDao;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class DispatchDriverActivity extends BaseActivity implements ListViewAdapter.OnItemClickListener
{
	private View ll_back, view_title;
	private TextView tv_title_center, tv_search, tv_dispatch_num, tv_price, tv_change_price;
	private TextView tv_dispatch;
	/**
	 * Driver groups from the latest list reply; it is null until the first success arrives.
	 * Adapter positions index into it, and each driver's isChanged flag marks whether that driver
	 * is selected for dispatch.
	 */
	private List<DispatchDriverBean.BatchDispathListBean> dispathList;
	private ListView listview_grid;
	private ListViewAdapter listViewAdapter;
	/**
	 * bossDriverAmount starts as the intent extra and is replaced by the change-price dialog.
	 * Whatever value it holds when dispatching is sent with the request.
	 */
	private String orderId, orderPrice, bossDriverAmount, isChehang;
	private DispatchDriverBean dispatchDriverBean;
	private SearchHistoryDao searchHistoryDao;

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Shows the loading indicator again once the window gains focus, if the isShowLoading flag
		// is set.
		if (isShowLoading)
		{
			showLoading();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dispatch_driver);
		orderId = this.getIntent().getStringExtra("orderId");
		orderPrice = this.getIntent().getStringExtra("orderPrice");
		bossDriverAmount = this.getIntent().getStringExtra("bossDriverAmount");
		searchHistoryDao = new SearchHistoryDao(mContext);
		initView();
		// A null name asks for the unfiltered list.
		getDispatchDriverList(null);
	}

	private void initView()
	{
		isChehang = SPUtil.getString(mContext, "isChehang", "");

		// The four ids handled in onClick are exactly the views fetched here with the extra true
		// argument.
		tv_change_price = (TextView) $(R.id.tv_change_price, true);
		// 获取指派金额
		tv_price = (TextView) $(R.id.tv_price);
		if (bossDriverAmount != null && !TextUtils.isEmpty(bossDriverAmount))
		{
			tv_price.setText(bossDriverAmount);
		}

		tv_search = (TextView) $(R.id.tv_search, true);
		view_title = $(R.id.view_title);
		tv_price = (TextView) $(R.id.tv_price);
		tv_dispatch_num = (TextView) $(R.id.tv_dispatch_num);
		tv_dispatch = (TextView) $(R.id.tv_dispatch, true);
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_center.setText(R.string.dispatching_order);
		ll_back = $(R.id.ll_back, true);
		View footView = LayoutInflater.from(mContext).inflate(R.layout.dispatch_list_footer, null);
		listview_grid = (ListView) $(R.id.listview_grid);
		// Added before setAdapter, because older ListView versions reject a footer added after the
		// adapter is set.
		listview_grid.addFooterView(footView);
		// dispathList is still null here; the real data arrives later through notifyData in the
		// handler.
		listViewAdapter = new ListViewAdapter(dispathList, mContext, this);
		listview_grid.setAdapter(listViewAdapter);
	}

	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			String userMsg;
			Intent intent;
			switch (msg.what)
			{
				// A new list reply replaces the whole list, so any earlier selections are dropped.
				case Contact.HANDLER_DispatchDriverList_SUCCESS:
					// 获取驾驶员列表成功
					dispatchDriverBean = (DispatchDriverBean) msg.obj;
					dispathList = dispatchDriverBean.getBatchDispathList();
					listViewAdapter.notifyData(dispathList);
					setModflyVis();
					setCheckNum();
					break;
				case Contact.HANDLER_DispatchDriverList_FAIL:
					// 获取驾驶员列表出错
					userMsg = (String) msg.obj;
					if (userMsg != null && !TextUtils.isEmpty(userMsg))
					{
						ToastUtil.showToast(mContext, userMsg);
					}
					else
					{
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}
					break;
				case Contact.HANDLER_BatchDriverList_SUCCESS:
					// 指派驾驶员成功
					userMsg = (String) msg.obj;
					if (userMsg != null && !TextUtils.isEmpty(userMsg))
					{
						ToastUtil.showToast(mContext, userMsg);
					}
					else
					{
						ToastUtil.showToast(mContext, R.string.chuli_success);
					}
					// The caller receives result code 2 with the extra result=true, and this
					// screen closes.
					intent = new Intent();
					intent.putExtra("result", true);
					setResult(2, intent);
					finish();
					break;
				case Contact.HANDLER_BatchDriverList_FAIL:
					// 指派驾驶员出错
					userMsg = (String) msg.obj;
					if (userMsg != null && !TextUtils.isEmpty(userMsg))
					{
						ToastUtil.showToast(mContext, userMsg);
					}
					else
					{
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}
					break;
			}
			// Every message, including unhandled codes, ends by hiding the loading indicator.
			hideLoading();
			HideLoading();
		}
	};

	private void setModflyVis()
	{
		// Only an isModified value of exactly 1 shows the change-price button; a missing bean or
		// any other value hides it.
		if (dispatchDriverBean != null && dispatchDriverBean.getIsModified() == 1)
		{
			tv_change_price.setVisibility(View.VISIBLE);
		}
		else
		{
			tv_change_price.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnItemClick(int listItem, int gridItem)
	{
		// Toggles one driver, then recomputes the group's select-all flag from every driver in it.
		// For example, if two of three drivers are checked and the third is clicked, all three
		// become true and allChanged becomes true. Unchecking any driver makes it false.
		DispatchDriverBean.BatchDispathListBean dispathListBean = dispathList.get(listItem);
		boolean isChanged = dispathListBean.getDriverVoList().get(gridItem).isChanged();
		dispathList.get(listItem).getDriverVoList().get(gridItem).setChanged(!isChanged);
		boolean isAllCahnged = true;
		for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : dispathListBean.getDriverVoList())
		{
			if (!driverVoListBean.isChanged())
			{
				isAllCahnged = false;
			}
		}
		dispathListBean.setAllChanged(isAllCahnged);
		listViewAdapter.notifyData(dispathList);
		setCheckNum();
	}

	@Override
	public void OnAllCheck(int position, boolean allChecked)
	{
		// Forces every driver in the group to the same state as the select-all box, so the group
		// flag and the driver flags stay consistent.
		DispatchDriverBean.BatchDispathListBean dispathListBean = dispathList.get(position);
		dispathListBean.setAllChanged(allChecked);
		for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : dispathListBean.getDriverVoList())
		{
			driverVoListBean.setChanged(allChecked);
		}
		listViewAdapter.notifyData(dispathList);
		setCheckNum();
	}

	/**
	 * Counts checked drivers across all groups. For example, groups with 2 and 1 checked drivers
	 * show 3. It expects dispathList to be set, which holds on its callers' paths.
	 */
	private void setCheckNum()
	{
		int checkNum = 0;
		for (DispatchDriverBean.BatchDispathListBean dispathListBean : dispathList)
		{
			for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : dispathListBean.getDriverVoList())
			{
				if (driverVoListBean.isChanged())
				{
					checkNum++;
				}
			}
		}
		tv_dispatch_num.setText(String.valueOf(checkNum));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.tv_change_price:
				showChangePriceDialog();
				break;
			case R.id.tv_dispatch:
				dispatchDriverList();
				break;
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_search:
				Intent intent = new Intent(mContext, SearchDriversActivity.class);
				intent.putExtra("orderId", orderId);
				// Request code 1 is matched in onActivityResult to reload the list filtered by the
				// chosen name.
				startActivityForResult(intent, 1);
				break;
		}

	}

	private void showChangePriceDialog()
	{
		final TipsDialog tipsDialog = new TipsDialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_change_price, null);
		final EditText et_price = (EditText) view.findViewById(R.id.et_price);
		TextView tv_order_price = (TextView) view.findViewById(R.id.tv_order_price);
		// The dialog shows the order price for reference and pre-fills the current assigned
		// amount.
		tv_order_price.setText(orderPrice);
		if (bossDriverAmount != null && !TextUtils.isEmpty(bossDriverAmount))
		{
			et_price.setText(bossDriverAmount);
		}
		tipsDialog.addChildView(view);
		tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener()
		{
			@Override
			public void OnOkClick()
			{
				// A blank entry becomes "0", so a dispatch never sends an empty amount. Cancel
				// leaves the previous amount untouched.
				bossDriverAmount = et_price.getText().toString().trim();
				if (bossDriverAmount == null || TextUtils.isEmpty(bossDriverAmount))
				{
					bossDriverAmount = "0";
				}
				tv_price.setText(bossDriverAmount);
				tipsDialog.dismiss();
			}

			@Override
			public void OnCancelClick()
			{
				tipsDialog.dismiss();
			}
		});
		tipsDialog.show();
	}

	private void dispatchDriverList()
	{
		List<String> driverIdList = new ArrayList<>();
		// A list that never loaded counts as empty, which leads to the choose-one toast instead of
		// a crash.
		for (DispatchDriverBean.BatchDispathListBean batchDispathListBean : dispathList != null ? dispathList : new ArrayList<DispatchDriverBean.BatchDispathListBean>())
		{
			for (DispatchDriverBean.BatchDispathListBean.DriverVoListBean driverVoListBean : batchDispathListBean.getDriverVoList())
			{
				if (driverVoListBean.isChanged())
				{
					driverIdList.add(driverVoListBean.getDriverId());
				}
			}
		}
		// Returns before showLoading when nothing is selected, so no request is sent and no
		// spinner is left showing.
		if (driverIdList == null || driverIdList.size() == 0)
		{
			// 请至少选择一个驾驶员
			ToastUtil.showToast(mContext, R.string.choice_one);
			return;
		}
		showLoading();
		BatchDriverList batchDriverList = new BatchDriverList();
		batchDriverList.setSid(SPUtil.getString(mContext, "sid", ""));
		batchDriverList.setOrderId(orderId);
		batchDriverList.setBossDriverAmount(bossDriverAmount);
		batchDriverList.setDriverIdList(driverIdList);
		// The bean is serialized with gson, then wrapped by EncodeUtil under the action name. The
		// reply comes back to mHandler under the BatchDriverList codes.
		String json = gson.toJson(batchDriverList);
		String data = EncodeUtil.encodeBean("order_batchDispatchDriverList", json);
		sendPost(mHandler, data, Contact.HANDLER_BatchDriverList);
	}

	/**
	 * Also used for searching: a non-null driverName filters the list on the server side for this
	 * order.
	 */
	private void getDispatchDriverList(String driverName)
	{
		showLoading();
		DispatchDriver dispatchDriver = new DispatchDriver();
		dispatchDriver.setSid(SPUtil.getString(mContext, "sid", ""));
		dispatchDriver.setOrderId(orderId);
		dispatchDriver.setDriverName(driverName);
		String json = gson.toJson(dispatchDriver);
		String data = EncodeUtil.encodeBean("order_queryBatchDispatchDriverList", json);
		sendPost(mHandler, data, Contact.HANDLER_DispatchDriverList);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads the list filtered by a pending driverName, if one is set. The name is then
		// cleared so the reload happens only once.
		if (driverName != null && !TextUtils.isEmpty(driverName))
		{
			getDispatchDriverList(driverName);
		}
		driverName = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result code 0 is RESULT_CANCELED. The search screen's answer is used only when it
		// carries an intent, whose driverName filters the reload.
		if (requestCode == 1 && resultCode == 0)
		{
			if (data != null)
			{
				String driverName = data.getStringExtra("driverName");
				getDispatchDriverList(driverName);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
