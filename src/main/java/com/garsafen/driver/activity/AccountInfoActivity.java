/*
 * Shows the driver's first bound payout account on a read-only screen. onCreate inflates the
 * layout, initView looks up the views and hides the IBAN and SWIFT rows, and getAccountList posts
 * an encoded "account_bindlist" request. The reply arrives on mHandler, which fills the text views
 * from the first list entry on success or shows a toast on failure. After either reply it hides
 * the loading indicators.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.BindListBean;
import com.garsafen.driver.bean.netbean.BindList;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

public class AccountInfoActivity extends BaseActivity {

    private View ll_back;

    private TextView tv_title_center;

    private TextView tv_back_name;

    private TextView tv_back_add;

    private TextView tv_currency;

    private TextView tv_account;

    private TextView tv_account_name;

    private TextView tv_swift_code;

    private TextView tv_iban;

    private View view_swift_code;

    private View view_iban;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        initView();
        getAccountList();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (isShowLoading) {
            showLoading();
        }
    }


    private void initView() {
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.account_info);

        view_swift_code = $(R.id.view_swift_code);
        view_iban = $(R.id.view_iban);
        // Both optional rows start hidden, so they stay hidden if no account arrives or the values
        // are empty.
        view_swift_code.setVisibility(View.GONE);
        view_iban.setVisibility(View.GONE);

        tv_back_name = (TextView) $(R.id.tv_back_name);
        tv_back_add = (TextView) $(R.id.tv_back_add);
        tv_currency = (TextView) $(R.id.tv_currency);
        tv_account = (TextView) $(R.id.tv_account);
        tv_account_name = (TextView) $(R.id.tv_account_name);
        tv_swift_code = (TextView) $(R.id.tv_swift_code);
        tv_iban = (TextView) $(R.id.tv_iban);

    }

    /**
     * A null entry leaves every view as the layout drew it.
     */
    private void setAccountView(BindListBean.BindlistBean bindlistBean) {
        if(bindlistBean!=null){
            tv_back_name.setText(bindlistBean.getChannelName());
            tv_back_add.setText(bindlistBean.getDepositBank());
            tv_currency.setText(bindlistBean.getCurrencyName());
            tv_account.setText(bindlistBean.getAccNo());
            tv_account_name.setText(bindlistBean.getAccName());

            String iban = bindlistBean.getIban();
            String swiftCode =bindlistBean.getSwiftCode();
            // An IBAN that is null or empty keeps its row hidden. Any other value reveals the row
            // that initView hid and shows the number in it.
            if(iban==null || TextUtils.isEmpty(iban)){
                view_iban.setVisibility(View.GONE);
            }else{
                view_iban.setVisibility(View.VISIBLE);
                tv_iban.setText(iban);
            }

            if(swiftCode==null ||  TextUtils.isEmpty(swiftCode)){
                tv_swift_code.setVisibility(View.GONE);
            }else{
                // A non-empty SWIFT code reveals its row, which initView hid, and shows the code.
                view_swift_code.setVisibility(View.VISIBLE);
                tv_swift_code.setText(swiftCode);
            }


        }
    }


    private BindListBean bindListBean;


    //接收服务器返回数据
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_BindList_SUCCESS:
                    bindListBean = (BindListBean) msg.obj;
                    // Only index 0 is shown, even if more accounts are bound. A null or empty list
                    // changes nothing on screen.
                    if(bindListBean!=null && bindListBean.getBindlist()!=null && bindListBean.getBindlist().size()>0){
                        setAccountView(bindListBean.getBindlist().get(0));
                    }
                    break;
                case Contact.HANDLER_BindList_FAIL:
                    String userMsg = (String) msg.obj;
                    // A server message is preferred. A null or empty one falls back to the generic
                    // failure string.
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, userMsg);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
            }

            // This runs for every message, whatever its what code, so the loading state is always
            // cleared after a reply.
            hideLoading();
            HideLoading();
        }

        ;
    };

    private void getAccountList() {
        BindList bindList = new BindList();
        // If no sid is stored, the request is still sent, with an empty sid.
        bindList.setSid(SPUtil.getString(mContext, "sid", ""));
        String json = gson.toJson(bindList);
        String data = EncodeUtil.encodeBean("account_bindlist", json);
        // The request code is HANDLER_BindList, while mHandler switches on the matching _SUCCESS
        // and _FAIL codes.
        sendPost(mHandler, data, Contact.HANDLER_BindList);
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
