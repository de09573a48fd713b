/*
 * Shows one sub-driver's details, passed in as a Serializable extra under DRIVER_INFO. From here
 * the user can approve or reject the driver, or send them an app pack. A click records the
 * intended verifyStatus and status and then posts "car_verifyDriver". Only on success does
 * mHandler write those values into the bean and refresh the buttons and the adapter. A successful
 * "car_sendAppPack" starts a countdown on the send button, driven by TIME_OUT messages to the same
 * handler.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.DriverInfoAdapter;
import com.garsafen.driver.bean.DriverQueryBean;
import com.garsafen.driver.bean.netbean.SendAppPack;
import com.garsafen.driver.bean.netbean.VerifyDriver;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

public class DriverInfoActivity extends BaseActivity {
    private View ll_back;
    private TextView tv_title_center;

    private DriverQueryBean.SubDriverListBean subDriverListBean;
    public static final String DRIVER_INFO = "DRIVER_INFO";
    private View view_opts;
    private TextView tv_approve;
    private TextView tv_refush;
    private TextView tv_send_app;

    private XRecyclerView xrecyclerview;
    private DriverInfoAdapter driverInfoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_info);
        // The extra is expected to be present: verifyDriver and the send-app click read the driver
        // id from this bean without a null check.
        subDriverListBean = (DriverQueryBean.SubDriverListBean) getIntent().getSerializableExtra(DRIVER_INFO);
        initView();
    }

    private void initView() {
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.driver_info);

        view_opts = $(R.id.view_opts);
        tv_approve = $(R.id.tv_approve, true);
        tv_refush = $(R.id.tv_refush, true);
        tv_send_app = $(R.id.tv_send_app, true);
        notifyStatus(subDriverListBean);
        xrecyclerview = (XRecyclerView) findViewById(R.id.info_xrecyclerview);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        xrecyclerview.setItemAnimator(new DefaultItemAnimator());
        xrecyclerview.setPullRefreshEnabled(false);
        xrecyclerview.setLoadingMoreEnabled(false);
        // The adapter gets the same bean instance that the handler later updates and passes back
        // through notifyDriverInfo.
        driverInfoAdapter = new DriverInfoAdapter(mContext, subDriverListBean);
        xrecyclerview.setAdapter(driverInfoAdapter);
    }

    private void verifyDriver(int status) {
        VerifyDriver verifyDriver = new VerifyDriver();
        verifyDriver.setSid(SPUtil.getString(mContext, "sid", ""));
        verifyDriver.setDriverId(subDriverListBean.getDriverId());
        verifyDriver.setStatus(status);
        String json = gson.toJson(verifyDriver);
        String data = EncodeUtil.encodeBean("car_verifyDriver", json);
        sendPost(mHandler, data, Contact.HANDLER_VerifyDriver);
    }

    /**
     * A verifyState of 0 shows only the send-app button. Any other value hides it and shows the
     * approve and reject options. A null bean leaves the views as the layout defines them.
     */
    private void notifyStatus(DriverQueryBean.SubDriverListBean subDriverListBean) {
        if (subDriverListBean != null) {
            int verifyStatus = subDriverListBean.getVerifyState();
            int status = subDriverListBean.getStatus();
            if (verifyStatus == 0) {
                tv_send_app.setVisibility(View.VISIBLE);
                view_opts.setVisibility(View.GONE);
            } else {
                tv_send_app.setVisibility(View.GONE);
                view_opts.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pending values set by the approve or reject click and copied into the bean only on a
     * successful reply. A failed reply leaves the bean unchanged.
     */
    private Integer verifyStatus;
    private Integer status;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIME_OUT:
                    startTimeOut();
                    break;
                case Contact.HANDLER_VerifyDriver_SUCCESS:
                    String userMsg308 = (String) msg.obj;
                    if (TextUtils.isEmpty(userMsg308))
                        ToastUtil.showToast(mContext, R.string.chuli_success);
                    else
                        ToastUtil.showToast(mContext, userMsg308);
                    subDriverListBean.setVerifyState(verifyStatus);
                    subDriverListBean.setStatus(status);
                    notifyStatus(subDriverListBean);
                    driverInfoAdapter.notifyDriverInfo(subDriverListBean);
                    break;
                case Contact.HANDLER_VerifyDriver_FAIL:
                    String userMsg309 = (String) msg.obj;
                    if (TextUtils.isEmpty(userMsg309))
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    else
                        ToastUtil.showToast(mContext, userMsg309);
                    break;
                case Contact.HANDLER_SendAppPack_SUCCESS:
                    String userMsg314 = (String) msg.obj;
                    if (TextUtils.isEmpty(userMsg314))
                        ToastUtil.showToast(mContext, R.string.chuli_success);
                    else
                        ToastUtil.showToast(mContext, userMsg314);
                    // The first TIME_OUT tick is sent at once, which starts the countdown on the
                    // send button.
                    mHandler.sendEmptyMessage(TIME_OUT);
                    break;
                case Contact.HANDLER_SendAppPack_FAIL:
                    String userMsg315 = (String) msg.obj;
                    if (TextUtils.isEmpty(userMsg315))
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    else
                        ToastUtil.showToast(mContext, userMsg315);
                    break;
            }
        }
    };

    private void sendAppPack(String driverId) {
        SendAppPack sendAppPack = new SendAppPack();
        sendAppPack.setSid(SPUtil.getString(mContext, "sid", ""));
        sendAppPack.setDriverId(driverId);
        String json = gson.toJson(sendAppPack);
        String data = EncodeUtil.encodeBean("car_sendAppPack", json);
        sendPost(mHandler, data, Contact.HANDLER_SendAppPack);
    }

    /**
     * What code of the countdown message that startTimeOut reschedules once a second.
     */
    public static final int TIME_OUT = 0;
    /**
     * Seconds left on the send-app countdown. The value 10 also marks the first tick, when the
     * button is disabled and greyed.
     */
    private int timeSize = 10;

    /**
     * Trace: the first tick disables and greys the button, shows the label with "(10)", and drops
     * the count to 9. A tick 1 s later follows, and so on down to 0, eleven ticks in all. At 0 the
     * "(0)" text is replaced at once by the plain label, the button is re-enabled and recoloured,
     * and the count resets to 10 for the next send.
     */
    private void startTimeOut() {
        if (timeSize == 10) {
            tv_send_app.setClickable(false);
            tv_send_app.setBackgroundColor(getResources().getColor(R.color.item_his_type_bg));
        }
        final String str = getString(R.string.send_app)+ "(" + timeSize + ")";
        tv_send_app.setText(str);
        if (timeSize == 0) {
            tv_send_app.setClickable(true);
            tv_send_app.setText(R.string.send_app);
            tv_send_app.setBackgroundColor(getResources().getColor(R.color.text_yello_color));
            timeSize = 10;
        } else {
            timeSize--;
            mHandler.sendEmptyMessageDelayed(TIME_OUT, 1000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_approve:
                // Approve records verifyStatus 0 with status 1 and sends status 0. Reject records
                // the opposite pair and sends 1.
                verifyStatus = 0;
                status = 1;
                verifyDriver(0);
                break;
            case R.id.tv_refush:
                verifyStatus = 1;
                status = 0;
                verifyDriver(1);
                break;
            case R.id.tv_send_app:
                sendAppPack(subDriverListBean.getDriverId());
                break;
        }
    }
}
