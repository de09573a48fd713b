/*
 * Shows one driver order in detail and lets the driver open a map, dial the passenger, and mark
 * arrival or completion. onCreate binds the views, takes the order id either from an order passed
 * in from the list or from a JSON notification extra, then posts a detail query. The reply reaches
 * the handler on the main thread; refreshOrderInfo then picks the charter layout or the
 * airport/one-way layout, and fillOrderDetail works out the start point, the distance to the
 * current GPSService position and which action button to show. Arrival and completion calls answer
 * through the same handler, which re-queries the detail or leaves the screen.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.netbean.OrderDetail;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DistanceUtil;
import com.garsafen.driver.utils.PrefUtils;
import com.garsafen.driver.utils.EncodeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 订单详情界面
 */
public class ServiceDetailActivity extends BaseActivity {
    private TextView titleText;
    private ImageView titleLeftIcon;
    private View backView;

    private OrderBean.BigOrder bigOrder;
    private OrderBean.BigOrder.Order order;
    OrderDetailBean orderDetail;
    private String robOrderId;
    private String orderType;
    String orderId;

    private OrderDetailBean.Order detailOrder;
    private OrderDetailBean.DarTrip daytrip;
    private OrderDetailBean.PickUp pickUp;
    private OrderDetailBean.Meet meet;
    private OrderDetailBean.Booking booking;
    //经纬度
    public double lng = 0.0;
    public double lat = 0.0;
    double distance = 0.0;
    /**
     * 2：百度地图，其他：google地图
     */
    private int mapType;
    private View otherInfoLayout;
    private View baoInfoLayout;
    // 机场接送的订单信息视图
    private TextView otherOrderTypeText, otherUseCarTimeText, otherStartText, otherEndText, otherDistanceText;
    // 特车型时间宝类型的订单信息视图
    private TextView baoOrderTypeText, baoUseCarTimeText, baoStartText, baoLineNameText, charterLineDesc;
    // 乘客要求
    private TextView peopleNumsText, carTypeText, requestText;
    // 联系人信息
    private TextView customerNameText, customerPhoneText, customerWechatText;
    Button orderOverButton;
    private TextView toMapText;
    private TextView toMapBaoText;
    private TextView callText;

    private boolean canArrive = false;
    private boolean canFinish = false;
    View orderOverLayout;
    private View requestLayout;
    private View customerInfoLayout;

