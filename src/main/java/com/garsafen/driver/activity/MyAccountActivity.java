/*
 * Shows the driver's wallet: the balance that can be withdrawn, a count of withdrawals, a count of
 * bound cards, and a pull-to-refresh, paged list of frozen fund records. Balance data first comes
 * from the "accountMoney" intent extra and is fetched again from the server on every onResume; the
 * list is fetched once on create and then by pull gestures. Every request goes through sendPost to
 * mHandler, whose handleMessage applies the reply, hides the loading indicators and ends whichever
 * pull gesture isRefush marks as active. freezeList is the same list object the adapter was built
 * with, so the handler edits it in place before notifying the adapter.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.AccountFreezeAdapter;
import com.garsafen.driver.bean.AccountMoneyBean;
import com.garsafen.driver.bean.QueryFreezeBean;
import com.garsafen.driver.bean.netbean.AccountMoney;
import com.garsafen.driver.bean.netbean.QueryFreeze;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包页面
 */
public class MyAccountActivity extends BaseActivity implements LJListView.IXListViewListener {

	private TextView tv_my_account;// 我的账户
	private TextView tv_withdraw, tv_withdraw_nums;// 可提现金额和体现次数
	private TextView tv_account_detail;// 账户明细
	private TextView tv_account_nums;// 账户数
	private View view_account_list;// 账户现金流列表
	private AccountMoneyBean accountMoney;
	private TextView tv_title_center;
	private TextView tv_title_right;
	private View ll_back;
	private TextView tv_apply_withdraw;// 申请提现
	/**
	 * Description page address read from SPUtil in initView; an empty value hides the title-right
	 * button, and gotoShuoMing then does nothing.
	 */
	private String getcashUrl;
	private View tv_withdraw_histry;// 提现记录

