/*
 * Shows the driver's own live location and polls the server for the customer's position on the
 * order passed in the Intent, drawing a marker for each on a Baidu map. initView starts the
 * location client and begins the poll loop on mHandler with message 0. Each tick posts a request
 * and schedules the next tick after duration seconds. A reply either moves the customer marker or
 * stops the loop and shows a dialog whose OK closes the screen. mMapView is set to null in
 * onDestroy, and late handler messages and location callbacks check for that to stop doing work.
 */
package com.garsafen.driver.activity;

import com.garsafen.driver.Contact;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CusCurrGpsBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.netbean.CusCurrGps;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.widget.CustomerPositionDialog;

/**
 * 乘客位置
 */

public class CustomerPositionActivity extends BaseActivity {

    private View ll_back;
    private TextView tv_title_center;

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Receives every fix from mLocClient and redraws the "me" marker.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private LatLng myLocation;
    /**
     * Cleared on the first location fix.
     */
    boolean isFirstLoc = true;
    /**
     * Only one "me" marker and one customer marker exist at a time; each is removed before its
     * replacement is added.
     */
    Marker meMarket;
    Marker getMarker;
    /**
     * Poll interval in seconds. It starts at 30 and is replaced by the server's duration when a
     * reply carries one, so the first wait is 30 × 1000 = 30000 ms.
     */
    private int duration = 30;
    private OrderDetailBean orderDetail;
    private CusCurrGpsBean cusCurrGpsBean;
    /**
     * Shown when no customer position can be had. Its OK closes the activity, and the back key is
     * blocked while it shows.
     */
    private CustomerPositionDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_position);

        // May be null; getCustomerPoi then sends nothing, but the loop still keeps rescheduling.
        orderDetail = (OrderDetailBean) getIntent().getSerializableExtra("orderDetail");

        initView();
    }

    private void initView() {
        ll_back = $(R.id.ll_back, true);
        tv_title_center = (TextView) $(R.id.tv_title_center);
        tv_title_center.setText(R.string.customer_position);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(true);

        // 开启定位图层
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));

        // 定位初始化
        mLocClient = new LocationClient(this);
        // Registered before start so that the first fix is not missed; it is unregistered in
        // onDestroy.
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 1000 ms, in bd09ll coordinates to match the map.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
        mLocClient.setLocOption(option);
        mLocClient.start();

        // 开启轮询，定时获取乘客位置
        refushCustomerPosition();

        // Created before the first poll reply can arrive, since the handler's fail paths call
        // dialog.show().
        dialog = new CustomerPositionDialog(mContext);
        dialog.setOnOkClickListener(new CustomerPositionDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
                finish();
            }
        });
    }

    /**
     * Builds a CusCurrGps request from the order and the stored sid, then posts it. The reply is
     * handled in mHandler under the HANDLER_GetCurrGps codes.
     */
    private void getCustomerPoi() {
        if (orderDetail != null && orderDetail.getOrder() != null) {
            OrderDetailBean.PickUp pickUp = orderDetail.getPickUp();
            CusCurrGps cusCurrGps = new CusCurrGps();
            cusCurrGps.setSid(SPUtil.getString(mContext, "sid", ""));
            cusCurrGps.setOrderId(orderDetail.getOrder().getOrderId());
            cusCurrGps.setOrderStatus(orderDetail.getOrder().getOrderStatus());
            cusCurrGps.setOrderType(orderDetail.getOrder().getOrderType());
            cusCurrGps.setStartDateTimeCHN(orderDetail.getOrder().getStartDatetimeChn());
            // Flight fields are optional; without pick-up data only the order fields and sid are
            // sent.
            if (pickUp != null) {
                cusCurrGps.setArrDt(pickUp.getArrRealDt());
                cusCurrGps.setDestAirportCode(pickUp.getAirportCode());
                cusCurrGps.setFltNo(pickUp.getPickupFlightno());
            }
            String beanJson = gson.toJson(cusCurrGps);
            // The JSON is wrapped with the psrgps_getCurrGps method name before it is posted.
            String data = EncodeUtil.encodeBean("psrgps_getCurrGps", beanJson);
            sendPost(mHandler, data, Contact.HANDLER_GetCurrGps);
        }
    }

    /**
     * Runs the first tick at once; each later tick is scheduled from inside the handler.
     */
    private void refushCustomerPosition() {
        mHandler.sendEmptyMessage(0);
    }

    /**
     * 显示我的位置
     */
    private void showMyLocation() {
        if (mLocClient != null) {
            // 开启定位图层
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
            mLocClient.start();
        }
        // With no fix yet, this only restarts the client and leaves the map where it is.
        if (myLocation != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(myLocation, 18.0f);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Same steps as showMyLocation, but public and taking a View: it restarts location and, once
     * there is a fix, centers on it at zoom 18.
     */
    public void MyLocation(View view) {
        if (mLocClient != null) {
            // 开启定位图层
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
            mLocClient.start();
        }
        if (myLocation != null) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(myLocation, 18.0f);
            mBaiduMap.setMapStatus(u);
        }
    }

    /**
     * Draws the customer marker, using the marker layout without the "me" background or text.
     */
    private void addCustomerMarket(LatLng latLng) {
        // Removes the old marker so each poll leaves a single customer marker.
        if (getMarker != null) {
            getMarker.remove();
        }
        View view = View.inflate(mContext, R.layout.map_customer_maker, null);
        TextView maker_name = (TextView) view.findViewById(R.id.maker_name);
        BitmapDescriptor makeBit = BitmapDescriptorFactory.fromView(view);
        OverlayOptions ooB = new MarkerOptions().position(latLng).icon(makeBit)
                .zIndex(13);
        getMarker = (Marker) mBaiduMap.addOverlay(ooB);

        // 设置放大倍数
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(latLng, 14.0f);
        // Re-centers on the customer at zoom 14 on every successful poll, which overrides any pan
        // or zoom the driver made.
        mBaiduMap.setMapStatus(u);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
        }
    }


    /**
     * Drives the poll loop and also receives the network replies, since getCustomerPoi posts with
     * this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A reply that comes after onDestroy has no screen to show on.
            if (mMapView == null) {
                return;
            }
            switch (msg.what) {
                case Contact.HANDLER_GetCurrGps_SUCCESS:
                    cusCurrGpsBean = (CusCurrGpsBean) msg.obj;
                    // A null duration keeps the previous interval.
                    if (cusCurrGpsBean.getDuration() != null) {
                        duration = cusCurrGpsBean.getDuration();
                    }
                    CusCurrGpsBean.PositionBean position = cusCurrGpsBean.getPosition();
                    // A reply with no position counts the same as a failure.
                    if (position != null && mBaiduMap != null) {
                        addCustomerMarket(new LatLng(position.getLat(), position.getLng()));
                    } else {
                        // Cancels the tick already queued by case 0, so polling stops until the
                        // screen is reopened.
                        mHandler.removeMessages(0);
                        dialog.show();
                    }
                    break;
                case Contact.HANDLER_GetCurrGps_FAIL:
                    mHandler.removeMessages(0);
                    dialog.show();
                    break;
                case 0:
                    // Contact.NET_ERROR is 0 too; it carries its request type, and the loop goes on
                    // without it.
                    if (msg.obj != null) {
                        break;
                    }
                    // The request is sent first and the next tick queued after it, so ticks are
                    // spaced by duration seconds, not by reply time.
                    getCustomerPoi();
                    // duration is in seconds; for example, 15 becomes 15000 ms.
                    mHandler.sendEmptyMessageDelayed(0, duration * 1000);
                    break;
            }
        }
    };

    /**
     * Inner class so it can update the map fields and markers of this activity.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // Feeds the built-in location layer with accuracy, heading and coordinates, apart from
            // the custom marker below.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Kept for showMyLocation and MyLocation to center on.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(myLocation).zoom(13.0f);
            // 绑定一个视图
            View view = View.inflate(mContext, R.layout.map_customer_maker, null);
            TextView maker_name = (TextView) view.findViewById(R.id.maker_name);
            maker_name.setBackgroundResource(R.mipmap.me_location_bg);
            maker_name.setText(R.string.me);
            BitmapDescriptor makeBit = BitmapDescriptorFactory.fromView(view);
            OverlayOptions ooB = new MarkerOptions().position(myLocation).icon(makeBit)
                    .zIndex(13);
            // Replaced on every fix, which with a 1000 ms scan span means about once a second.
            if (meMarket != null) {
                meMarket.remove();
            }
            meMarket = (Marker) mBaiduMap.addOverlay(ooB);
            // Only the first fix moves the map, so the customer's view and the user's zoom stay.
            if (isFirstLoc) {
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
            }
        }

        /**
         * No-op.
         */
        public void onReceivePoi(BDLocation poiLocation) {}

        public void onConnectHotSpotMessage(String s, int i) {
        }
    }

    /**
     * With the dialog showing, OK is the only way to close the screen.
     */
    @Override
    public void onBackPressed() {
        // 对话框显示时屏蔽返回键
        if (!dialog.isShowing()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the poll loop first, so no tick runs after teardown.
        mHandler.removeMessages(0);
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        // The map is destroyed before clear, and mMapView is set to null after both.
        mMapView.onDestroy();
        mBaiduMap.clear();
        // Null here is the signal the handler and the location listener check before doing any
        // work.
        mMapView = null;
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the inherited isShowLoading flag when the screen pauses.
        isShowLoading = false;
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }
}