    /**
     * Runs on the thread that created the activity, so every reply can touch views directly.
     * Returning true marks the detail reply as consumed; every other code falls through to false.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 118 is the code requestOrderDetail gives sendPost. A null result only closes the
                // loading view and keeps the screen as it was.
                case Contact.HANDLER_QueryOrderDetail:// 获取订单详情
                    hideLoading();
                    if (msg.obj != null) {
                        orderDetail = (OrderDetailBean) msg.obj;
                        refreshOrderInfo();
                        return true;
                    }
                    return true;
                // Leaves the screen; when the order came from a notification, onBackPressed also
                // rebuilds the main screen.
                case 903://订单完成
                    onBackPressed();
                    break;
                case 204:
                case 205:
                case 125://司机离开出发地，到达上车点
                case 126:
                    // Codes 204, 205, 125 and 126 all share this branch, which reloads the detail
                    // so the buttons follow the new status.
                    requestOrderDetail();
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views must exist before the reply fills them, and loadOrderFromIntent
        // must set orderId and robOrderId before requestOrderDetail puts them in the request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);

        initViews();
        loadOrderFromIntent();
        requestOrderDetail();
    }

    private void initViews() {
        // Views fetched with the extra true argument are exactly the ones whose ids onClick
        // handles.
        titleText = (TextView) $(R.id.tv_title_center);
        titleLeftIcon = (ImageView) $(R.id.iv_title_left);
        backView = $(R.id.ll_back, true);
        titleText.setText(R.string.order_detail);

        otherOrderTypeText = (TextView) $(R.id.order_type_other);
        otherUseCarTimeText = (TextView) $(R.id.use_car_time_other);
        otherStartText = (TextView) $(R.id.start_other);
        otherEndText = (TextView) $(R.id.end_other);
        otherDistanceText = (TextView) $(R.id.distener_other);
        //宝车订单类型
        baoOrderTypeText = (TextView) $(R.id.order_type_bao);
        baoUseCarTimeText = (TextView) $(R.id.use_car_time_bao);

        baoStartText = (TextView) $(R.id.start_bao);
        baoLineNameText = (TextView) $(R.id.line_name_bao);
        charterLineDesc = (TextView) $(R.id.line_desp_bao);
        //乘客要求
        peopleNumsText = (TextView) $(R.id.people_nums);
        carTypeText = (TextView) $(R.id.car_type);
        requestText = (TextView) $(R.id.spaceal_request);

        //联系人信息
        customerNameText = (TextView) $(R.id.custemer_name);
        customerPhoneText = (TextView) $(R.id.cuetemer_phone);
        customerWechatText = (TextView) $(R.id.custemer_wechat);

        baoInfoLayout = $(R.id.service_order_info_bao);
        otherInfoLayout = $(R.id.service_order_info_other);
        orderOverLayout = $(R.id.ll_order_over);
        orderOverButton = (Button) $(R.id.bt_order_over, true);

        requestLayout = $(R.id.service_request_layout);
        customerInfoLayout = $(R.id.custemer_info_layout);

        toMapText = (TextView) $(R.id.tv_to_map, true);
        toMapBaoText = (TextView) $(R.id.tv_to_map_bao, true);
        // The map and call entries start visible; the show methods only ever hide a map entry when
        // its coordinates are missing, so nothing here shows them again.
        toMapText.setVisibility(View.VISIBLE);
        toMapBaoText.setVisibility(View.VISIBLE);
        callText = (TextView) $(R.id.tv_call, true);
        callText.setVisibility(View.VISIBLE);
    }

    final void refreshOrderInfo() {
        // With a null detail the fields keep their previous values, including the order type read
        // from the intent.
        if (orderDetail != null) {
            detailOrder = orderDetail.getOrder();
            daytrip = orderDetail.getDaytrip();
            pickUp = orderDetail.getPickUp();
            meet = orderDetail.getMeet();
            booking = orderDetail.getBooking();
            // The server's order type replaces the one taken from the intent, and it decides which
            // layout is used just below.
            orderType = detailOrder.getOrderType();
            mapType = detailOrder.getMapType();
        }

        // Type "3" gets the charter layout; any other value, including null, gets the
        // airport/one-way layout.
        if ("3".equals(orderType)) {
            baoInfoLayout.setVisibility(View.VISIBLE);
            otherInfoLayout.setVisibility(View.GONE);
            showCharterInfo();
        } else {
            baoInfoLayout.setVisibility(View.GONE);
            otherInfoLayout.setVisibility(View.VISIBLE);
            showAirportInfo();
        }
        // Runs after the type-specific views so the shared parts (button, passenger, request) are
        // filled from the same detail.
        fillOrderDetail();

    }

    private void fillOrderDetail() {
        // The request and contact sections are shown only once an order object is present.
        if (detailOrder != null) {
            requestLayout.setVisibility(View.VISIBLE);
            customerInfoLayout.setVisibility(View.VISIBLE);
        }

        // 解析出发点坐标
        if (daytrip != null && daytrip.getStartGpsPos() != null) {
            // Each position string is "latitude,longitude": "31.2,121.5" gives lat 31.2 and lng
            // 121.5. A string that does not split into exactly two parts leaves lat and lng
            // unchanged. Because the blocks run in sequence, the last non-null sub-object among
            // daytrip, pickUp, meet and booking decides the point.
            String[] pos = daytrip.getStartGpsPos().split(",");
            if (pos != null && pos.length == 2) {
                lat = Double.valueOf(pos[0]);
                lng = Double.valueOf(pos[1]);
            }
        }
        if (pickUp != null && pickUp.getPickupGpsPos() != null) {
            String[] pos = pickUp.getPickupGpsPos().split(",");
            if (pos != null && pos.length == 2) {
                lat = Double.valueOf(pos[0]);
                lng = Double.valueOf(pos[1]);
            }
        }
        if (meet != null && meet.getStartGpsPos() != null) {
            String[] pos = meet.getStartGpsPos().split(",");
            if (pos != null && pos.length == 2) {
                lat = Double.valueOf(pos[0]);
                lng = Double.valueOf(pos[1]);
            }
        }
        if (booking != null && booking.getStartGpsPos() != null) {
            String[] pos = booking.getStartGpsPos().split(",");
            if (pos != null && pos.length == 2) {
                lat = Double.valueOf(pos[0]);
                lng = Double.valueOf(pos[1]);
            }
        }
        double curLat = GPSService.latitude;
        double curLng = GPSService.longitude;
        // A zero in either point counts as unknown, so distance keeps its earlier value (0.0 at
        // first), and handleArrival then skips the confirm dialog.
        if (lat != 0 && lng != 0 && curLat != 0 && curLng != 0) {
            distance = DistanceUtil.GetDistance(lat, lng, curLat, curLng);
        }


        String orderStatus = detailOrder.getOrderStatus();
        String startDatetime = detailOrder.getStartDatetimeChn();
        String bjtime = detailOrder.getBjtime();
        // Both flags compare the server-supplied bjtime with the order start time; time_out gates
        // the finish button and can_execute gates the arrive button.
        boolean time_out = DayUtils.compare_date(bjtime, startDatetime);//服务完成是否显示
        boolean can_execute = DayUtils.getDistanceTimes(bjtime, startDatetime);//是否可执行司机行动

        String driverStatus = detailOrder.getDriverStatus();
        // Finish is offered for status "5" with driver status "1" once time_out holds. Arrive is
        // offered for status "5" with driver status "0" while can_execute holds. In every other
        // case the button layout stays hidden.
        if (orderStatus != null && "5".equals(orderStatus) && time_out && "1".equals(driverStatus)) {
            canFinish = true;
            orderOverButton.setClickable(true);
            orderOverButton.setText(R.string.order_over);
            orderOverLayout.setVisibility(View.VISIBLE);
        } else {
            orderOverLayout.setVisibility(View.GONE);
            if (can_execute && "0".equals(driverStatus) && "5".equals(orderStatus)) {
                canArrive = true;
                orderOverButton.setText(R.string.bt_arr);
                orderOverLayout.setVisibility(View.VISIBLE);
            } else {
                orderOverLayout.setVisibility(View.GONE);
            }
        }


        //已抢
        String isBelong = detailOrder.getIsBelong();
        // Runs after the status checks and overrides them: a value of "0" always shows a grey,
        // unclickable button with the taken label.
        if (isBelong != null && "0".equals(isBelong)) {
            orderOverButton.setText(R.string.quary_yi_qiang);
            orderOverButton.setBackgroundResource(R.drawable.bt_gray_bg);
            orderOverButton.setClickable(false);
            orderOverLayout.setVisibility(View.VISIBLE);
        }
        // 客户联系人信息
        customerNameText.setText(detailOrder.getPsngrContactName() == null ? "" : detailOrder.getPsngrContactName());
        customerPhoneText.setText(detailOrder.getPsngrPhone() == null ? "" : detailOrder.getPsngrPhone());
        customerWechatText.setText(detailOrder.getPsngrWechat() == null ? "" : detailOrder.getPsngrWechat());

        // Missing counts default to "0"; the people string takes them in the order adults,
        // children, suitcases.
        String adultNums = detailOrder.getAdtCount() == null ? "0" : detailOrder.getAdtCount();
        String childNums = detailOrder.getChdCount() == null ? "0" : detailOrder.getChdCount();
        String suitcaseNums = detailOrder.getSuitcaseCount() == null ? "0" : detailOrder.getSuitcaseCount();
        String nums = String.format(getResources().getString(R.string.people), adultNums, childNums, suitcaseNums);
        peopleNumsText.setText(nums);
        carTypeText.setText(detailOrder.getCarTitle() == null ? "" : detailOrder.getCarTitle());
        String passengerRequest = detailOrder.getPsngrRemark() == null ? "" : detailOrder.getPsngrRemark();
        // The two remarks are joined with no separator, so "A" and "B" display as "AB".
        String request = passengerRequest + (detailOrder.getCarclubRemark() == null ? "" : detailOrder.getCarclubRemark());
        requestText.setText(request);

        String driverBeforeReward = detailOrder.getDriverBeforeReward();
        String serviceCost = detailOrder.getProductPrice();
        float beforePrice = driverBeforeReward == null ? 0 : Float.valueOf(driverBeforeReward);
        float price = serviceCost == null ? 0 : Float.valueOf(serviceCost);
        float totalPrice = beforePrice + price;
    }

    //显示时间宝订单类型
    private void showCharterInfo() {
        // The type label is set even when daytrip is null; the other charter fields are then left
        // as they were.
        baoOrderTypeText.setText(R.string.item_onef_bao);
        if (daytrip != null) {
            baoUseCarTimeText.setText(daytrip.getDatetimeLocal());
            baoStartText.setText(daytrip.getStartAddr() + "," + daytrip.getStartLocName());
            baoLineNameText.setText(daytrip.getLineName());
            charterLineDesc.setText(daytrip.getDriverLineDesc());
            // A time with seconds is cut to the part before the second colon: "09:30:00" splits
            // into three parts and shows as "09:30". With two or fewer parts the full string
            // stays.
            String time = daytrip.getDatetimeLocal();
            String[] times = time.split(":");
            baoUseCarTimeText.setText(time);
            if (times.length > 2) {
                baoUseCarTimeText.setText(times[0] + ":" + times[1]);
            }
            // Only the start point matters for a charter; without it the map entry is hidden.
            if (daytrip.getStartGpsPos() == null || TextUtils.isEmpty(daytrip.getStartGpsPos()))
                toMapBaoText.setVisibility(View.GONE);
        }
    }

    // 显示机场接送的订单类型
    private void showAirportInfo() {

        // 接机
        if ("1".equals(orderType)) {
            String time = detailOrder.getStartDatetimeLocal();
            String[] times = time.split(":");
            if (times.length > 2)
                time = times[0] + ":" + times[1];
            otherUseCarTimeText.setText(time);
            otherStartText.setText(pickUp.getAirportNameChn() + "," + pickUp.getAirportTerminal() + "," + pickUp.getAirportNameLocal());
            otherEndText.setText(pickUp.getDestLocName());
            otherDistanceText.setText(pickUp.getDistance() + "Km");
            if (pickUp.getPickupFlightno() != null && !TextUtils.isEmpty(pickUp.getPickupFlightno())) {
                // The flight number is formatted into the label text. The red range begins one
                // character after the first double space and runs to the end; if there is no
                // double space, indexOf gives -1, the start becomes 0, and the whole label turns
                // red.
                String flightNum = String.format(getResources().getString(R.string.flight_no), pickUp.getPickupFlightno());
                String flightNumString = String.format(getResources().getString(R.string.item_onef_jie), flightNum);
                int flightNumStart = flightNumString.indexOf("  ") + 1;
                int flightNumEnd = flightNumString.length();

                highlightFlightLink(otherOrderTypeText, flightNumString, flightNum, flightNumStart, flightNumEnd);
            } else {
                // With no flight number the label is formatted with an empty string and set as
                // plain text, with no link.
                String flightNum = "";
                String flightNumString = String.format(getResources().getString(R.string.item_onef_jie), flightNum);
                otherOrderTypeText.setText(flightNumString);
            }
            // The route needs both ends, so the map entry is hidden if either coordinate string is
            // null or empty.
            if (pickUp.getPickupGpsPos() == null || pickUp.getDestGpsPos() == null
                    || TextUtils.isEmpty(pickUp.getPickupGpsPos()) || TextUtils.isEmpty(pickUp.getDestGpsPos())) {
                toMapText.setVisibility(View.GONE);
            }
        }
        // 送机
        if ("2".equals(orderType)) {
            // With two or fewer parts the time is shown as it is.
            String[] times = detailOrder.getStartDatetimeLocal().split(":");
            otherUseCarTimeText.setText(detailOrder.getStartDatetimeLocal());
            if (times.length > 2)
                otherUseCarTimeText.setText(times[0] + ":" + times[1]);
            // For drop-off the start is the meeting point and the end is the airport, the reverse
            // of the pickup branch.
            otherStartText.setText(meet.getMeetAddr() + "," + meet.getAirportTerminal() + "," + meet.getMeetLocName());
            otherEndText.setText(meet.getAirportNameChn() + "," + meet.getAirportNameLocal());
            otherDistanceText.setText(meet.getDistance() + "Km");

            if (meet.getDptFlightno() != null && !TextUtils.isEmpty(meet.getDptFlightno())) {
                String flightNum = String.format(getResources().getString(R.string.flight_no), meet.getDptFlightno());
                String flightNumString = String.format(getResources().getString(R.string.item_onef_song), flightNum);
                int flightNumStart = flightNumString.indexOf("  ") + 1;
                int flightNumEnd = flightNumString.length();
                highlightFlightLink(otherOrderTypeText, flightNumString, flightNum, flightNumStart, flightNumEnd);
            } else {
                String flightNum = "";
                String flightNumString = String.format(getResources().getString(R.string.item_onef_song), flightNum);
                otherOrderTypeText.setText(flightNumString);
            }

            // The same rule as for pickups: both meet coordinates must be present, or the map
            // entry is hidden.
            if (meet.getStartGpsPos() == null || meet.getDestGpsPos() == null
                    || TextUtils.isEmpty(meet.getStartGpsPos()) || TextUtils.isEmpty(meet.getDestGpsPos())) {
                toMapText.setVisibility(View.GONE);
            }
        }
        // 单程订单
        if ("4".equals(orderType)) {
            otherOrderTypeText.setText(R.string.item_onef_dan);

            // The booking's own time is replaced at once by the order's local start time, so the
            // time shown is the trimmed order time.
            otherUseCarTimeText.setText(booking.getStartDatetimeLoc());
            otherStartText.setText(booking.getStartLocName() + "," + booking.getStartLocAddr());
            otherEndText.setText(booking.getDestLocName() + "," + booking.getDestLocAddr());
            otherDistanceText.setText(booking.getDistance() + "Km");
            otherUseCarTimeText.setText(detailOrder.getStartDatetimeLocal());
            String time = detailOrder.getStartDatetimeLocal();
            String[] times = time.split(":");
            otherUseCarTimeText.setText(time);
            if (times.length > 2) {
                time = times[0] + ":" + times[1];
                otherUseCarTimeText.setText(time);
            }
            // Bookings keep the destination under getDestGps rather than getDestGpsPos; both ends
            // must be present, or the map entry is hidden.
            if (booking.getStartGpsPos() == null || booking.getDestGps() == null
                    || TextUtils.isEmpty(booking.getStartGpsPos()) || TextUtils.isEmpty(booking.getDestGps())) {
                toMapText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clickable span for the flight number. A tap opens the in-app browser on the flight-query
     * page, whose URL is built from the sub-object's flight URL and not from the matched text.
     */
    class FlightLinkSpan extends ClickableSpan {
        // 航班号
        private String flightNo;

