/*
 * Shows the detail screen of a completed order. The order ids and type come from the launching
 * intent, a detail query is posted, and mHandler renders the reply on the main thread. setView
 * copies the reply's sections into fields, fills either the charter panel or the
 * pickup/drop-off/single-trip panel according to the intent's order type, and then fills the
 * shared order section. The driver can edit a remark through a dialog, and a successful save
 * triggers a fresh detail query so the screen shows the stored remark.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.R;
import com.garsafen.driver.adapter.AddServiceAdapter;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.netbean.DriverRemark;
import com.garsafen.driver.bean.netbean.OrderDetail;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.InnerListview;
import com.garsafen.driver.widget.TipsDialog;

import java.util.List;

/**
 * 已完成 订单详情界面
 */

public class OrderOverActivity extends BaseActivity {

    private View ll_back;
    private ImageView iv_title_right;
    private TextView tv_title_center;   //标题
    private ImageView iv_title_left;
    private View customer_request_layout; //客户备注显示隐藏
    private View service_request_layout; //特殊要求 显示隐藏与否
    //包车
    private View order_info_bao; //包车订单信息
    private TextView use_car_time_bao;
    private TextView start_bao;
    private TextView line_name_bao;
    private TextView line_desp_bao;
    //接机，送机，单次
    private View order_info_other;   //接机/送机订单信息
    private TextView use_car_time_other;
    private TextView start_other;
    private TextView end_other;
    private TextView distener_other;
    private View view_flight_no;     //是否显示航班详细信息
    private TextView order_other_flight_no;
    private TextView people_nums;
    private TextView car_type;
    private TextView spaceal_request;
    private TextView custemer_name;
    private TextView tv_flight_info;//航班号详细链接
    private ImageView iv_is_vip;  //显示是否是vip
    /**
     * Taken from the launching intent in getIntentData; order supplies the ids and type used for
     * the query and the VIP flag used when rendering.
     */
    private OrderBean.BigOrder bigOrder;
    private OrderBean.BigOrder.Order order;
    /**
     * Set from the detail reply in mHandler; the section fields below are copied out of it in
     * setView and stay null until the first rendered reply.
     */
    private OrderDetailBean orderDetail;
    private OrderDetailBean.Order orderTwo;
    private OrderDetailBean.DarTrip darTrip;
    private OrderDetailBean.PickUp pickUp;
    private OrderDetailBean.Meet meet;
    private OrderDetailBean.Booking booking;
    private List<OrderDetailBean.AddServiceBean> addServiceList;
    private InnerListview add_listview;   //加单listview
    private View view_getup_point;
    private View view_wechat;  //显示微信号
    private View view_mobile_foreign; //显示其他手机号
    private View view_phone;  //显示手机号
    private TextView tv_order_price; //订单价格
    private TextView tv_order_statue; //订单状态
    private TextView tv_order_id;//订单号
    private TextView tv_car_type; //车型

