/*
 * Shows the detail screen of an order that is being served, supplying the hooks of
 * OrderBaseActivity and handling the chat and share taps. getCenterTitle receives the loaded
 * detail, caches it along with its order section, and returns a title built from the order type.
 * The chat tap posts a pre-talk query for that order, and mHandler either opens a single or group
 * chat from the reply or reports why chatting is refused. Both chat and share read the fields
 * cached by getCenterTitle, so they rely on it having run first.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.TalkInfoBean;
import com.garsafen.driver.bean.netbean.TalkInfo;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.constant.ConversationType;

/**
 * 服务中
 */

public class OutOrderActivity extends OrderBaseActivity {
    /**
     * Set only in getCenterTitle and read by the share and chat taps.
     */
    private OrderDetailBean orderDetail;
    private OrderDetailBean.Order order;
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_QueryTalkInfo_SUCCESS:
                    // Any exception while reading the reply, for example a missing pre-talk
                    // section, ends in the generic failure toast.
                    try {
                        TalkInfoBean talkInfoBean = (TalkInfoBean) msg.obj;
                        // A canTalk of 1 opens a chat; any other value shows the server's message,
                        // or a generic one when it is empty.
                        if (1 == talkInfoBean.getPreTalkInfo().getCanTalk()) {
                            talkInfoBean.getPreTalkInfo().getOrderId();
                            talkInfoBean.getPreTalkInfo().getChannelOrderId();
                            String pName = talkInfoBean.getPreTalkInfo().getUImid();
                            talkInfoBean.getPreTalkInfo().getuName();
                            String groupID = talkInfoBean.getPreTalkInfo().getGroupId();
                            // With no group id the chat is a one-to-one conversation with the
                            // UImid; otherwise the group conversation is opened.
                            if (groupID == null || TextUtils.isEmpty(groupID)) {
                                ChatActivity.startChatDetail(OutOrderActivity.this, pName, 0, ConversationType.CHAT);
                            } else {
                                ChatActivity.startChatDetail(OutOrderActivity.this, groupID, 0, ConversationType.GROUP_CHAT);
                            }
                        } else {
                            String useMsg = talkInfoBean.getUserMsg();
                            if (useMsg == null || TextUtils.isEmpty(useMsg)) {
                                ToastUtil.showToast(mContext, R.string.chuli_fail);
                            } else {
                                ToastUtil.showToast(mContext, useMsg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_QueryTalkInfo_FAIL:
                    // The failure message also carries a TalkInfoBean, whose user message is shown
                    // when present.
                    TalkInfoBean bean = (TalkInfoBean) msg.obj;
                    String userMsg = bean.getUserMsg();
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsg);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getCenterTitle(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
        order = orderDetail.getOrder();
        // Types 1 to 4 map to the pickup, drop-off, charter and single-trip titles; any other or
        // missing type gives an empty title.
        String str = "";
        String orderType = "";
        if (orderDetail != null && orderDetail.getOrder() != null) {
            orderType = orderDetail.getOrder().getOrderType();
        }
        if ("1".equalsIgnoreCase(orderType)) {
            str = getString(R.string.item_onef_jie) + getString(R.string.order_detail);
        }
        if ("2".equalsIgnoreCase(orderType)) {
            str = getString(R.string.item_onef_song) + getString(R.string.order_detail);
        }
        if ("3".equalsIgnoreCase(orderType)) {
            str = getString(R.string.item_onef_bao) + getString(R.string.order_detail);
        }
        if ("4".equalsIgnoreCase(orderType)) {
            str = getString(R.string.item_onef_dan) + getString(R.string.order_detail);
        }
        return str;
    }

    @Override

    public View getContentView(OrderDetailBean orderDetail) {
        return null;
    }

    @Override
    public int getOrderStatus() {
        return 7; //正在服务中
    }

    @Override
    public Integer getDataInteger() {
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_title_right: //聊天
                queryTalkInfo();
                break;
            // Shares the detail cached by getCenterTitle, which is null if that hook has not run.
            case R.id.iv_title_share:
                shareData(orderDetail);
                break;
        }
    }

    /**
     * 跟客户聊天
     */
    private void queryTalkInfo() {
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.setSid(SPUtil.getString(mContext, "sid", ""));
        // order comes from getCenterTitle, so this needs a loaded detail.
        talkInfo.setOrderId(order.getOrderId());
        String json = gson.toJson(talkInfo);
        // The request is encoded under "hxtalk_queryPreTalkInfo", and the reply is handled in
        // mHandler's QueryTalkInfo cases.
        String url = EncodeUtil.encodeBean("hxtalk_queryPreTalkInfo", json);
        sendPost(mHandler, url, Contact.HANDLER_QueryTalkInfo);
    }

}
