/*
 * Withdrawal overview screen. Each onResume posts accountV3_accountMoney for the stored sid, and
 * CashHandler hands the reply to showAccountMoney. That method fills four labels and keeps
 * unFreeMoney and cardCount. These two fields decide where taps lead. With no bound card, both the
 * account row and the withdraw button open BindAccountActivity. Otherwise the account row opens
 * AccountListActivity, and the button opens GetCashActivity with unFreeMoney as the "UnFreeMoney"
 * extra.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.AccountMoneyBean;
import com.garsafen.driver.bean.netbean.AccountMoney;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;

/**
 * description:提现界面
 */
public class CashActivity extends BaseActivity {

    private View backView;

    private TextView titleView;

    private TextView cashNumView;

    private TextView settlementView;

    private TextView historyView;

    private TextView accountView;

    private TextView explainView;

    private Button withdrawButton;

    /**
     * Zero until a money reply arrives, so a tap before then goes to the bind screen.
     */
    private int cardCount;

    AccountMoneyBean accountMoney;
    private Handler handler = new CashHandler(this);
    /**
     * Passed on to GetCashActivity, which reads it with getDoubleExtra under the same key.
     */
    private double unFreeMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        MyApplication.addActivity(this); // 添加到Activity栈
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so the figures reflect a withdrawal made in GetCashActivity,
        // which finishes back to this screen on success.
        loadAccountMoney();
    }

    private void initViews() {
        backView = $(R.id.ll_back, true);
        titleView = (TextView) $(R.id.tv_title_center);
        titleView.setText(R.string.left_mune_tixian);
        cashNumView = (TextView) $(R.id.tv_cash_num);
        settlementView = (TextView) $(R.id.tv_cash_jiesuan, true);
        historyView = (TextView) $(R.id.tv_cash_lishi, true);
        accountView = (TextView) $(R.id.tv_cash_zhanghu, true);
        explainView = (TextView) $(R.id.tv_cash_shuoming, true);
        withdrawButton = (Button) $(R.id.bt_cash_tixian, true);
    }

    private void showAccountMoney(AccountMoneyBean accountMoney) {
        if (accountMoney != null) {
            // Values are turned into text with String.valueOf, so a double of 100 shows as "100.0"
            // and an int count as "3".
            unFreeMoney = accountMoney.getUnFreeMoney();
            cashNumView.setText(getResureStr(R.string.cash_num,
                    String.valueOf(unFreeMoney)));
            double freeMoney = accountMoney
                    .getFreeMoney();
            settlementView.setText(getResureStr(
                    R.string.cash_jiesuan, String
                            .valueOf(freeMoney)));
            int drawFreeCount = accountMoney
                    .getDrawFreeCount();
            historyView.setText(getResureStr(
                    R.string.cash_lishi,
                    String.valueOf(drawFreeCount)));
            cardCount = accountMoney.getCardCount();
            accountView.setText(getResureStr(
                    R.string.cash_zhanghu,
                    String.valueOf(cardCount)));
        } else {
            // With no bean every label shows 0, while cardCount and unFreeMoney keep their
            // previous values.
            cashNumView.setText(getResureStr(R.string.cash_num, String.valueOf(0)));
            settlementView.setText(getResureStr(R.string.cash_jiesuan, String.valueOf(0)));
            historyView.setText(getResureStr(R.string.cash_lishi, String.valueOf(0)));
            accountView.setText(getResureStr(R.string.cash_zhanghu, String.valueOf(0)));
        }
    }

    /**
     * 加载司机账户余额信息
     */
    private void loadAccountMoney() {
        ShowLoading();
        AccountMoney accountMoneyRequest = new AccountMoney();
        accountMoneyRequest
                .setSid(PrefUtils.getString(mContext, "sid", ""));

        String accountMoneyJson = gson.toJson(accountMoneyRequest);
        String accountMoneyRequstString = EncodeUtil.encodeBean(
                "accountV3_accountMoney", accountMoneyJson);
        sendPost(handler, accountMoneyRequstString,
                        Contact.HANDLER_AccountMoney);
    }


    private void openAccountList() {
        // 打开司机绑定银行账户列表
        startToActivity(AccountListActivity.class);
    }

    private void openBindAccount() {
        // 打开司机绑定银行账户
        startToActivity(BindAccountActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cash_jiesuan:
                // 打开冻结金额界面
                startToActivity(FreezeMoneyActivity.class);
                break;
            case R.id.tv_cash_lishi:
                // 打开司机提现记录列表
                startToActivity(DrawFreeHistaryActivity.class);
                break;
            case R.id.tv_cash_zhanghu:
                // With zero bound cards the user is sent to add one first; any other count opens
                // the list of bound accounts.
                if (cardCount == 0) {
                    openBindAccount();
                } else {
                    openAccountList();
                }
                break;
            case R.id.tv_cash_shuoming:
                openExplain();
                break;
            case R.id.bt_cash_tixian:
                if (cardCount == 0) {
                    openBindAccount();
                } else {
                    // 打开获取现金界面
                    Intent goGetCash = new Intent(mContext,
                            GetCashActivity.class);
                    // Sent as a double; GetCashActivity puts it into its amount input hint as the
                    // upper limit.
                    goGetCash.putExtra("UnFreeMoney", unFreeMoney);
                    startActivity(goGetCash);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
        }
    }

    private void openExplain() {
        // 提现说明
        Intent it = new Intent(mContext, MyBrowserActivity.class);
        String getcashUrl = PrefUtils.getString(mContext,
                "DRIVER_GETCASH_DESC",
                "");
        // The title is formatted before the check, so it is built even when no URL is stored.
        String title = String.format(getResources().getString(R.string.paypal_dis), getcashUrl);
        // The browser opens only when a DRIVER_GETCASH_DESC value has been saved; with the empty
        // default the tap does nothing.
        if (getcashUrl != null && !TextUtils.isEmpty(getcashUrl)) {
            it.putExtra("URL", getcashUrl).putExtra("TITLE", title);
            startActivity(it);
        }
    }

    /** Shows the reply of accountV3_accountMoney (150 the money, 151 the failure text). */
    private static class CashHandler extends Handler {
        private final CashActivity activity;

        CashHandler(CashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Each reply clears the indicator that loadAccountMoney started with ShowLoading.
            activity.HideLoading();
            if (msg.what == Contact.HANDLER_AccountMoney_SUCCESS) {
                activity.accountMoney = (AccountMoneyBean) msg.obj;
                activity.showAccountMoney(activity.accountMoney);
            } else if (msg.what == Contact.HANDLER_AccountMoney_FAIL) {
                String userMsg = (String) msg.obj;
                // Prefers the server text; an empty or missing message falls back to chuli_fail.
                if (TextUtils.isEmpty(userMsg)) ToastUtil.showToast(activity.mContext, R.string.chuli_fail);
                else ToastUtil.showToast(activity.mContext, userMsg);
            }
        }
    }
}