    /**
     * Created in initView with a still-null list and refilled through notifyAddService each time a
     * reply is rendered.
     */
    private AddServiceAdapter addServiceAdapter;
    /**
     * Both ids are sent with the detail query; only orderId is sent when saving a remark.
     */
    private String robOrderId;
    private String orderId;
    /**
     * Taken from the intent, not the reply: "3" selects the charter panel, while "1", "2" and "4"
     * select the pickup, drop-off and single-trip branches of setViewOther.
     */
    private String orderType;
    private View view_driver_remark; //填写司机的备注
    private TextView tv_driver_remark;// 司机备注
    private ImageView iv_edit_remark; //编辑备注
    /**
     * Read from SPUtil in initView; it decides which amount setViewOrder shows as the price.
     */
    private String isChehang; //是否是车行
    /**
     * Runs on the thread that created the activity, so each reply can update views directly; every
     * message hides the loading indicator whatever its type.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            hideLoading();
            switch (msg.what) {
                // Message 0 only reports a network error; no data changes.
                case 0:
                    ToastUtil.showToast(mContext, R.string.net_error);
                    break;
                case Contact.HANDLER_QueryOrderDetail_SUCCESS:
                    orderDetail = (OrderDetailBean) msg.obj;
                    int status = orderDetail.getStatus();//是否成功
                    // Status 0 renders the screen; status 1 only shows the server's message when
                    // one is given; any other status leaves the screen untouched.
                    if (status == 0) {
                        setView();
                    }
                    if (status == 1) {
                        String UserMsg = orderDetail.getUserMsg();
                        if (UserMsg == null || TextUtils.isEmpty(UserMsg)) {
                        } else {
                            ToastUtil.showToast(mContext, UserMsg);
                        }
                    }
                    break;
                case Contact.HANDLER_QueryOrderDetail_FAIL:
                    ToastUtil.showToast(mContext, R.string.get_order_detail_fail);
                    break;

                case Contact.HANDLER_UpdateDriverRemark_SUCCESS: //添加备注成功
                    String userMsg = (String) msg.obj;
                    if (userMsg == null || TextUtils.isEmpty(userMsg)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsg);
                    }
                    // Reloads the detail after a save so tv_driver_remark and the dialog's prefill
                    // show the stored remark.
                    getData();
                    break;
                case Contact.HANDLER_UpdateDriverRemark_FAIL: //添加失败
                    // A failed save keeps the current data and only reports the server's message,
                    // or a generic one when it is empty.
                    String userMsg191 = (String) msg.obj;
                    if (userMsg191 == null || TextUtils.isEmpty(userMsg191)) {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    } else {
                        ToastUtil.showToast(mContext, userMsg191);
                    }
                    break;
            }
            hideLoading();
            HideLoading();

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_over_detail);
        // initView must come first because it builds addServiceAdapter and finds the views that
        // setView writes to; getIntentData must precede getData, which sends orderId and
        // robOrderId.
        initView();
        getIntentData();
        getData();
    }

    private void getData() {
        OrderDetail orderDetail = new OrderDetail();
        // The session id saved in SPUtil goes with the request; an empty string is sent when none
        // is stored.
        orderDetail.setSid(SPUtil.getString(mContext, "sid", ""));
        orderDetail.setOrderId(orderId);
        orderDetail.setRobOrderId(robOrderId);
        orderDetail.setOptLoc(2);

        String json = gson.toJson(orderDetail);
        // The request is encoded under the "ordernew_queryorderdetail" action, and its reply is
        // handled in mHandler's QueryOrderDetail cases.
        String url = EncodeUtil.encodeBean("ordernew_queryorderdetail", json);
        sendPost(mHandler, url, Contact.HANDLER_QueryOrderDetail);
    }

    /**
     * 接收数据
     */
    private void getIntentData() {
        bigOrder = getBigOrder();
        order = bigOrder.getOrder();
        robOrderId = order.getRobOrderId();
        orderId = order.getOrderId();
        orderType = order.getOrderType();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // While isShowLoading is set, every focus change shows the loading indicator again.
        if (isShowLoading) {
            showLoading();
        }
    }

    /**
     * 设置界面
     */
    private void setView() {
        // With a null orderDetail the section fields keep their previous values and the adapter is
        // not refreshed.
        if (orderDetail != null) { //给全局变量赋值
            orderTwo = orderDetail.getOrder();
            darTrip = orderDetail.getDaytrip();
            pickUp = orderDetail.getPickUp();
            meet = orderDetail.getMeet();
            booking = orderDetail.getBooking();
            addServiceList = orderDetail.getAddServiceList();
            addServiceAdapter.notifyAddService(addServiceList);
        }
        // The panel is chosen from the intent's orderType, so exactly one of the two panels stays
        // visible.
        if ("3".equals(orderType)) {
            order_info_bao.setVisibility(View.VISIBLE);
            order_info_other.setVisibility(View.GONE);
            setViewBao();
        } else {
            order_info_bao.setVisibility(View.GONE);
            order_info_other.setVisibility(View.VISIBLE);
            setViewOther();
        }
        // Runs last, so its formatted start time overwrites the charter time that setViewBao just
        // wrote, and its sections apply to either panel.
        setViewOrder();

    }

