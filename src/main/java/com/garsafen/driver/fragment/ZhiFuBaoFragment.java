/*
 * Collects an account holder name and account number, checks them, and sends a third_bindThird
 * request using the first third-party channel in the bank list held by the host
 * BindAccountActivity. If the activity has no list yet, the submit is parked: waitingBackList is
 * set, the activity is asked to fetch the list, and BackListListener re-runs submitBind when the
 * list arrives. BindResultHandler shows the server's message, or a default text, and closes the
 * activity on success.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.BindAccountActivity;
import com.garsafen.driver.bean.QueryBackListBean;
import com.garsafen.driver.bean.netbean.OptBind;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;

import java.util.List;

public class ZhiFuBaoFragment extends BaseFragment {

    private EditText nameInput;
    private EditText accountInput;
    private Button addButton;
    BindAccountActivity activity;
    QueryBackListBean backList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against the container without attaching, so layout parameters come from the
        // parent.
        return inflater.inflate(R.layout.fragment_zhi_fu_bao, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        nameInput = $(R.id.et_zhi_name);
        accountInput = $(R.id.et_zhi_account);
        // onClick below routes this button's id to submitBind.
        addButton = $(R.id.bt_add_zhi, true);
    }

    /**
     * Nothing is fetched when the page becomes visible; work starts only on submit.
     */
    @Override
    protected void lazyLoad() {

    }
    /**
     * True while a submit waits for the activity's bank list, so the list's arrival can resume it.
     */
    boolean waitingBackList = false;
    /**
     * 添加支付宝信息
     */
    final void submitBind() {
        String userName = nameInput.getText().toString().trim();
        String zhiAccount = accountInput.getText().toString().trim();
        if (userName == null || TextUtils.isEmpty(userName))
            ToastUtil.showToast(mContext, R.string.empty_user_name);
        else {
            if (zhiAccount == null || TextUtils.isEmpty(zhiAccount))
                ToastUtil.showToast(mContext, R.string.empty_back_id);
            else
                if (zhiAccount.length() < 6) ToastUtil.showToast(mContext, R.string.back_id_6);
                else {
                    // Read from the activity on every submit, so a list fetched after an earlier
                    // attempt is picked up.
                    backList = activity.queryBackList;
                    if (backList == null){
                        waitingBackList = true;
                        showLoading();
                        activity.getBackList();
                    }
                    else {
                        showLoading();
                        List<QueryBackListBean.BankMapBean.ThirdListBean> thirdList = backList.getBankMap().getThirdList();//支付渠道
                        if (thirdList != null && thirdList.size() > 0) {
                            // Only the first channel's id is used, with bindType 1.
                            int bankId = thirdList.get(0).getBankChannelId();
                            OptBind bindA = new OptBind();
                            bindA.setSid(PrefUtils.getString(mContext, "sid", ""));
                            bindA.setBindType(1);
                            bindA.setBankId(bankId);
                            bindA.setAccNo(zhiAccount);
                            bindA.setAccName(userName);
                            String params = EncodeUtil.encodeBean("third_bindThird", gson.toJson(bindA));
                            sendPost(handler, params, Contact.HANDLER_OptBind);
                        } else {
                            // No request was sent, so loading is hidden here instead of in the
                            // handler.
                            hideLoading();
                            ToastUtil.showToast(mContext, R.string.chuli_fail);
                        }
                    }
                }
        }
    }

    private Handler handler = new BindResultHandler(this);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BindAccountActivity, or the cast throws ClassCastException.
        this.activity = (BindAccountActivity) activity;
        ((BindAccountActivity) activity).setZhiBackListListener(new BackListListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_add_zhi:
                submitBind();
                break;
        }
    }

    /** Reply of third_bindThird: 168 bound (the bind screen closes), 169 refused. */
    private static class BindResultHandler extends Handler {
        private final ZhiFuBaoFragment fragment;

        BindResultHandler(ZhiFuBaoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            fragment.hideLoading();
            // The reply's message text is used when present, otherwise a default string.
            String userMsg = (String) msg.obj;
            if (msg.what == Contact.HANDLER_OptBind_SUCCESS) {
                ToastUtil.showToast(fragment.mContext, TextUtils.isEmpty(userMsg) ? fragment.getString(R.string.chuli_success) : userMsg);
                // On success the whole bind screen closes, not just this page.
                fragment.activity.finish();
            } else if (msg.what == Contact.HANDLER_OptBind_FAIL) {
                ToastUtil.showToast(fragment.mContext, TextUtils.isEmpty(userMsg) ? fragment.getString(R.string.chuli_fail) : userMsg);
            }
        }
    }

    /** The bank list the activity fetched; a submit that waited for it is sent now. */
    private static class BackListListener implements BindAccountActivity.ZhiBackListListener {
        private final ZhiFuBaoFragment fragment;

        BackListListener(ZhiFuBaoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void getBackList(QueryBackListBean queryBackList) {
            fragment.backList = queryBackList;
            // Loading is hidden even when no submit was waiting.
            fragment.hideLoading();
            if (fragment.waitingBackList) {
                // Cleared before retrying so that a later list delivery does not submit again.
                fragment.waitingBackList = false;
                // The retry reads activity.queryBackList, not this argument, and re-reads both
                // inputs, so edits made while waiting are sent.
                fragment.submitBind();
            }
        }
    }
}
