/*
 * Lists the driver's bound payout accounts and lets one be removed. onResume calls loadBindList,
 * which posts an encoded account_bindlist request with the stored sid; AccountHandler stores the
 * reply in bindListBean and passes it to the adapter. Tapping an item's delete control goes
 * through AdapterClickListener to a confirm dialog. Confirming makes deleteBind post
 * third_deleteBindThird for that row, and a successful reply calls loadBindList again so the list
 * matches the server. The footer row opens BindAccountActivity.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.AccountListAdapter;
import com.garsafen.driver.bean.BindListBean;
import com.garsafen.driver.bean.netbean.BindList;
import com.garsafen.driver.bean.netbean.DeleteBindThird;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.LJListView;

/**
 * description:银行账户列表
 */
public class AccountListActivity extends BaseActivity {

    private TextView title;

    private View backView;

    private LJListView listView;
    AccountListAdapter adapter;
    private View footerView;

    /**
     * Null until the first successful list reply arrives; deleteBind indexes into it, so it must
     * already be filled when a delete is confirmed.
     */
    BindListBean bindListBean;

    private Handler handler = new AccountHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_list);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, refreshes the list when the user comes
        // back from BindAccountActivity after adding an account.
        loadBindList();
    }

    /**
     * 加载绑定账号列表
     */
    final void loadBindList() {
        ShowLoading();
        BindList bindList = new BindList();
        bindList.setSid(PrefUtils.getString(mContext, "sid", ""));
        String json = gson.toJson(bindList);
        String request = EncodeUtil.encodeBean("account_bindlist", json);
        sendPost(handler, request, Contact.HANDLER_BindList);
    }

    private void initViews() {
        backView = $(R.id.ll_back, true);
        title = (TextView) $(R.id.tv_title_center);

        title.setText(R.string.bind_list_title);

        listView = (LJListView) $(R.id.lv_account_list);
        // Paging and pull-to-refresh are both switched off, so the list changes only through
        // loadBindList.
        listView.setPullLoadEnable(false, "");
        listView.setPullRefreshEnable(false);
        footerView = LayoutInflater.from(mContext).inflate(R.layout.footer_account_list, null);
        footerView.setOnClickListener(this);
        // The footer uses this activity as its click listener; onClick recognises it by object
        // reference rather than by view id.
        listView.addFooter(footerView);

        // bindListBean is still null here because the list reply only arrives after onResume; the
        // adapter gets the data later through notifyData.
        adapter = new AccountListAdapter(mContext, bindListBean);
        listView.setAdapter(adapter);

        adapter.setOnClickListener(new AdapterClickListener(this));
    }

    /**
     * 取消操作的提醒对话框
     */
    private void showCancelDialog(final int position) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_info);
        Button ok = (Button) dialog.findViewById(R.id.bt_ok);
        Button cancel = (Button) dialog.findViewById(R.id.bt_cancle);
        ok.setText(R.string.bt_ok);
        cancel.setText(R.string.bt_cancel);
        TextView info = (TextView) dialog.findViewById(R.id.tv_rob_price);
        info.setText(R.string.cancel_bind);
        // The row position is fixed when the dialog opens and reaches deleteBind only if OK is
        // pressed; Cancel just dismisses the dialog.
        ok.setOnClickListener(new ConfirmDeleteListener(this, position, dialog));
        cancel.setOnClickListener(new DismissDialogListener(this, dialog));
        dialog.show();
    }

    /**
     * 删除账号
     */
    final void deleteBind(int position) {
        showLoading();
        // The position indexes the list the adapter was last given; the server record is picked by
        // its driverBindThirdId, not by the position.
        BindListBean.BindlistBean bindlistBean = bindListBean.getBindlist().get(position);

        DeleteBindThird request = new DeleteBindThird();
        request.setSid(PrefUtils.getString(mContext, "sid", ""));
        request.setDriverBindThirdId(bindlistBean.getDriverBindThirdId());
        String json = gson.toJson(request);
        String third_deleteBindThird = EncodeUtil.encodeBean("third_deleteBindThird",
                json);
        sendPost(handler, third_deleteBindThird, Contact.HANDLER_DeleteBindThird);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
        // Checked after the switch because the footer is matched by object, not by id.
        if (v == footerView) {
            startToActivity(BindAccountActivity.class);
        }
    }

    /** Replies of account_bindlist (171/172) and third_deleteBindThird (174/175). */
    private static class AccountHandler extends Handler {
        private final AccountListActivity activity;

        AccountHandler(AccountListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // loadBindList starts with ShowLoading and deleteBind with showLoading; both hide
            // calls run for every reply, so whichever indicator was shown is cleared.
            activity.HideLoading();
            activity.hideLoading();
            switch (msg.what) {
                case Contact.HANDLER_BindList_SUCCESS:
                    activity.bindListBean = (BindListBean) msg.obj;
                    activity.adapter.notifyData(activity.bindListBean);
                    break;
                case Contact.HANDLER_DeleteBindThird_SUCCESS:
                    toast(activity, (String) msg.obj, R.string.chuli_success);
                    // After a successful delete the whole list is fetched again instead of the row
                    // being removed locally.
                    activity.loadBindList();
                    break;
                case Contact.HANDLER_BindList_FAIL:
                case Contact.HANDLER_DeleteBindThird_FAIL:
                    toast(activity, (String) msg.obj, R.string.chuli_fail);
                    break;
            }
        }

        /**
         * Prefers the server's message; a null or empty one falls back to the given resource, e.g.
         * an empty failure text shows chuli_fail.
         */
        private static void toast(AccountListActivity activity, String userMsg, int fallback) {
            if (TextUtils.isEmpty(userMsg)) ToastUtil.showToast(activity.mContext, fallback);
            else ToastUtil.showToast(activity.mContext, userMsg);
        }
    }

    /** A tapped delete icon asks before unbinding. */
    private static class AdapterClickListener implements AccountListAdapter.OnPositionClickListener {
        private final AccountListActivity activity;

        AdapterClickListener(AccountListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void setPosition(int position) {
            // Each tap builds a new confirm dialog for that row.
            activity.showCancelDialog(position);
        }
    }

    private static class ConfirmDeleteListener implements View.OnClickListener {
        private final AccountListActivity activity;
        private final int position;
        private final Dialog dialog;

        ConfirmDeleteListener(AccountListActivity activity, int position, Dialog dialog) {
            this.activity = activity;
            this.position = position;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            activity.deleteBind(position);
        }
    }

    private static class DismissDialogListener implements View.OnClickListener {
        private final Dialog dialog;

        DismissDialogListener(AccountListActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