    private void initView() {
        isChehang = SPUtil.getString(mContext, "isChehang", "");
        // ll_back, iv_edit_remark and tv_flight_info, the ids onClick handles, are looked up with
        // the extra true argument.
        iv_title_right = (ImageView) $(R.id.iv_title_right, true);
        iv_title_right.setVisibility(View.GONE);
        ll_back = (View) $(R.id.ll_back, true);
        //接机送机
        use_car_time_other = (TextView) $(R.id.use_car_time_other);
        start_other = (TextView) $(R.id.start_other);
        end_other = (TextView) $(R.id.end_other);
        distener_other = (TextView) $(R.id.distener_other);
        //包车
        use_car_time_bao = (TextView) $(R.id.use_car_time_bao);
        start_bao = (TextView) $(R.id.start_bao);
        line_name_bao = (TextView) $(R.id.line_name_bao);
        line_desp_bao = (TextView) $(R.id.line_desp_bao);
        people_nums = (TextView) $(R.id.people_nums);
        car_type = (TextView) $(R.id.car_type);
        spaceal_request = (TextView) $(R.id.spaceal_request);
        //view
        order_info_bao = (View) $(R.id.order_info_bao);
        order_info_other = (View) $(R.id.order_info_other);
        iv_is_vip = (ImageView) $(R.id.iv_is_vip);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        iv_title_left = (ImageView) $(R.id.iv_title_left);

        service_request_layout = (View) $(R.id.service_request_layout);
        tv_order_price = (TextView) $(R.id.tv_order_price);

        view_driver_remark = (View) $(R.id.view_driver_remark);
        view_driver_remark.setVisibility(View.VISIBLE);
        iv_edit_remark = (ImageView) $(R.id.iv_edit_remark, true);
        tv_driver_remark = (TextView) $(R.id.tv_driver_remark);

        view_getup_point = (View) $(R.id.view_getup_point);
        // The customer contact rows stay hidden on this screen.
        view_getup_point.setVisibility(View.GONE);
        view_wechat = (View) $(R.id.view_wechat);
        view_wechat.setVisibility(View.GONE);
        view_mobile_foreign = (View) $(R.id.view_mobile_foreign);
        view_mobile_foreign.setVisibility(View.GONE);
        view_phone = (View) $(R.id.view_phone);
        view_phone.setVisibility(View.GONE);

        tv_order_statue = (TextView) $(R.id.tv_order_statue);
        // The status label is fixed here and not taken from the reply.
        tv_order_statue.setText(R.string.bt_three);
        tv_order_id = (TextView) $(R.id.tv_order_id);
        customer_request_layout = (View) $(R.id.customer_request_layout);
        custemer_name = (TextView) $(R.id.custemer_name);
        tv_flight_info = (TextView) $(R.id.tv_flight_info, true);
        order_other_flight_no = (TextView) $(R.id.order_other_flight_no);
        tv_car_type = (TextView) $(R.id.tv_car_type);
        view_flight_no = (View) $(R.id.view_flight_no);
        add_listview = (InnerListview) $(R.id.add_listview);
        // addServiceList is still null at this point; setView later hands the loaded list over
        // through notifyAddService.
        addServiceAdapter = new AddServiceAdapter(mContext, addServiceList);
        LayoutInflater.from(mContext).inflate(R.layout.layout_order_over_empty, null);
        add_listview.setAdapter(addServiceAdapter);
    }

