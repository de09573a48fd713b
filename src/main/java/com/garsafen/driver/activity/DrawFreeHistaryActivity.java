/*
 * Shows the driver's withdrawal history as a list that can be refreshed by pulling down and
 * extended by pulling up. Both gestures go through getData, which waits 500 ms and then posts an
 * encoded "withdrawv3_queryDrawList" request whose reply returns to mHandler. A refresh sends an
 * empty id with direction "down". A load-more sends the last shown item's id with direction "up".
 * The handler replaces or appends rows according to isRefush, then stops both list animations. It
 * also updates the empty hint and decides from the returned page size whether pull-up loading
 * stays enabled.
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
import com.garsafen.driver.adapter.DrawFreeHistaryAdapter;
import com.garsafen.driver.bean.netbean.DrawQuery;
import com.garsafen.driver.bean.netbean.DrawQueryBean;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

import java.util.ArrayList;
import java.util.List;

public class DrawFreeHistaryActivity extends BaseActivity implements LJListView.IXListViewListener {

	private LJListView lv_draw_histary;
	private DrawFreeHistaryAdapter adapter;
	/**
	 * Page size sent as pcount with each request, and the threshold for a full page: a reply with
	 * at least 10 rows means more may follow.
	 */
	private static int Pcount = 10;
	/**
	 * Must be set before a request is sent. The handler reads it to choose between replacing and
	 * appending rows, and both stop methods read it to choose their branch.
	 */
	private boolean isRefush = true;
	private List<DrawQueryBean.CashListBean> cashList;
	private TextView tv_empty_history;
	/**
	 * Holds the last successful reply from either a refresh or a load-more. A failure does not
	 * reset it, so after a failure the stop methods judge by the previous reply.
	 */
	private DrawQueryBean refushDrawQuery;
	private View ll_back;
	private TextView tv_title_center;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_free_histary);
		MyApplication.addActivity(this);
		InitView();
		getRefushData();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isShowLoading comes from BaseActivity; when the window regains focus and it is set, the
		// loading indicator is shown again.
		if(isShowLoading){
			showLoading();
		}
	}

	private void InitView() {
		cashList = new ArrayList<>();
		tv_empty_history = $(R.id.tv_empty_history);
		ll_back = $(R.id.ll_back,true);
		tv_title_center = $(R.id.tv_title_center,true);
		tv_title_center.setText(R.string.cash_histary);
		lv_draw_histary = $(R.id.lv_draw_histary);
		lv_draw_histary.setPullRefreshEnable(true);
		// Pull-up loading starts off and is only enabled by stopLoadMore once a reply arrives.
		lv_draw_histary.setPullLoadEnable(false,"");
		lv_draw_histary.setIsAnimation(true);
		lv_draw_histary.setXListViewListener(this);
		adapter = new DrawFreeHistaryAdapter(this, cashList);
		lv_draw_histary.setAdapter(adapter);

	}
	private void notifyList(List<DrawQueryBean.CashListBean> cashList){
		adapter.notifyData(cashList);
	}
	/**
	 * 下拉刷新
	 */
	private void getRefushData() {
		getData(null,"down");
	}

	/**
	 * 上拉加载
	 */
	private void getLoadData(String driverGetcashId){
		getData(driverGetcashId,"up");
	}

	@Override
	public void onRefresh() {
		isRefush = true;
		getRefushData();
	}

	@Override
	public void onLoadMore() {
		if (cashList!=null&&(cashList.size()>0)){
			showLoading();
			isRefush = false;
			// The last row's id is the cursor for the next page. With an empty list there is no
			// cursor, so the load animation is just stopped.
			String DriverGetcashId = cashList.get(cashList.size()-1).getDriverGetcashId();
			getLoadData(DriverGetcashId);
		}else{
			lv_draw_histary.stopLoadMore();
		}
	}
	/**
	 * 停止刷新
	 */
	private void stopRefush() {
		lv_draw_histary.stopRefresh();
		// The empty hint is only updated after a refresh, because a load-more that returns nothing
		// must not hide rows already shown.
		if(isRefush){
			if (refushDrawQuery!=null&&refushDrawQuery.getCashList()!=null&&refushDrawQuery.getCashList().size()>0){
				tv_empty_history.setVisibility(View.GONE);
			}else{
				tv_empty_history.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * 停止上拉
	 */
	private void stopLoadMore() {
		lv_draw_histary.stopLoadMore();
		if(!isRefush){
			// After a load-more, a full page keeps loading enabled. For example, 7 rows (fewer
			// than 10) disables it with an end-of-list label.
			if (refushDrawQuery!=null&&refushDrawQuery.getCashList()!=null&&refushDrawQuery.getCashList().size()>=Pcount){
				lv_draw_histary.setPullLoadEnable(true,"上拉查看更多");
			}else{
				lv_draw_histary.setPullLoadEnable(false,"就这么多了~");
			}
		}else{
			// After a refresh, loading is disabled only when a reply is known and holds fewer than
			// 10 rows. A null reply or list falls into the else branch and enables it.
			if (refushDrawQuery!=null&&refushDrawQuery.getCashList()!=null&&refushDrawQuery.getCashList().size()<Pcount){
				lv_draw_histary.setPullLoadEnable(false,"");
			}else{
				lv_draw_histary.setPullLoadEnable(true,"上拉查看更多");
			}
		}
	}

	private void getData(final String driverGetcashId, final String rollDirection) {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A refresh passes null, which is sent as an empty id.
				String s = driverGetcashId==null?"":driverGetcashId;
				DrawQuery drawQuery = new DrawQuery();
				drawQuery.setSid(SPUtil.getString(mContext, "sid", ""));
				drawQuery.setDriverGetcashId(s);
				drawQuery.setPcount(Pcount);
				drawQuery.setRollDirection(rollDirection);
				String json = gson.toJson(drawQuery);
				String data = EncodeUtil.encodeBean("withdrawv3_queryDrawList", json);
				sendPost(mHandler, data, Contact.HANDLER_DrawQuery);
			}
		},500);
	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					ToastUtil.showToast(mContext,R.string.net_error);
					break;
				case Contact.HANDLER_DrawQuery_SUCCESS:
					refushDrawQuery = (DrawQueryBean) msg.obj;
					// If the reply or its list is null, cashList is left as it was, but the
					// adapter is still notified below.
					if (isRefush&&refushDrawQuery!=null&&refushDrawQuery.getCashList()!=null){
						cashList.clear();
						cashList.addAll(refushDrawQuery.getCashList());
					}
					if(!isRefush&&refushDrawQuery!=null&&refushDrawQuery.getCashList()!=null){
						cashList.addAll(refushDrawQuery.getCashList());
					}
					notifyList(cashList);
					break;
				case Contact.HANDLER_DrawQuery_FAIL:
					String userMsg = (String) msg.obj;
					if (userMsg==null||TextUtils.isEmpty(userMsg)){
						ToastUtil.showToast(mContext,R.string.chuli_fail);
					}else{
						ToastUtil.showToast(mContext,userMsg);
					}
					break;
				default:
					break;
			}
			// These run for every message, whatever its outcome. The handler cannot tell which
			// gesture started the request, so it hides both loading indicators and stops both
			// refresh and load-more.
			hideLoading();
			HideLoading();
			stopRefush();
			stopLoadMore();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_back:
				finish();
				break;
			default:
				break;
		}
	}
}
