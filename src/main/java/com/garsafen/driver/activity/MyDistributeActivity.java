/*
 * Shows the driver's distribution link list. getData sends the stored sid as an encoded
 * distribution_queryLinkListAndReward request, and mHandler handles the reply: it passes the list
 * to the adapter, then calls stopRefush. Pull-to-refresh runs the same request again.
 * queryDistributionBean holds whichever response arrived last, success or failure, while linkList
 * changes only on success. The item click listener and onClick both read these two fields.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.MyDistributeAdapter;
import com.garsafen.driver.bean.QueryDistributionBean;
import com.garsafen.driver.bean.netbean.QueryDistribution;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;
import com.garsafen.driver.widget.MyDistributeDialog;

import java.util.List;

/**
 * 我的分成
 */
public class MyDistributeActivity extends BaseActivity implements LJListView.IXListViewListener {
	private TextView tv_title_center;
	private View ll_back;
	private TextView tv_award_rual;
	private TextView tv_achievement;
	private LJListView Lj_ListView_dis;
	/**
	 * Starts as null, and the adapter is built with this null value; real rows arrive only through
	 * setAdapter after the first successful response.
	 */
	private List<QueryDistributionBean.LinkListBean> linkList;
	private MyDistributeAdapter adapter;
	private View empty_view;
	private MyDistributeDialog myDisDialog;
	private QueryDistributionBean queryDistributionBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_distribute);
		// initView has to run before setListener and getData, because both use Lj_ListView_dis and
		// the handler uses empty_view and the adapter.
		initView();
		setListener();
		getData();
	}

	private void initView() {
		empty_view = $(R.id.empty_view);
		tv_award_rual = (TextView) $(R.id.tv_award_rual, true);
		tv_title_center = (TextView) $(R.id.tv_title_center);
		String title = getString(R.string.my_dis_title);
		tv_title_center.setText(title);
		ll_back = $(R.id.ll_back, true);

		Lj_ListView_dis = (LJListView) $(R.id.Lj_ListView_dis);
		Lj_ListView_dis.setPullRefreshEnable(true);
		// Paging is switched off, so onLoadMore stays empty and the whole list comes from one
		// request.
		Lj_ListView_dis.setPullLoadEnable(false, "");
		Lj_ListView_dis.setIsAnimation(true);
		Lj_ListView_dis.setXListViewListener(this);
		adapter =new MyDistributeAdapter(mContext, linkList);
		Lj_ListView_dis.setAdapter(adapter);
		tv_achievement = (TextView) $(R.id.tv_achievement, true);
		myDisDialog =new MyDistributeDialog(mContext,R.style.ActionSheetDialogStyle);
	}

	private void getData() {
		QueryDistribution queryDistribution=new QueryDistribution();
		// If no sid is stored, an empty sid is sent and the request still goes out.
		queryDistribution.setSid(SPUtil.getString(mContext, "sid", ""));
		String json = gson.toJson(queryDistribution);
		String data = EncodeUtil.encodeBean("distribution_queryLinkListAndReward", json);
		sendPost(mHandler, data, Contact.HANDLER_Query_Distribution);
	}
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case Contact.HANDLER_Query_Distribution_SUCCESS:
				queryDistributionBean = (QueryDistributionBean) msg.obj;
				// If the success message carries no bean, linkList keeps its previous value and
				// the old rows stay on screen.
				if(queryDistributionBean!=null){
					linkList = queryDistributionBean.getLinkList();
				}
				setAdapter(linkList);
				break;
			case Contact.HANDLER_Query_Distribution_FAIL:
				 queryDistributionBean = (QueryDistributionBean) msg.obj;
				if(queryDistributionBean!=null){
					String userMsg = queryDistributionBean.getUserMsg();
					if(userMsg!=null&&!TextUtils.isEmpty(userMsg)){
						ToastUtil.showToast(mContext, userMsg);
					}else{
						ToastUtil.showToast(mContext, R.string.chuli_fail);
					}
				}else{
					ToastUtil.showToast(mContext, R.string.chuli_fail);
				}
				break;
			default:
				break;
			}
			// Runs after every message, including failures and unmatched codes, so the refresh
			// indicator stops and the empty view matches the current linkList.
			stopRefush();
		};
	};

	private void setAdapter(List<QueryDistributionBean.LinkListBean> linkList) {
		adapter.notifyData(linkList);
	}
	
	private void stopRefush() {
		// A null list and an empty list both show the empty view.
		if(linkList==null||linkList.size()==0){
			empty_view.setVisibility(View.VISIBLE);
		}else{
			empty_view.setVisibility(View.GONE);
		}
		Lj_ListView_dis.stopLoadMore();
		Lj_ListView_dis.stopRefresh();
	}
	private void setListener() {
		Lj_ListView_dis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myDisDialog.show();
				// The click position is one ahead of the list index, so position 1 reads
				// linkList.get(0). The dialog is shown before its bean is set.
				myDisDialog.setShareBean(linkList.get(position-1));
			}

		});
	}
	@Override
	public void onRefresh() {
		getData();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;
		case R.id.tv_award_rual:
			Intent intent =new Intent(mContext,AwardRualActivity.class);
			// Defaults to an empty string, so AwardRualActivity still gets the extra when no
			// response or no reward object has arrived yet.
			String rewardDesp ="";
			if(queryDistributionBean!=null&&queryDistributionBean.getReward()!=null){
				 rewardDesp = queryDistributionBean.getReward().getRewardDesp();
			}
			intent.putExtra("RewardDesp",rewardDesp);
			startActivity(intent);
			break;
		case R.id.tv_achievement:
			Intent intent2 =new Intent(mContext,MyAchievementActivity.class);
			startActivity(intent2);
			break;

		default:
			break;
		}

	}
}