    /**
     * 设置我们的订单信息
     */
    private void setViewOrder() {
        // Nothing in the order section changes until a reply with an order section arrives.
        if (orderTwo == null) {
            return;
        }
        if (orderTwo != null) {
            service_request_layout.setVisibility(View.VISIBLE);
            customer_request_layout.setVisibility(View.VISIBLE);
        }
        // Missing counts show as 0; for example, adults null, children "1" and suitcases "2"
        // produce "0大人童 1小孩 2行李数".
        String adtCount;
        if (orderTwo.getAdtCount() == null) {
            adtCount = "0";
        } else {
            adtCount = orderTwo.getAdtCount();
        }
        String chdCount;
        if (orderTwo.getChdCount() == null) {
            chdCount = "0";
        } else {
            chdCount = orderTwo.getChdCount();
        }
        String suitCaseCount;
        if (orderTwo.getSuitcaseCount() == null) {
            suitCaseCount = "0";
        } else {
            suitCaseCount = orderTwo.getSuitcaseCount();
        }
        String nums = adtCount + "大人童 " + chdCount + "小孩 "
                + suitCaseCount + "行李数";
        people_nums.setText(nums);
        String carTitle;
        if (orderTwo.getCarTitle() == null) {
            carTitle = "";
        } else {
            carTitle = orderTwo.getCarTitle();
        }
        car_type.setText(carTitle);

        // The same car title fills both car_type and tv_car_type.
        tv_car_type.setText(carTitle);

        // The passenger remark and the car-club remark are joined with no separator, and each
        // counts as empty when null, so "A" and "B" show as "AB".
        String spaceal;
        if (orderTwo.getPsngrRemark() == null) {
            spaceal = "";
        } else {
            spaceal = orderTwo.getPsngrRemark();
        }
        if (orderTwo.getCarclubRemark() == null) {  //车行备注

            spaceal = spaceal + "";
        } else {
            spaceal = spaceal + orderTwo.getCarclubRemark();
        }
        spaceal_request.setText(spaceal);
        //下面的用车时间

        use_car_time_bao.setText(DayUtils.getTimeFormatNoSecond(orderTwo.getStartDatetimeLocal(), mContext));
        // Both time fields get the start time without seconds, and only the one in the visible
        // panel is on screen.
        use_car_time_other.setText(DayUtils.getTimeFormatNoSecond(orderTwo.getStartDatetimeLocal(), mContext));
        //价格
        if ("0".equals(isChehang) || "1".equals(isChehang) || "2".equals(isChehang)) {//车行与司机
            // An isChehang of "0", "1" or "2" shows the product price and "3" shows the
            // boss-driver amount; any other value leaves price as it was.
            price = orderTwo.getProductPrice();
        } else if ("3".equals(isChehang)) {
            price = orderTwo.getBossDriverAmount();
        }
        // An absent or empty price shows as 0.
        if (price == null || TextUtils.isEmpty(price)) {
            price = "0";
        }
        // Whole amounts lose their decimal part: "120.0" parses to 120.0, equals the int 120 and
        // shows "120", while "120.50" parses to 120.5, differs from 120 and shows "120.5".
        float fPrice = Float.valueOf(price);
        int iPrice = (int) fPrice;
        if (fPrice != iPrice) {
            price = String.valueOf(fPrice);
        } else {
            price = String.valueOf(iPrice);
        }
        tv_order_price.setVisibility(View.VISIBLE);
        tv_order_price.setText(price);
        custemer_name.setText(orderTwo.getPsngrContactName());

        String orderIdNo = orderTwo.getOrderId();
        String channelOrderId = orderTwo.getChannelOrderId();   //收取渠道订单号
        // The channel's order number is shown when present; otherwise orderTwo's own orderId is
        // shown.
        if (channelOrderId == null || TextUtils.isEmpty(channelOrderId)) {
            tv_order_id.setText(orderIdNo);
        } else {
            tv_order_id.setText(channelOrderId);
        }

        String driverRemark = orderTwo.getDriverRemark();  //司机备注
        // An empty remark leaves whatever text the view already has.
        if (driverRemark != null && !TextUtils.isEmpty(driverRemark)) {
            tv_driver_remark.setText(driverRemark); //把添加的备注显示出来
        }
        //vip
        if (order.getVipFlag() == 1) {
            // The VIP flag is read from the intent's order, not the reply: 1 adds the VIP icon to
            // the right of the customer name, and any other value clears the compound drawables.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_vip_map);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            custemer_name.setCompoundDrawables(null, null, drawable, null);
            // The gap between the name and the icon is 5dp converted to pixels.
            custemer_name.setCompoundDrawablePadding(DensityUtil.dip2px(mContext, 5));
        } else {
            custemer_name.setCompoundDrawables(null, null, null, null);
        }

    }

    /**
     * 包车界面设置
     */
    private void setViewBao() {
        // Without a day-trip section, the charter panel and the title keep their previous content.
        if (darTrip != null) {
            // setViewOrder overwrites this time, since setView calls it afterwards.
            use_car_time_bao.setText(darTrip.getDatetimeLocal());
            start_bao.setText(darTrip.getStartAddr());
            line_name_bao.setText(darTrip.getLineName());
            line_desp_bao.setText(darTrip.getLineDesc());
            String str = getString(R.string.item_onef_bao) + getString(R.string.order_detail);
            tv_title_center.setText(str);
        }

    }

