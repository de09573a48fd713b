/*
 * Dialog that shows a contact's phone, foreign phone and WeChat id from a shared-trip entry, and
 * lets the user dial either number. initDialog inflates the untitled layout and registers this
 * class as the listener for the cancel button and both call buttons. setShareCarBean stores the
 * entry and fills the views. onClick later dials whichever number setView saved, through
 * ShareCarDetailActivity.callPhone.
 */
package com.garsafen.driver.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.activity.ShareCarDetailActivity;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.utils.ToastUtil;

public class ContactDialog extends Dialog implements View.OnClickListener{

    private TextView tv_call;
    private TextView cuetemer_phone;
    private TextView tv_cancel;
    private Context mContext;
    private OrderDetailBean.DarTrip.shareListBean shareLstBean;
    private String phone;
    private String phoneForeign;
    /**
     * Only the constructor taking ShareCarDetailActivity sets this field. The call buttons
     * dereference it, so they need a dialog built with that constructor.
     */
    private ShareCarDetailActivity activity;
    private TextView cuetemer_phone_foreign;
    private TextView tv_call_foreign;
    private View view_mobile_foreign;
    private TextView custemer_wechat;

    public ContactDialog(ShareCarDetailActivity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
    }

    public ContactDialog(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    protected ContactDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog(context);
    }

    private void initDialog(Context context) {
        this.mContext = context;
        // The title feature must be requested before setContentView, which is why this step comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.dialog_contact, null);
        view_mobile_foreign = rootView.findViewById(R.id.view_mobile_foreign);
        tv_cancel = (TextView) rootView.findViewById(R.id.tv_cancel);
        cuetemer_phone = (TextView) rootView.findViewById(R.id.cuetemer_phone);
        tv_call = (TextView) rootView.findViewById(R.id.tv_call);
        cuetemer_phone_foreign = (TextView) rootView.findViewById(R.id.cuetemer_phone_foreign);
        tv_call_foreign = (TextView) rootView.findViewById(R.id.tv_call_foreign);
        custemer_wechat = (TextView) rootView.findViewById(R.id.custemer_wechat);

        tv_cancel.setOnClickListener(this);
        tv_call.setOnClickListener(this);
        tv_call_foreign.setOnClickListener(this);
        setContentView(rootView);
    }


    /**
     * Must be called for the views to hold data. A null entry fills nothing and shows an error
     * toast instead.
     */
    public void setShareCarBean(OrderDetailBean.DarTrip.shareListBean shareLstBean) {
        this.shareLstBean = shareLstBean;
        setView();
    }

    private void setView() {
        if (shareLstBean != null) {
            phone = shareLstBean.getPsngrPhone();
            phoneForeign = shareLstBean.getPsngrPhoneForeign();
            String Wechat = shareLstBean.getPsngrWechat();
            // A null or empty number hides the call button, so the primary dial action is only
            // reachable when a number exists.
            if (phone != null && !TextUtils.isEmpty(phone)) {
                cuetemer_phone.setText(phone);
                tv_call.setVisibility(View.VISIBLE);
            } else {
                tv_call.setVisibility(View.GONE);
            }
            //境外号
            if (phoneForeign != null && !TextUtils.isEmpty(phoneForeign)) {
                // When a foreign number is present, both its row and its call button become
                // visible; otherwise only the row view is set to gone.
                cuetemer_phone_foreign.setText(phoneForeign);
                view_mobile_foreign.setVisibility(View.VISIBLE);
                tv_call_foreign.setVisibility(View.VISIBLE);
            } else {
                view_mobile_foreign.setVisibility(View.GONE);
            }
            // The WeChat id is shown as given, without the empty check applied to the two phone
            // numbers.
            custemer_wechat.setText(Wechat);
        } else {
            ToastUtil.showToast(mContext, "获取用户联系信息失败");
        }
    }

    @Override
    public void onClick(View v) {
        // Each call button dials the number captured by the latest setView rather than reading it
        // again from the entry.
        switch (v.getId()){
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_call:
                activity.callPhone(phone);
                break;
            case R.id.tv_call_foreign:
                activity.callPhone(phoneForeign);
                break;
        }
    }
}
