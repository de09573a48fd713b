/*
 * Binds a PayPal account typed into two fields, using the bank list held by the hosting
 * BindAccountActivity. submitAccount validates the input, takes the first PayPal bank channel from
 * that list and posts an OptBind request encoded under "third_bindThird"; handler hides the
 * loading indicator and toasts where needed. When the activity has no list yet, submitAccount asks
 * for it, sets waitingBackList and returns, and the listener registered in onAttach stores the
 * list and re-runs submitAccount. onAttach must run before any submit, since it sets bindActivity.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.BindAccountActivity;
import com.garsafen.driver.bean.BindThird;
import com.garsafen.driver.bean.QueryBackListBean;
import com.garsafen.driver.bean.netbean.OptBind;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.utils.ToolsUtils;

import java.util.List;

/**
 * PayPal 绑定
 */
public class PayPalFragment extends BaseFragment {

    private EditText accountInput;
    private EditText accountConfirmInput;
    private Button addButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_pay_pal, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        accountInput = $(R.id.et_paypal_account);
        accountConfirmInput = $(R.id.et_paypal_account_two);
        addButton = $(R.id.bt_add_paypai,true);
    }

    @Override
    protected void lazyLoad() {

    }
    /**
     * Once true, nothing in this class sets it back to false, so every later bank-list callback
     * re-runs submitAccount.
     */
    boolean waitingBackList = false;//标识当前是否在等待 银行数据回调，如果在等，回调回来之后，立即请求绑定
    /**
     * 当前绑定的银行对象
     */
    QueryBackListBean backListBean;
    final void submitAccount() {
        // Checks run in order: empty account, then fewer than 6 characters, then a mismatch with
        // the confirmation; e.g. "12345" stops at the length toast.
        String backNum = accountInput.getText().toString().trim();
        String backNum2 = accountConfirmInput.getText().toString().trim();
        if (backNum ==null || TextUtils.isEmpty(backNum)) {
            ToastUtil.showToast(mContext, R.string.empty_back_id);
            return;
        } else if(backNum.length()<6){
            ToastUtil.showToast(mContext, R.string.back_id_6);
            return ;
        }

        // Both values are trimmed first, so " abc123 " and "abc123" match.
        if (backNum2 != null && !TextUtils.isEmpty(backNum2) && backNum.equals(backNum2)) {
            //银行列表，需要缓存起来
            backListBean = bindActivity.queryBackList;
            if (backListBean == null) {
                waitingBackList = true;
                showLoading();
                // Returns with the loading indicator still shown; the listener callback hides it
                // and submits again.
                bindActivity.getBackList();
                return;
            } else {
                showLoading();
                List<QueryBackListBean.BankMapBean.PaypalBean> paypal = backListBean.getBankMap().getPaypal();
                if (paypal != null && paypal.size() > 0) {
                    // Only the first PayPal entry's channel id is sent.
                    int bankChannelId = paypal.get(0).getBankChannelId();
                    OptBind od = new OptBind();
                    od.setSid(PrefUtils.getString(mContext, "sid", ""));
                    od.setBindType(2);
                    od.setBankId(bankChannelId);
                    od.setAccNo(backNum);
                    String data = EncodeUtil.encodeBean("third_bindThird",
                            gson.toJson(od));
                    sendPost(handler, data, Contact.HANDLER_OptBind);
                } else {
                    // No PayPal channel in the list: the loading indicator is hidden and the bind
                    // failure message shown.
                    hideLoading();
                    ToastUtil.showToast(mContext, ToolsUtils.BIND_FAIL);
                }
            }

        } else {//两次不一样
            ToastUtil.showToast(mContext, R.string.paypal_two);
            return;
        }

    }
    private Handler handler = new Handler() {

        // Each listed case hides the loading indicator; other what values do nothing.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ToolsUtils.INTERFACE_FAIL:
                    hideLoading();
                    ToastUtil.showToast(mContext, ToolsUtils.BIND_FAIL);
                    break;
                case ToolsUtils.INTERFACE_NOT_LAN:
                    hideLoading();
                    ToastUtil.showToast(mContext, ToolsUtils.BIND_FAIL);
                    break;
                // This success path shows no message.
                case Contact.HANDLER_OptBind_SUCCESS:
                    hideLoading();
                    break;
                case Contact.HANDLER_OptBind_FAIL:
                    hideLoading();
                    // Shows the text carried in msg.obj, or the default failure message when it is
                    // empty.
                    ToastUtil.showToast(mContext, TextUtils.isEmpty((String) msg.obj) ? ToolsUtils.BIND_FAIL : (String) msg.obj);
                    break;
                case ToolsUtils.INTERFACE_SUCCESS:
                    // Every case hides the loading indicator.
                    hideLoading();
                    BindThird bindThird = (BindThird) msg.obj;
                    // A null reply, the success, 20001 and 20002 codes, and the login-popup code
                    // show nothing; any other ret shows the reply's info or the default failure
                    // text.
                    if (bindThird == null) {

                    } else if (ToolsUtils.SUCCESS_FLAG.equals(bindThird
                            .getRet()) || ToolsUtils.RET_20001.equals(bindThird
                            .getRet()) || ToolsUtils.RET_20002.equals(bindThird
                            .getRet())) {

                    } else if (ToolsUtils.RETURN_POPUP_OPR_LOGIN
                            .equals(bindThird.getRet())) {

                    } else {
                        String Info = bindThird.getInfo();
                        if (bindThird != null) {
                            if (Info != null) {
                                ToastUtil.showToast(mContext, Info);
                            } else {
                                ToastUtil.showToast(mContext, ToolsUtils.BIND_FAIL);
                            }

                        }


                    }
                    break;
            }
        }

        ;
    };

    BindAccountActivity bindActivity;
    /**
     * Only the add button is handled; other ids fall through.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add_paypai://添加 PayPal 账号
                submitAccount();
                break;
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host is a BindAccountActivity; submitAccount
        // depends on this field.
        bindActivity = (BindAccountActivity) activity;
        /**
         * 监听 BindAccountActivity 返回的银行列表
         */
        ((BindAccountActivity) activity)
                .setPayPalBackListListener(new BindAccountActivity.PayPalBackListListener() {

                    @Override
                    public void getBackList(QueryBackListBean backListBean) {
                        // Stores the list for later submits and hides the loading indicator shown
                        // while waiting for it.
                        PayPalFragment.this.backListBean = backListBean;
                        hideLoading();
                        if (waitingBackList) {
                            submitAccount();
                        }
                    }
                });
    }
}
