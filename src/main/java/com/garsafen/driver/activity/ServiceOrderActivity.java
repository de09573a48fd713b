/*
 * Shows the detail screen for airport pickup, airport drop-off, day-charter and single-trip
 * orders, and adds a bottom bar with a main button and a pre-dispatch button. getContentView
 * stores the order parts, starts flight-status lookups and inflates the bar. It then calls
 * setBottomStatue, which sets the driverIsArriver and orderIsOver flags that onClick reads to
 * decide whether the main button reports arrival or ends the order. Server replies come back
 * through mHandler by message code: arrival and end results reload the data, flight results are
 * attached to the detail, and talk-info results open a chat. The "from" extra read in onCreate
 * hides the bar and changes getOrderStatus when it equals FROM_SINGLE_SERVICE_ORDER.
 */
package com.garsafen.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garsafen.driver.Contact;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.FlightCheckBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.TalkInfoBean;
import com.garsafen.driver.bean.netbean.FlightCheck;
import com.garsafen.driver.bean.netbean.TalkInfo;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.TipsDialog;

import ctrip.android.imkit.ChatActivity;
import ctrip.android.imlib.sdk.constant.ConversationType;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 送机 接机 包车 单次
 */
public class ServiceOrderActivity extends OrderBaseActivity {

    /**
     * Bottom-bar views, assigned only when getContentView inflates the bar for an order in status
     * "5"; until then they are null.
     */
    private TextView tv_order_over;
    private TextView tv_dispatch;
    private View ll_order_over;
    //是否已经到达
    private boolean driverIsArriver = false;
    //订单是否达到结束状态
    private boolean orderIsOver = false;
    /**
     * Parts of the last loaded detail, set in getContentView for status "5" orders; any of them
     * may be null, so getDistance and setFlightStatus check each one before use.
     */
    private OrderDetailBean orderDetail;
    private OrderDetailBean.Order order;
    private OrderDetailBean.DarTrip darTrip;
    private OrderDetailBean.PickUp pickUp;
    private OrderDetailBean.Meet meet;
    private OrderDetailBean.Booking booking;
    private String isChehang;
    /**
     * Last distance from the order's start point to the current GPS fix; DriverArriver compares it
     * with 1. It keeps its previous value, initially 0, whenever getDistance lacks a coordinate.
     */
    private double disttance = 0;
    //订单起始位置的经纬度
    private double slongitude = 0;
    private double slatitude = 0;
    /**
     * Price passed to the dispatch screen; stays "0", or the last formatted value, when the order
     * has no show price.
     */
    private String price = "0";
    /**
     * Intent extra; the value FROM_SINGLE_SERVICE_ORDER hides the bottom bar and makes
     * getOrderStatus report the real status.
     */
    private String from;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isChehang = SPUtil.getString(mContext, "isChehang", "");
        from = getIntent().getStringExtra("from");
    }

    @Override
    public String getCenterTitle(OrderDetailBean orderDetail) {
        // Maps orderType "1" to "4" onto a title prefix joined with the order-detail string; for
        // example "3" gives the charter prefix. A null detail or any other type returns the empty
        // string.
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
        // Assumes orderDetail and its order are non-null, since neither is checked before use.
        this.orderDetail = orderDetail;
        order = orderDetail.getOrder();
        String orderStatus = order.getOrderStatus();
        // The bar is built only for status "5"; for any other status this returns null and the
        // part fields keep whatever they held before.
        if (orderStatus != null && orderStatus.equalsIgnoreCase("5")) {
            darTrip = orderDetail.getDaytrip();//包车的
            pickUp = orderDetail.getPickUp();//接机
            meet = orderDetail.getMeet();//送机
            booking = orderDetail.getBooking();//单次
            if(pickUp != null){
                // Pickup orders look up their pickup flight number and drop-off orders their
                // departure flight number, both dated from the local start time; if both parts
                // exist, two requests go out.
                getFlightInfo(pickUp.getPickupFlightno(), DayUtils.getTimeFormatDate(order.getStartDatetimeLocal()));
            }
            if(meet != null){
                getFlightInfo(meet.getDptFlightno(), DayUtils.getTimeFormatDate(order.getStartDatetimeLocal()));
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.activity_service_order_bottom, null);
            ll_order_over = view.findViewById(R.id.ll_order_over);
            tv_order_over = (TextView) view.findViewById(R.id.tv_order_over);
            tv_dispatch = (TextView) view.findViewById(R.id.tv_dispatch);
            tv_order_over.setOnClickListener(this);
            tv_dispatch.setOnClickListener(this);
            // Must run after the views above are found, because setBottomStatue writes to all
            // three.
            setBottomStatue();
            return view;
        }
        return null;
    }

    /**
     * 订单的状态 1 2 3 4 5 ,整型
     */
    @Override
    public Integer getDataInteger() {
        // Always reports 1, whatever the order holds.
        return 1;
    }


    /**
     * 设置界面效果
     *
     */
    private void setBottomStatue() {
        // Hides the bar when no detail has been loaded; this needs ll_order_over to have been
        // inflated already.
        if (orderDetail == null || order == null) {
            ll_order_over.setVisibility(View.GONE);
            return;
        }
        String orderStatus = order.getOrderStatus();
        String startTime = order.getStartDatetimeChn();
        String bjTime = order.getBjtime();
        // Both are DayUtils checks of the Beijing time against the start time: the first gates
        // ending the order, the second gates the arrival button.
        boolean isTimeOver = DayUtils.compare_date(bjTime, startTime);
        boolean isArriver = DayUtils.getDistanceTimes(bjTime, startTime);
        String driverStatus = order.getDriverStatus();
        // A shared charter (ishare above 0) never offers dispatch; its main button becomes "end
        // order" once the time check passes, otherwise the whole bar is hidden. This branch does
        // not test for status "5", but the check below hides the bar for any other status.
        if ((darTrip != null) && (darTrip.getIshare() != null) && (darTrip.getIshare().intValue() > 0)) {
            tv_dispatch.setVisibility(View.GONE);
            if (isTimeOver) {
                orderIsOver = true;
                driverIsArriver = false;
                tv_order_over.setText(R.string.order_over);
                ll_order_over.setVisibility(View.VISIBLE);
                tv_order_over.setVisibility(View.VISIBLE);
                tv_dispatch.setVisibility(View.GONE);
            } else {
                ll_order_over.setVisibility(View.GONE);
                tv_dispatch.setVisibility(View.GONE);
                tv_order_over.setVisibility(View.GONE);
            }
        } else if (orderStatus != null && "5".equals(orderStatus) && isTimeOver && "1".equals(driverStatus)) {//订单状态为5 ,当前的时间已经超过了服务的起始时间,
            //司机状态标志为1,结束订单 派单按钮隐藏,当前的按钮变成了结束订单
            orderIsOver = true;
            // Each branch leaves at most one of the two flags true, so onClick can run at most one
            // action.
            driverIsArriver = false;
            tv_order_over.setText(R.string.order_over);
            tv_dispatch.setVisibility(View.GONE);
            ll_order_over.setVisibility(View.VISIBLE);
        } else if (orderStatus != null && "5".equals(orderStatus) && isArriver && (driverStatus == null || "0".equals(driverStatus))) {
            //司机可以点击到达按钮
            driverIsArriver = true;
            orderIsOver = false;
            tv_order_over.setText(R.string.bt_arr);
            tv_dispatch.setVisibility(View.VISIBLE);
            ll_order_over.setVisibility(View.VISIBLE);
        } else {//按钮隐藏,派单按钮可以显示
            driverIsArriver = false;
            orderIsOver = false;
            tv_order_over.setVisibility(View.GONE);
            tv_dispatch.setVisibility(View.VISIBLE);
            ll_order_over.setVisibility(View.VISIBLE);
        }
        // Applied after the branches, so any status other than "5" hides the bar even when a
        // branch showed it.
        if (!"5".equals(orderStatus)) {
            ll_order_over.setVisibility(View.GONE);
        }
        // Re-read from the detail: any non-null ishare, including 0, hides dispatch here. That is
        // stricter than the branch above, so an ishare of 0 still gets the arrival or end button
        // but no dispatch.
        OrderDetailBean.DarTrip darTrip = orderDetail.getDaytrip();
        if (darTrip != null && darTrip.getIshare() != null) {
            tv_dispatch.setVisibility(View.GONE);
        }
        // A single-order lookup shows no bottom bar at all.
        if (from != null && from.equalsIgnoreCase("FROM_SINGLE_SERVICE_ORDER")) {//查询单个订单不需要按钮
            ll_order_over.setVisibility(View.GONE);
        }
    }

    /**
     * 司机到达上车点
     */

    private void DriverArriver(String orderId) {
        // When the driver is more than 1 unit (as returned by DistanceUtil.GetDistance) from the
        // start point, a confirm dialog is shown; otherwise arrival is sent at once. Because
        // disttance starts at 0, a missing GPS fix skips the dialog.
        getDistance();
        if (disttance > 1) {
            showDialog();
        } else {
            showLoading();
            driverArriverMethod(mHandler, orderId);
        }
    }

    /**
     * Checks the four parts in order, so a later part overwrites an earlier one; if several carry
     * a position, booking wins. Each position is expected as "latitude,longitude"; any other
     * number of fields leaves the start point unchanged.
     */
    private void getDistance() {
        if (darTrip != null && darTrip.getStartGpsPos() != null) {
            String[] GpsPos = darTrip.getStartGpsPos().split(",");
            if (GpsPos != null && GpsPos.length == 2) {
                slatitude  = Double.valueOf(GpsPos[0]);
                slongitude = Double.valueOf(GpsPos[1]);
            }
        }
        if (pickUp != null && pickUp.getPickupGpsPos() != null) {
            String[] GpsPos = pickUp.getPickupGpsPos().split(",");
            if (GpsPos != null && GpsPos.length == 2) {
                slatitude  = Double.valueOf(GpsPos[0]);
                slongitude = Double.valueOf(GpsPos[1]);
            }
        }
        if (meet != null && meet.getStartGpsPos() != null) {
            String[] GpsPos = meet.getStartGpsPos().split(",");
            if (GpsPos != null && GpsPos.length == 2) {
                slatitude  = Double.valueOf(GpsPos[0]);
                slongitude = Double.valueOf(GpsPos[1]);
            }
        }
        if (booking != null && booking.getStartGpsPos() != null) {
            String[] GpsPos = booking.getStartGpsPos().split(",");
            if (GpsPos != null && GpsPos.length == 2) {
                slatitude  = Double.valueOf(GpsPos[0]);
                slongitude = Double.valueOf(GpsPos[1]);
            }
        }
        double latitude = GPSService.latitude;
        double longitude = GPSService.longitude;
        // A zero in any coordinate skips the calculation. For example, a GPS fix still at 0,0
        // leaves disttance at its last value.
        if(slatitude != 0 && slongitude != 0 && latitude != 0 && longitude != 0){
            disttance = DistanceUtil.GetDistance(slatitude,slongitude, latitude, longitude);
        }
    }

    /**
     * The OK button is labelled "not arrived" and only closes the dialog; the cancel button is
     * labelled "arrived" and sends the arrival request anyway.
     */
    private void showDialog() {
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_get_arrive_child, null);
        tipsDialog.addChildView(view);
        tipsDialog.setOkButtonText(R.string.bt_no_arriver);
        tipsDialog.setCancelButtonText(R.string.bt_arriver);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                // The loading indicator is hidden again by mHandler when the reply arrives.
                showLoading();
                try {
                    driverArriverMethod(mHandler, order.getOrderId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                tipsDialog.dismiss();

            }
        });
        tipsDialog.show();
    }



    @Override
    public int getOrderStatus() {
        // Defaults to 5 and parses the real status only for a single-order lookup; a parse failure
        // keeps 5. For example, a status of "3" returns 3 in that case.
        int orderStatus = 5;
        if (from != null && from.equalsIgnoreCase("FROM_SINGLE_SERVICE_ORDER")) {//不要显示预派单按钮
            try {
                orderStatus = Integer.valueOf(order.getOrderStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orderStatus;
    }


    /**
     * 查询临时通话信息
     */
    private void queryTalkInfo() {
        // Builds the request from the stored sid and the order id, encodes it under the method
        // name hxtalk_queryPreTalkInfo, and receives the reply in mHandler under the talk-info
        // codes.
        TalkInfo talkInfo = new TalkInfo();
        talkInfo.setSid(SPUtil.getString(mContext, "sid", ""));
        talkInfo.setOrderId(order.getOrderId());
        String json = gson.toJson(talkInfo);
        String data = EncodeUtil.encodeBean("hxtalk_queryPreTalkInfo", json);
        sendPost(mHandler, data, Contact.HANDLER_QueryTalkInfo);
    }


    /**
     * 根据航班号和时间获取航班信息
     */
    private void getFlightInfo(String fltno,String arrDt){
        // Sends plain JSON to the flight-check endpoint; a successful reply reaches mHandler as
        // HANDLER_FlightCheck_SUCCESS.
        FlightCheck flightCheck = new FlightCheck();
        flightCheck.setArrDt(arrDt);
        flightCheck.setFltNo(fltno);
        String json = gson.toJson(flightCheck);
        sendOkHttpPost(mHandler, Contact.FlightCheck, json, Contact.HANDLER_FlightCheck);
    }





    /**
     * Created on the activity's own thread, so every reply is handled there. Codes 128 and 129 are
     * end-order results, 131 is settlement, 132 is a server error object, and 190 and 191 are
     * arrival results. Every code, including unlisted ones, reaches the hide-loading calls at the
     * end.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 128://结束订单
                    // Reloading the detail rebuilds the bar through getContentView and
                    // setBottomStatue, so the button state follows the new order status. The
                    // button disabled in onClick is then enabled again.
                    getData();
                    CollectionGps(order.getOrderId(), 1);
                    tv_order_over.setClickable(true);
                    ToastUtil.showToast(mContext, R.string.chuli_success);
                    break;
                case 129://结束订单错误
                    tv_order_over.setClickable(true);
                    String userMsr = (String) msg.obj;
                    if (userMsr != null && !TextUtils.isEmpty(userMsr)) {

                        ToastUtil.showToast(mContext, userMsr);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case 131://需要结算
                    //通知服务器采集完毕，结算
                    CollectionGps(order.getOrderId(), 4);
                    ll_order_over.setVisibility(View.GONE);
                    ToastUtil.showToastLong(mContext, (String) msg.obj);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                    break;

                case 132://错误码处理
                    tv_order_over.setClickable(true);
                    try {
                        // The object must be a JSONObject. Error code "00001" logs the user out:
                        // it clears the push alias, stored user data and open activities, then
                        // opens the login screen. A missing key throws and is only printed.
                        JSONObject json = (JSONObject) msg.obj;
                        String errorcode = json.getString("errorcode");
                        if ("00001".equals(errorcode)) {
                            setJpAlias(null);
                            ToastUtil.showToast(mContext, json.getString("userMsg"));
                            SPUtil.clareUser(mContext);
                            MyApplication.clearActivity();
                            startToActivity(LoginActivity.class);
                            finish();
                        } else {
                            ToastUtil.showToast(mContext, json.getString("userMsg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shows the server message on success too, falling back to the failure string if
                // it is empty, then reloads the data.
                case 190://订单到达
                    String userMsg = (String) msg.obj;
                    if (userMsg != null && !TextUtils.isEmpty(userMsg)) {

                        ToastUtil.showToast(mContext, userMsg);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    getData();
                    break;
                case 191://到达错误
                    String userMsgs = (String) msg.obj;
                    if (userMsgs != null && !TextUtils.isEmpty(userMsgs)) {
                        ToastUtil.showToast(mContext, userMsgs);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_QueryTalkInfo_SUCCESS://查询通话信息
                    try {
                        TalkInfoBean talkInfoBean = (TalkInfoBean) msg.obj;
                        // Chat opens only when canTalk is 1. A non-empty groupId opens a group
                        // chat; otherwise it opens a one-to-one chat with the user's IM id. Any
                        // exception here, such as a missing preTalkInfo, is caught and shows the
                        // failure toast.
                        if (1 == talkInfoBean.getPreTalkInfo().getCanTalk()) {
                            String orderId = talkInfoBean.getPreTalkInfo().getOrderId();
                            String channelOrderId = talkInfoBean.getPreTalkInfo().getChannelOrderId();
                            String imid = talkInfoBean.getPreTalkInfo().getUImid();
                            String uName = talkInfoBean.getPreTalkInfo().getuName();
                            String groupId = talkInfoBean.getPreTalkInfo().getGroupId();
                            if (groupId != null && !TextUtils.isEmpty(groupId)) {
                                ChatActivity.startChatDetail(ServiceOrderActivity.this, orderId, channelOrderId, groupId, 0, ConversationType.GROUP_CHAT);
                            } else {
                                ChatActivity.startChatDetail(ServiceOrderActivity.this, orderId, channelOrderId, imid, 0, ConversationType.CHAT);
                            }
                        } else {
                            String useMsg = talkInfoBean.getUserMsg();
                            if (useMsg != null && !TextUtils.isEmpty(useMsg)) {

                                ToastUtil.showToast(mContext, useMsg);
                            } else {
                                ToastUtil.showToast(mContext, R.string.chuli_fail);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_QueryTalkInfo_FAIL://查询通话信息错误
                    // The cast result is used without a null check, so a null object throws here.
                    TalkInfoBean bean = (TalkInfoBean) msg.obj;
                    String userMsg1 = bean.getUserMsg();
                    if (userMsg1 != null && !TextUtils.isEmpty(userMsg1)) {

                        ToastUtil.showToast(mContext, userMsg1);
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case Contact.HANDLER_FlightCheck_SUCCESS://航班信息
                    FlightCheckBean flightCheckBean = (FlightCheckBean) msg.obj;
                    setFlightStatus(flightCheckBean);
                    break;

            }
            // Both hide calls run for every message, so loading shown by any request is cleared.
            hideLoading();
            HideLoading();
        }
    };

    /**
     * One flight result is attached to each part that exists. If both pickup and drop-off parts
     * are present, the same result goes to both and the adapter is notified twice.
     */
    private void setFlightStatus(FlightCheckBean flightCheckBean) {
        if(orderDetail != null && pickUp != null ){
            orderDetail.getPickUp().setFlightCheckBean(flightCheckBean);
            notifyAdapterData(orderDetail);
        }
        if(orderDetail != null && meet != null ){
            orderDetail.getMeet().setFlightCheckBean(flightCheckBean);
            notifyAdapterData(orderDetail);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dispatch://预派单
                // An integral price drops its decimals. For example, 120.00 gives intValue 120 and
                // floatValue 120.0, which are equal, so the price is "120"; 120.5 stays "120.5".
                BigDecimal bigDecimal = order.getShowProductPrice();
                if (bigDecimal != null) {
                    if (bigDecimal.intValue() == bigDecimal.floatValue()) {
                        price = String.valueOf(bigDecimal.intValue());
                    } else {
                        price = bigDecimal.toString();
                    }
                }
                Intent intent = new Intent(mContext, DispathDriverTwoActivity.class);
                intent.putExtra("orderId", order.getOrderId());
                intent.putExtra("orderPrice", price);
                // Opens the dispatch screen with request code 1, passing the order id and the
                // formatted price.
                startActivityForResult(intent, 1);

                break;
            case R.id.iv_title_right://查询通话信息
                queryTalkInfo();
                break;
            case R.id.tv_order_over://结束
                // Disabled until a 128, 129 or 132 reply re-enables it, which blocks repeat end
                // requests. Only one of the two checks can pass, because setBottomStatue never
                // sets both flags.
                if ((order != null) && orderIsOver) {
                    tv_order_over.setClickable(false);
                    showLoading();
                    OrderBalance(mHandler, order.getOrderId());
                }
                if ((order != null) && driverIsArriver) {//司机点击到达按钮
                    DriverArriver(order.getOrderId());
                }
                break;
            case R.id.ll_back://返回键
                finish();
                break;
            // Shares the stored detail, which is null until data has loaded.
            case R.id.iv_title_share:
                shareData(orderDetail);
                break;
            default:
                break;
        }
    }

}