	/** 提现历史列表 */
	private LJListView account_ljlistview;
	/**
	 * Backing rows shared with the adapter: cleared on a refresh reply, appended to on a load-more
	 * reply.
	 */
	private List<QueryFreezeBean.FreezeListBean> freezeList;
	/**
	 * Last successful freeze-query reply; the stop methods use its row count to decide whether
	 * load-more stays on. A failed query leaves the previous reply here.
	 */
	private QueryFreezeBean refushDrawQuery;
	private AccountFreezeAdapter adapter;
	/**
	 * Page size sent with each freeze query; a reply with at least this many rows (10) keeps
	 * load-more enabled.
	 */
	private int Pcount = 10;
	/** 是否是刷新，false则是加载更多 */
	private boolean isRefush = true;
	private int UnFreeMoney;//账户可用余额
	private int cardCount;//绑定卡的数量


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account);
		// Null when the extra is absent; setAccountData then changes nothing and the zero counts
		// set in initView stay until the server reply.
		accountMoney = (AccountMoneyBean) getIntent()
				.getSerializableExtra("accountMoney");
		initView();
		setAccountData(accountMoney);
		getRefushData();
	}

	private void initView() {
		tv_my_account = (TextView) $(R.id.tv_my_account, true);
		tv_account_detail = (TextView) $(R.id.tv_account_detail, true);
		view_account_list = $(R.id.view_account_list, true);
		ll_back = $(R.id.ll_back, true);
		tv_apply_withdraw = (TextView) $(R.id.tv_apply_withdraw, true);
		tv_withdraw = (TextView) $(R.id.tv_withdraw);
		tv_withdraw_nums = (TextView) $(R.id.tv_withdraw_nums);
		tv_account_nums = (TextView) $(R.id.tv_account_nums);
		tv_title_center = (TextView) $(R.id.tv_title_center);
		tv_title_right = (TextView) $(R.id.tv_title_right, true);

		tv_title_center.setText(R.string.person_mycount);
		tv_title_right.setText(R.string.cash_shuoming);

		getcashUrl = SPUtil.getString(mContext, "DRIVER_GETCASH_DESC", "");
		if(getcashUrl!=null&&(!TextUtils.isEmpty(getcashUrl))){
			tv_title_right.setVisibility(View.VISIBLE);
		}else{
			tv_title_right.setVisibility(View.GONE);
		}

		tv_withdraw_histry = $(R.id.tv_withdraw_histry, true);

		// Both counts read 0 until account data arrives.
		tv_withdraw_nums.setText(getResureStr( R.string.myaccount_cash_lishi, String.valueOf(0)));
		tv_account_nums.setText(getResureStr(R.string.myccount_cash_zhanghu, String.valueOf(0)));

		account_ljlistview = (LJListView) $(R.id.account_ljlistview);
		account_ljlistview.setPullRefreshEnable(true);
		// Load-more stays off until a refresh returns a full page; see stopRefush.
		account_ljlistview.setPullLoadEnable(false,"");
		account_ljlistview.setIsAnimation(true);
		account_ljlistview.setXListViewListener(this);
		freezeList = new ArrayList<>();
		adapter = new AccountFreezeAdapter(this, freezeList);
		account_ljlistview.setAdapter(adapter);

	}

	// 获取账户金额信息
	private void getAccount() {
		AccountMoney accountMoney = new AccountMoney();
		accountMoney.setSid(SPUtil.getString(mContext, "sid", ""));
		String content = gson.toJson(accountMoney);
		String dataStr = EncodeUtil.encodeBean("accountV3_accountMoney",
				content);
		sendPost(mHandler, dataStr, Contact.HANDLER_AccountMoney);
	}

	/**
	 * 获取冻结资金流 提现记录
	 * 
	 * @param DriverGetcashId
	 * @param rollDirection
	 */
	private void getFreezeMoney(String DriverGetcashId, String rollDirection) {
		// A refresh passes null, sent as an empty id with "down"; load-more passes the id of the
		// last shown row with "up".
		String cursorId = (DriverGetcashId == null) ? "" : DriverGetcashId;
		QueryFreeze queryFreeze = new QueryFreeze();
		queryFreeze.setSid(SPUtil.getString(mContext, "sid", ""));
		queryFreeze.setDriverFreezeFundId(cursorId);
		queryFreeze.setPcount(Pcount);
		queryFreeze.setRollDirection(rollDirection);
		String content = gson.toJson(queryFreeze);
		String dataStr = EncodeUtil.encodeBean("accountV3_queryFreeze", content);
		sendPost(mHandler, dataStr, Contact.HANDLER_QueryFreeze);
	}

	private void notifyList(List<QueryFreezeBean.FreezeListBean> freezeList) {
		adapter.notifyData(freezeList);
	}

	/**
	 * 获取刷新数据
	 */
	private void getRefushData() {
		getFreezeMoney(null, "down");
	}

	/** 获取加载更多数据 */
	private void getLoadData(String DriverGetcashId) {
		getFreezeMoney(DriverGetcashId, "up");
	}


	@Override
	public void onRefresh() {
		// Set before the request so the reply replaces the list instead of appending to it.
		isRefush = true;
		getRefushData();
	}

	@Override
	public void onLoadMore() {
		// With an empty list there is no cursor, so nothing is requested and isRefush keeps its
		// value.
		if (freezeList != null && freezeList.size() > 0) {
			isRefush = false;
			String DriverGetcashId = freezeList.get(freezeList.size() - 1).getDriverFreezeFundId();
			getLoadData(DriverGetcashId);
		}
	}

	/**
	 * 停止刷新
	 */
	private void stopRefush() {
		// Acts only when the pending gesture was a refresh; stopLoadMore covers the other case, so
		// calling both after every message ends just one of them.
		if (isRefush) {
			account_ljlistview.stopRefresh();
			// Example: with Pcount 10, a reply of 10 rows enables load-more, and a reply of 7 rows
			// disables it.
			if (refushDrawQuery != null && refushDrawQuery.getFreezeList() != null  && refushDrawQuery.getFreezeList().size() >= Pcount) {
				account_ljlistview.setPullLoadEnable(true, "上拉查看更多");
			} else {
				account_ljlistview.setPullLoadEnable(false, "");
			}
		}
	}

	/**
	 * 停止加载更多
	 */
	private void stopLoadMore() {
		if (!isRefush) {
			account_ljlistview.stopLoadMore();
			if (refushDrawQuery != null&&refushDrawQuery.getFreezeList() != null && refushDrawQuery.getFreezeList().size() >= Pcount) {
				account_ljlistview.setPullLoadEnable(true, "上拉查看更多");
			} else {
				// A short load-more page turns off further loading and shows the end-of-list hint
				// instead.
				account_ljlistview.setPullLoadEnable(false, "就这么多了~");
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replies to both the account query and the freeze query arrive here with their own
			// what codes.
			switch (msg.what) {
				case Contact.HANDLER_AccountMoney_SUCCESS:
					accountMoney = (AccountMoneyBean) msg.obj;
					setAccountData(accountMoney);
					break;
				case Contact.HANDLER_AccountMoney_FAIL:
					String errormsg = (String) msg.obj;
					if (errormsg != null && !TextUtils.isEmpty(errormsg)) {
						ToastUtil.showToast(MyAccountActivity.this.mContext, errormsg);
					} else {
						ToastUtil.showToast(MyAccountActivity.this.mContext, R.string.chuli_fail);
					}
					break;
				case Contact.HANDLER_QueryFreeze_SUCCESS:
					// Stored even when the list inside is null, so the stop methods below judge
					// this reply's size.
					refushDrawQuery = (QueryFreezeBean) msg.obj;
					// A refresh replaces the rows and a load-more appends them; a reply with a
					// null list leaves the rows as they were, but the adapter is still notified.
					if (isRefush && refushDrawQuery != null && refushDrawQuery.getFreezeList() != null) {
						freezeList.clear();
						freezeList.addAll(refushDrawQuery.getFreezeList());
					}
					if (!isRefush && refushDrawQuery != null&& refushDrawQuery.getFreezeList() != null) {
						freezeList.addAll(refushDrawQuery.getFreezeList());
					}
					notifyList(freezeList);
					break;
				case Contact.HANDLER_QueryFreeze_FAIL:
					String errorMsg = (String) msg.obj;
					if (errorMsg != null && !TextUtils.isEmpty(errorMsg)) {
						ToastUtil.showToast(MyAccountActivity.this.mContext, errorMsg);
					} else {
						ToastUtil.showToast(MyAccountActivity.this.mContext, R.string.chuli_fail);
					}
					break;
			}
			// Runs after every message, account replies included, so a pending pull gesture also
			// ends when only the balance reply comes back.
			HideLoading();
			hideLoading();
			stopRefush();
			stopLoadMore();
		}
	};

	private void setAccountData(AccountMoneyBean accountMoney) {
		if (accountMoney != null) {
			// The (int) cast drops any fractional part in the field; the text shows the full value, such as 12.8.
			UnFreeMoney = (int) accountMoney.getUnFreeMoney();
			// Trailing zeros are dropped and toPlainString avoids exponent form: 100.0 shows as
			// "100" rather than "1E+2", and 12.5 stays "12.5".
			tv_withdraw.setText(new BigDecimal(String.valueOf(accountMoney.getUnFreeMoney())).stripTrailingZeros().toPlainString());
			int DrawFreeCount = accountMoney.getDrawFreeCount();
			tv_withdraw_nums.setText(getResureStr(R.string.myaccount_cash_lishi, String.valueOf(DrawFreeCount)));
			cardCount = accountMoney.getCardCount();
			tv_account_nums.setText(getResureStr(R.string.myccount_cash_zhanghu, String.valueOf(cardCount)));
		}

	}



	@Override
	public void onResume() {
		super.onResume();
		// The balance is refetched each time the page returns to the front; the reply handler
		// hides this loading indicator.
		showLoading();
		getAccount();
	}

	/**
	 * 打开提现说明页面
	 */
	private void gotoShuoMing() {
		Intent intent = new Intent(mContext, MyBrowserActivity.class);
		String pInfoFormat = getResources().getString(R.string.paypal_dis);
		// Passes the URL and TITLE extras that MyBrowserActivity reads; with no stored address the
		// browser is not opened.
		if(getcashUrl!=null&&(!TextUtils.isEmpty(getcashUrl))){
			intent.putExtra("URL", getcashUrl);
			intent.putExtra("TITLE", pInfoFormat);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		// Each handled id is looked up in initView with the true flag.
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			case R.id.tv_title_right:
				gotoShuoMing();
				break;
			case R.id.tv_my_account:// 我的现金账户
				startToActivity(AccountInfoActivity.class);
				break;
			case R.id.tv_account_detail:// 账户明细
				startToActivity(AccountStatementActivity.class);
				break;
			case R.id.tv_withdraw_histry://提现历史

				startToActivity(DrawFreeHistaryActivity.class);
				break;
			case R.id.tv_apply_withdraw:// 申请提现
				startToActivity(CashActivity.class);
				break;
		}
	}

}
