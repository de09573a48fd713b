/*
 * Shows a paged list of sub-drivers filtered by a set of status codes, fetched through encoded
 * POST requests whose replies come back as messages to mHandler. A rollDirection of "down" reloads
 * from the first page and replaces the list, while "up" asks for the page after the last loaded
 * driver and appends it. Event-bus subscribers change the status filter, share the address taken
 * from the last reply, or send a verify request, and a successful verify reloads the list.
 * initView creates the lists and adapter, so it must run before any query; subscribers are
 * registered in onActivityCreated and unregistered in onDestroyView.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DriverJoinAdapter;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.bean.netbean.DriverQuery;
import com.garsafen.driver.bean.netbean.VerifyDriver;
import com.garsafen.driver.event.DriverStatusEvent;
import com.garsafen.driver.event.DriverStatusSwitchEvent;
import com.garsafen.driver.event.SendDriverJoinInfoEvent;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ShareUtil;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.manager.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//加盟司机
public class DriverJoinFragment extends BaseFragment {


	/**
	 * Rows handed to the adapter; a "down" reply clears it and every reply appends its rows.
	 */
	private List<DriverQueryBean.SubDriverListBean> subDriverList;
	private XRecyclerView xrecyclerview;
	/**
	 * Set before each getSubDrivers call and read again in refushView when the reply arrives.
	 */
	private String rollDirection="down";//默认刷新
	private DriverJoinAdapter driverJoinAdapter;
	/**
	 * A reply holding exactly this many rows is taken to mean more pages may exist.
	 */
	private int rowCount=20;//每页个数

	/**
	 * Receives query and verify results; every branch, including unknown codes, falls through to
	 * hiding both loading indicators.
	 */
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){

				case Contact.HANDLER_DriverQuery_SUCCESS://司机查询成功
					DriverQueryBean queryBean= (DriverQueryBean) msg.obj;

					refushView(queryBean);
					break;
				case Contact.HANDLER_DriverQuery_FAIL://司机查询失败

					DriverQueryBean queryBean2= (DriverQueryBean) msg.obj;
					String userMsg2 = null;
					if(queryBean2!=null){
						userMsg2 = queryBean2.getUserMsg();
					}
					if(!TextUtils.isEmpty(userMsg2)){
						ToastUtil.showToast(mContext,userMsg2);
					}else{
						ToastUtil.showToast(mContext,R.string.chuli_fail);
					}
					// A failed reply still goes through refushView, so a "down" reload clears the
					// old rows and load-more is switched off.
					refushView(queryBean2);
					break;
				case Contact.HANDLER_VerifyDriver_SUCCESS:
					String userMsg = (String) msg.obj;
					if(TextUtils.isEmpty(userMsg)){
						ToastUtil.showToast(mContext, R.string.chuli_success);
					}else{
						ToastUtil.showToast(mContext, userMsg);
					}
					// A changed driver status is shown by reloading from the first page.
					rollDirection="down";
					getSubDrivers();
					break;
				case Contact.HANDLER_VerifyDriver_FAIL:
					String errorMsg = (String) msg.obj;
					if(TextUtils.isEmpty(errorMsg)){
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}else{
						ToastUtil.showToast(mContext, errorMsg);
					}
					break;
			}
			hideLoading();
			HideLoading();
		}
	};
	/**
	 * Status codes joined with commas into the query filter; starts as "0" and "2" and is toggled
	 * by switchDriverStatus.
	 */
	private List<String> driverStatus;
	/**
	 * Own-driver share address from the latest reply; sendDriverJoinInfoEvent cannot share until
	 * this is set.
	 */
	private String shareAddr;


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View inflate = inflater.inflate(R.layout.fragment_driver_join,null);

		return inflate;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBusManager.register(this);
		initView();
	}



	private void initView() {

		subDriverList = new ArrayList<DriverQueryBean.SubDriverListBean>();
		driverStatus = new ArrayList<String>();
		driverStatus.add("0");
		driverStatus.add("2");
		xrecyclerview = (XRecyclerView) getActivity().findViewById(R.id.join_xrecyclerview);
		xrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
		xrecyclerview.setItemAnimator(new DefaultItemAnimator());
		// Both start disabled; refushView enables load-more only after a full page.
		xrecyclerview.setPullRefreshEnabled(false);
		xrecyclerview.setLoadingMoreEnabled(false);

		xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadMore() {

				rollDirection="up";
				getSubDrivers();

			}
		});

		driverJoinAdapter = new DriverJoinAdapter(mContext);
		xrecyclerview.setAdapter(driverJoinAdapter);


	}


	/**
	 * Joins the status codes, e.g. ["0","2"] becomes "0,2"; an empty list sends no request and
	 * leaves the list and loading state untouched.
	 */
	private void getSubDrivers() {
		String satusStr="";
		for (int i = 0; i <driverStatus.size() ; i++) {
			satusStr+=driverStatus.get(i);
			if(i<driverStatus.size()-1) {
				satusStr += ",";
			}
		}
		if(!TextUtils.isEmpty(satusStr)){
			showLoading();
			DriverQuery driverQuery=new DriverQuery();
			driverQuery.setSid(SPUtil.getString(mContext,"sid",""));
			driverQuery.setSelectType("driver;subDrivers");
			driverQuery.setRowCount(rowCount);
			driverQuery.setRollDirection(rollDirection);
			driverQuery.setStatus(satusStr);

			if(rollDirection.equals("up")){
				int size=0;
				if(subDriverList!=null){
					size=subDriverList.size();
				}
				// With no rows loaded yet, an "up" request carries no driverId cursor.
				if(size>0) {
					String driverId = subDriverList.get(subDriverList.size() - 1).getDriverId();
					driverQuery.setDriverId(driverId);
				}

			}
			String json=gson.toJson(driverQuery);
			// The JSON is encoded under "account_driverQuery"; the reply reaches mHandler.
			String data= EncodeUtil.encodeBean("account_driverQuery",json);
			sendPost(mHandler,data,Contact.HANDLER_DriverQuery);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads from the first page.
		rollDirection="down";
		getSubDrivers();

	}

	/**
	 * Merges a query reply into the list; queryBean may be null on failure, in which case the
	 * adapter gets the current list and a null driver.
	 */
	private void refushView(DriverQueryBean queryBean) {

		//向下
		if(rollDirection.equals("down")){
			// Cleared before the reply is checked, so a failed "down" reload leaves the list
			// empty.
			subDriverList.clear();
		}

		if(queryBean!=null&&queryBean.getDriver()!=null){
			shareAddr = queryBean.getDriver().getShareAddr();
		}

		List<DriverQueryBean.SubDriverListBean> driverList=null;
		if(queryBean!=null){
			driverList=queryBean.getSubDriverList();
		}

		// Ends any running load-more indicator; then with rowCount 20, a 20-row reply enables
		// load-more and a 13-row reply disables it as the last page.
		xrecyclerview.loadMoreComplete();
		if(driverList!=null&&driverList.size()==rowCount){
			xrecyclerview.setLoadingMoreEnabled(true);
		}else{
			xrecyclerview.setLoadingMoreEnabled(false);
		}

		if(driverList!=null) {
			subDriverList.addAll(driverList);
		}

		DriverQueryBean.SubDriverListBean driver=null ;
		if(queryBean!=null){
			driver =  queryBean.getDriver();
		}
		driverJoinAdapter.notifySubDrivers(subDriverList,driver);

	}


	@Subscribe
	public void switchDriverStatus(DriverStatusSwitchEvent driverStatusSwitchEvent) {
		// A checked status is added only if absent, so no duplicates; an unchecked one is removed;
		// either way the list reloads from the first page.
		String status = driverStatusSwitchEvent.getStatus();
		boolean isCheck=driverStatusSwitchEvent.isCheck();
		if(isCheck && !driverStatus.contains(status)){
			driverStatus.add(status);
		}else if(!isCheck){
			driverStatus.remove(status);
		}
		rollDirection="down";
		getSubDrivers();
	}

	@Subscribe
	public void sendDriverJoinInfoEvent(SendDriverJoinInfoEvent sendDriverJoinInfoEvent) {
		String  nameAll= SPUtil.getString(mContext, "nameAll", "");
		String driverId= SPUtil.getString(mContext, "driverId", "");
		if(!TextUtils.isEmpty(shareAddr)){
			ShareUtil.shareDriverJoin(mContext,nameAll,driverId,shareAddr);
		}else{
			ToastUtil.showToast(mContext,"分享失败");
		}

	}

	@Subscribe
	public void diverStatusEvent(DriverStatusEvent diverStatusEvent) {
		// Hidden again in mHandler once the verify reply arrives.
		showLoading();
		verifyDriver(diverStatusEvent.getStatus(), diverStatusEvent.getDriverId());
	}


	//验证加盟申请
	private void verifyDriver(int status, String driverId) {
		// Encodes the driverId and new status as "car_verifyDriver"; the result is handled by the
		// HANDLER_VerifyDriver branches of mHandler.
		VerifyDriver verifyDriver=new VerifyDriver();
		verifyDriver.setSid(SPUtil.getString(mContext,"sid",""));
		verifyDriver.setDriverId(driverId);
		verifyDriver.setStatus(status);

		String json = gson.toJson(verifyDriver);
		String data = EncodeUtil.encodeBean("car_verifyDriver",json);
		sendPost(mHandler,data,Contact.HANDLER_VerifyDriver);

	}

	@Override
	protected void lazyLoad() {
		// Uses whatever rollDirection was last set.
		getSubDrivers();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in onActivityCreated.
		EventBusManager.unregister(this);
	}
}