    /**
     * 设置接机送机单次
     */
    private void setViewOther() {
        // Each branch fills the shared start, end and distance rows from its own section and sets
        // the title to the trip kind plus order_detail; an orderType outside 1, 2 and 4 leaves
        // them unchanged.
        if ("1".equals(orderType)) {  //接机
            start_other.setText(pickUp.getAirportNameChn() + "," + pickUp.getAirportNameLocal());
            end_other.setText(pickUp.getDestLocName());
            // Distance is the raw value with a Km suffix, so 12.5 shows as "12.5Km".
            distener_other.setText(pickUp.getDistance() + "Km");
            String str = getString(R.string.item_onef_jie) + getString(R.string.order_detail);
            tv_title_center.setText(str);

            String flightNo = pickUp.getPickupFlightno();
            // An empty flight number hides the flight row; otherwise the number is written into
            // it.
            if (flightNo == null || TextUtils.isEmpty(flightNo)) { //航班号为空的
                view_flight_no.setVisibility(View.GONE);
            } else {
                order_other_flight_no.setText(flightNo);
            }
        }
        if ("2".equals(orderType)) { //送机
            start_other.setText(meet.getMeetAddr() + "," + meet.getMeetLocName());
            end_other.setText(meet.getAirportNameChn() + "," + meet.getAirportNameLocal());
            distener_other.setText(meet.getDistance() + "Km");
            String str = getString(R.string.item_onef_song) + getString(R.string.order_detail);
            tv_title_center.setText(str);
            String flightNo = meet.getDptFlightno();
            if (flightNo == null || TextUtils.isEmpty(flightNo)) { //航班号为空的
                view_flight_no.setVisibility(View.GONE);
            } else {
                order_other_flight_no.setText(flightNo);
            }
        }
        if ("4".equals(orderType)) {  //单次
            // Single trips never show a flight row.
            view_flight_no.setVisibility(View.GONE);
            start_other.setText(booking.getStartLocName() + "," + booking.getStartLocAddr());
            end_other.setText(booking.getDestLocName() + "," + booking.getDestLocAddr());
            distener_other.setText(booking.getDistance() + "Km");
            String str = getString(R.string.item_onef_dan) + getString(R.string.order_detail);
            tv_title_center.setText(str);
        }
    }

    /**
     * 显示对话框编辑备注
     */
    private void showEditRemarkDialog() {
        // The dialog is built fresh on every tap, so its prefill follows the last rendered reply.
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_remark, null);
        // Once orderTwo has loaded, the dialog is prefilled with the current
        // remark.
        String driverRemark = orderTwo == null ? null : orderTwo.getDriverRemark();  //司机备注
        final EditText et_driver_remark = (EditText) view.findViewById(R.id.et_driver_remark);
        if (driverRemark != null && !TextUtils.isEmpty(driverRemark)) {
            et_driver_remark.setText(driverRemark); //把添加的备注显示出来
        }
        tipsDialog.addChildView(view); //把自定义布局添加进来
        tipsDialog.setOkButtonText(R.string.bt_save);
        tipsDialog.setCancelButtonText(R.string.bt_cancel);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                // An empty trimmed remark is rejected with a toast and the dialog stays open;
                // otherwise the loading indicator is shown, the save is posted and the dialog
                // closes.
                String remark = et_driver_remark.getText().toString().trim();
                if (remark == null || TextUtils.isEmpty(remark)) {
                    ToastUtil.showToast(mContext, R.string.toast_enter_remark);
                } else {
                    showLoading();
                    addDriverRemark(remark);
                    tipsDialog.dismiss();
                }
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    /**
     * 添加或修改司机备注
     *
     * @param remark
     */
    private void addDriverRemark(String remark) {
        DriverRemark driverRemark = new DriverRemark();
        driverRemark.setSid(SPUtil.getString(mContext, "sid", ""));
        driverRemark.setOrderId(orderId);
        driverRemark.setDriverRemark(remark);
        String json = gson.toJson(driverRemark);
        // The remark is encoded under "order_addOrUpdateDriverRemark"; mHandler's
        // UpdateDriverRemark cases report the outcome and, on success, reload the detail.
        String url = EncodeUtil.encodeBean("order_addOrUpdateDriverRemark", json);
        sendPost(mHandler, url, Contact.HANDLER_UpdateDriverRemark);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_edit_remark: //编辑备注
                showEditRemarkDialog();
                break;
            case R.id.tv_flight_info:
                Intent intent = new Intent(mContext, MyBrowserActivity.class);
                // When both sections exist, the drop-off section's URL wins over the pickup's;
                // when it is null or empty nothing opens.
                String url = null;
                if (pickUp != null) {
                    url = pickUp.getFlightNoUrl();
                }
                if (meet != null) {
                    url = meet.getFlightNoUrl();
                }
                String pInfoFormat = getResources().getString(R.string.check_flight);
                // The URL is inserted into the check_flight format string, and that result is
                // passed as the "URL" extra.
                String pFinalInfo = String.format(pInfoFormat, url);

                if (url != null && !TextUtils.isEmpty(url)) {
                    intent.putExtra("URL", pFinalInfo);
                    startActivity(intent);
                }
                break;
        }
    }
}