        public FlightLinkSpan() {
        }

        public FlightLinkSpan(String flightNo) {
            this.flightNo = flightNo;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(mContext, MyBrowserActivity.class);
            String flightNoUrl = null;
            // When both are set, meet is checked second and so its URL wins.
            if (pickUp != null)
                flightNoUrl = pickUp.getFlightNoUrl();
            if (meet != null)
                flightNoUrl = meet.getFlightNoUrl();
            // 航班号查询的连接
            String url = String.format(getResources().getString(R.string.check_flight), flightNoUrl);
            // The browser opens only when a flight URL exists; otherwise the tap does nothing.
            if (flightNoUrl != null && !TextUtils.isEmpty(flightNoUrl)) {
                intent.putExtra(MyBrowserActivity.URL, url);
                startActivity(intent);
            }
        }
    }

    private void loadOrderFromIntent() {
        // 从订单列表传过来的数据
        bigOrder = getBigOrder();

        // 从外面通过点击通知传过来的数据
        if (bigOrder == null) {
            // The extra is JSON whose "c" key holds the order id. getString throws when a key is
            // missing, so a missing "t" stops parsing before "c" is read. Any failure is caught
            // and printed, leaving orderId null; robOrderId stays null on this path.
            String data = getIntent().getStringExtra("type");
            try {
                JSONObject object = new JSONObject(data);
                object.getString("t");
                orderId = object.getString("c");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            order = bigOrder.getOrder();
            robOrderId = order.getRobOrderId();
            orderId = order.getOrderId();
            orderType = order.getOrderType();
        }
    }

    /**
     * 请求订单详情数据
     */
    private void requestOrderDetail() {
        // The request carries the stored sid (empty if none), orderId and robOrderId. It is turned
        // into JSON with gson, wrapped by EncodeUtil under the method name, and posted; the reply
        // comes back to handler under the same what code.
        ShowLoading();
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setSid(PrefUtils.getString(mContext, "sid", ""));
        orderDetail.setOrderId(orderId);
        orderDetail.setRobOrderId(robOrderId);
        String json = EncodeUtil.encodeBean("ordernew_queryorderdetail", gson.toJson(orderDetail));
        sendPost(handler, json, Contact.HANDLER_QueryOrderDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.tv_to_map://打开地图
            case R.id.tv_to_map_bao://打开地图
                openMap();
                break;
            case R.id.tv_call:
                callPassenger();
                break;
            case R.id.bt_order_over://orderId
                // The button is made unclickable before each call so repeated taps send nothing
                // more until the screen refreshes or the arrive dialog is cancelled. The finish
                // and arrive checks are independent of each other.
                if (detailOrder != null && canFinish) {
                    orderOverButton.setClickable(false);
                    showLoading();
                    OrderBalance(handler, detailOrder.getOrderId());//完成订单
                }

                if (detailOrder != null && canArrive) {
                    orderOverButton.setClickable(false);
                    handleArrival(detailOrder.getOrderId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 司机到达上车点
     *
     * @param orderDetailOrderId 需要到达的订单ID
     */
    private void handleArrival(String orderDetailOrderId) {
        // A distance of 1.5 opens the confirm dialog; 0.8 or an unknown distance (0) reports
        // arrival at once.
        if (distance > 1) {
            showArriveConfirmDialog();
        } else {
            showLoading();
            driverArriverMethod(handler, orderDetailOrderId);
        }
    }

    /**
     * 司机离上车点较远时，显示到达确认对话框
     */
    private void showArriveConfirmDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_show_info);

        Button cancleButton = (Button) dialog.findViewById(R.id.bt_cancle);
        Button refreshButton = (Button) dialog.findViewById(R.id.bt_ok);
        refreshButton.setText(R.string.bt_arriver);
        cancleButton.setText(R.string.bt_no_arriver);

        TextView cancleText = (TextView) dialog.findViewById(R.id.tv_rob_price);
        cancleText.setText(R.string.bt_arr_info);

        // Confirm closes the dialog and reports arrival for the current detail order.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showLoading();
                driverArriverMethod(handler, detailOrder.getOrderId());
            }
        });

        // Cancel gives the button back, because onClick disabled it before the dialog opened.
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderOverButton.setClickable(true);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 拨打电话
     */
    private void callPassenger() {
        if (detailOrder == null) {
            return;
        }
        // ACTION_DIAL only fills in the number; the driver still has to place the call.
        String phoneNumber = detailOrder.getPsngrPhone();
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // The dialer opens without needing any permission.
        startActivity(intent);
    }

    /**
     * 打开地图
     */
    private void openMap() {
        // Points form one flat list of latitude, longitude pairs, start then end, and names are
        // added in the same start-then-end order. Each non-null sub-object adds its names, while a
        // later object overwrites the start and end coordinates of an earlier one.
        List<Double> listPoints = new ArrayList<>();
        List<String> names = new ArrayList<>();
        Double startLatitude = 0.0;
        Double startLongtitude = 0.0;
        Double endLatitude = 0.0;
        Double endLongtitude = 0.0;

        if (pickUp != null) {
            names.add(pickUp.getAirportNameLocal() + "," + pickUp.getAirportTerminal());
            names.add(pickUp.getDestLocName());

            // Parsing here needs at least two parts; the first is latitude, as in fillOrderDetail.
            String[] start = pickUp.getPickupGpsPos().split(",");
            if (start != null && start.length > 1) {
                startLatitude = Double.valueOf(start[0]);
                startLongtitude = Double.valueOf(start[1]);
            }
            String[] end = pickUp.getDestGpsPos().split(",");
            if (end != null && end.length > 1) {
                endLatitude = Double.valueOf(end[0]);
                endLongtitude = Double.valueOf(end[1]);
            }
        }
        if (meet != null) {
            names.add(meet.getMeetLocName());
            names.add(meet.getAirportNameLocal() + "," + meet.getAirportTerminal());

            String[] start = meet.getStartGpsPos().split(",");
            if (start != null && start.length > 1) {
                startLatitude = Double.valueOf(start[0]);
                startLongtitude = Double.valueOf(start[1]);
            }
            String[] end = meet.getDestGpsPos().split(",");
            if (end != null && end.length > 1) {
                endLatitude = Double.valueOf(end[0]);
                endLongtitude = Double.valueOf(end[1]);
            }
        }
        if (booking != null) {
            names.add(booking.getStartLocName());
            names.add(booking.getDestLocName());

            String[] start = booking.getStartGpsPos().split(",");
            if (start != null && start.length > 1) {
                startLatitude = Double.valueOf(start[0]);
                startLongtitude = Double.valueOf(start[1]);
            }

            String[] end = booking.getDestGps().split(",");
            if (end != null && end.length > 1) {
                endLatitude = Double.valueOf(end[0]);
                endLongtitude = Double.valueOf(end[1]);
            }
        }
        // A charter adds only a start name and a start point, so its list holds one pair unless
        // another sub-object supplied an end.
        if (daytrip != null) {
            names.add(daytrip.getStartLocName());
            String[] start = daytrip.getStartGpsPos().split(",");
            if (start != null && start.length > 1) {
                startLatitude = Double.valueOf(start[0]);
                startLongtitude = Double.valueOf(start[1]);
            }
        }

        // A pair is added only when both values are non-zero, so the list may hold 0, 2 or 4
        // values: start "1.0,2.0" with no end gives [1.0, 2.0].
        if (startLatitude != 0.0 && startLongtitude != 0.0) {
            listPoints.add(startLatitude);
            listPoints.add(startLongtitude);
        }
        if (endLatitude != 0.0 && endLongtitude != 0.0) {
            listPoints.add(endLatitude);
            listPoints.add(endLongtitude);
        }

        // Names and points must be set before startToActivity, since the map screen is started right
        // after.
        setPointNames(names);
        setListPoints(listPoints);

        // mapType 2 opens the Baidu map screen; any other value opens the Google map screen.
        if (mapType == 2) {
            startToActivity(BaiduMapActivity.class);
        } else {
            startToActivity(GoogleMapActivity.class);
        }
    }

    @Override
    public void onBackPressed() {
        // Leaves the screen first. When it was opened from a notification there is no list
        // underneath, so the activity stack is cleared and the main screen is started.
        super.onBackPressed();

        // 如果不是从订单列表传过来的数据
        if (bigOrder == null) {
            MyApplication.clearActivity();
            startToActivity(MainActivity.class, 1);
        }
    }

    /**
     * The target is compiled as a regular expression, and each match gets its own clickable span.
     * A red span over the same fixed range is added once per match.
     */
    private void highlightFlightLink(TextView textView, String totalStr, String target, int startIndex, int endIndex) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(totalStr);
        Pattern pattern = Pattern.compile(target);
        Matcher matcher = pattern.matcher(totalStr);

        while (matcher.find()) {
            ClickableSpan clickableSpan = this.new FlightLinkSpan(matcher.group());
            spannableString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        textView.setText(spannableString);
        // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the flight
        // number shows but cannot be tapped.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
