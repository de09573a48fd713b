/*
 * Shows a map screen in one of two modes, chosen by the intent's "type" extra. With "ShareCar" it
 * drops one pin at the "lat,lon" coordinate carried by the passed event and shows that event's
 * address in a pop-up. Otherwise it pins up to two points, read from a flat latitude/longitude
 * list, and joins them with a straight line. getIntentData must run before initView, because the
 * rows' visibility and labels depend on the list and names it loads, and the overlay step runs
 * last on the map that initView creates. Navigation handlers hand a destination to the external
 * Baidu Maps app as an intent URI, while a LocationClient feeds the user's position into the map's
 * location layer once started.
 */
package com.garsafen.driver.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.event.OnShareMapClickTwoEvent;
import com.garsafen.driver.utils.ToastUtil;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapActivity extends BaseActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Receives each fix from mLocClient; it is registered in initView and unregistered in
     * onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Cleared by the first fix, so the camera jumps to the user only once per screen.
     */
    boolean isFirstLoc = true;
    private View ll_start, ll_end;
    private View ll_back;
    private TextView tv_start, tv_end;
    /**
     * START and END stay null unless the point list holds exactly 2 or 4 values; with 2 values
     * only START is set.
     */
    private LatLng START = null;
    private LatLng END = null;
    private LatLng myLocation = null;
    /**
     * Flat list read as [startLat, startLon] or [startLat, startLon, endLat, endLon]; any other
     * size leaves both points null and disables the navigation handlers.
     */
    private List<Double> listPpints;
    private List<String> pointNames;
    private InfoWindow mInfoWindow;
    private View view_overflow;
    private TextView tv_psong; // 乘客名字
    private List<Marker> markerList;
    private List<OrderDetailBean.DarTrip.shareListBean> mapPointList;
    private BitmapDescriptor mCurrentMarker;
    private BitmapDescriptor bitmapOver;
    /**
     * Negated icon height, passed as the InfoWindow y offset so the pop-up is lifted above the pin
     * by the icon's height; for example, a 60 px icon gives -60.
     */
    private int bitmapHeight;
    private TextView tv_map_go;
    /**
     * Target of the pop-up's go button, set to the pin shown first and then to each tapped marker;
     * only the ShareCar paths assign it.
     */
    private LatLng showLatLng;
    /**
     * Maps a marker's position string "lat,lon" to its pop-up text; two markers at the same
     * coordinates share one entry, and the later text replaces the earlier.
     */
    private Map<String, String> map = new HashMap();
    private Polyline mPolyline;
    private OnShareMapClickTwoEvent event;
    private Marker mMarkerStart;
    private Marker mMarkerEnd;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baidu_map);
        getIntentData();
        initView();
        // The test is case-sensitive: only exactly "ShareCar" takes the single-pin path, and a
        // missing or other type draws the start/end overlay.
        if (type != null && "ShareCar".equals(type)){
            initShareCarOverlayTwo();
        }else {
            initOverlay();
        }
    }

    private void getIntentData() {
        type = getIntent().getStringExtra("type");
        // Only the chosen mode's fields are filled, so in ShareCar mode listPpints and pointNames
        // stay null and START/END are never set.
        if (type != null && "ShareCar".equals(type)){
            // Unchecked casts; a missing extra leaves the field null, and the overlay methods
            // check for null before use.
            mapPointList = (List<OrderDetailBean.DarTrip.shareListBean>) getIntent().getSerializableExtra("mapPointList");
            event = (OnShareMapClickTwoEvent) getIntent().getSerializableExtra("event");
        }else {
            listPpints = getListPoints();
            if (listPpints != null) {
                if (listPpints.size() == 2) {
                    START = new LatLng(listPpints.get(0), listPpints.get(1));
                }
                // Example: [31.2, 121.4, 30.5, 120.9] gives START (31.2, 121.4) and END (30.5,
                // 120.9), while a list of 3 values sets neither point.
                if (listPpints.size() == 4) {
                    START = new LatLng(listPpints.get(0), listPpints.get(1));
                    END = new LatLng(listPpints.get(2), listPpints.get(3));
                }
            }
            pointNames = getPointNames();
        }
    }

    private void initView() {
        // 自定义图标 要显示的bitmap数据
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_start);
        // Read from the start icon, which is the one the ShareCar pins use, so the pop-up offset
        // matches those markers.
        bitmapHeight = -mCurrentMarker.getBitmap().getHeight();
        bitmapOver = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_end);
        markerList = new ArrayList<>();

        // The pop-up view is inflated once and reused by every InfoWindow; its text is rewritten
        // before each show.
        view_overflow = LayoutInflater.from(mContext).inflate(R.layout.layout_map_overflow, null);
        view_overflow.setOnClickListener(this);
        tv_psong = (TextView) view_overflow.findViewById(R.id.tv_psong);
        tv_map_go = (TextView) view_overflow.findViewById(R.id.tv_map_go);
        tv_map_go.setOnClickListener(this);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // 普通状态下定位
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // 开启定位图层
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms once started, but nothing here starts the client, so fixes
        // arrive only after MyLocation calls start().
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        option.setNeedDeviceDirect(true);
        mLocClient.setLocOption(option);

        ((TextView) $(R.id.tv_title_center)).setText(R.string.map_see);
        ll_back = $(R.id.ll_back, true);
        tv_start = (TextView) $(R.id.tv_start);
        tv_end = (TextView) $(R.id.tv_end);
        ll_start = $(R.id.ll_start, true);
        ll_end = $(R.id.ll_end, true);
        // With no list, both rows are hidden; with 2 values, only the start row shows; with 4 or
        // any other size, the rows keep their layout visibility.
        if (listPpints == null) {
            ll_start.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
        }
        if (listPpints != null && listPpints.size() == 2) {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.GONE);
        }
        // One name labels the start row and two names label start and end; any other count leaves
        // the labels as laid out.
        if (pointNames != null && pointNames.size() == 1) {
            tv_start.setText(pointNames.get(0));
        }
        if (pointNames != null && pointNames.size() == 2) {
            tv_start.setText(pointNames.get(0));
            tv_end.setText(pointNames.get(1));
        }
    }

    /* 定位到我的位置*/
    public void MyLocation(View view) {
        // The first tap may only start the client; the camera then moves through the listener's
        // first-fix animation, and later taps re-centre at zoom 18 on the last stored fix.
        if (mLocClient != null) {
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));
            mLocClient.start();
        }
        if (myLocation != null) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(myLocation, 18);
            mBaiduMap.setMapStatus(status);
        }
    }

    private void initShareCarOverlayTwo() {
        /**
         * 单独一个点位定位
         */
        if (event != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Double GpsLat = 0.0;
            Double GpsLon = 0.0;
            String pgsPos = null;
            // Expected as "lat,lon"; a null or empty value, or one without exactly two parts,
            // leaves the pin at (0.0, 0.0), and a non-numeric part makes Double.valueOf throw
            // NumberFormatException.
            pgsPos = event.getGpsPot();
            if (pgsPos != null && !TextUtils.isEmpty(pgsPos)) {
                String[] ListGpsPos = pgsPos.split(",");
                if (ListGpsPos != null && ListGpsPos.length == 2) {
                    GpsLat = Double.valueOf(ListGpsPos[0]);
                    GpsLon = Double.valueOf(ListGpsPos[1]);
                }
            }
            LatLng latLng = new LatLng(GpsLat, GpsLon);
            builder.include(latLng);
            // 地图标记覆盖物参数配置类
            MarkerOptions ooA = new MarkerOptions().position(latLng).icon(mCurrentMarker)
                    .zIndex(13).draggable(true);
            Marker market = (Marker) mBaiduMap.addOverlay(ooA);
            markerList.add(market);
            // The key is built from the marker's own position so the tap handler can rebuild the
            // same string; for example, (31.23, 121.47) gives "31.23,121.47".
            map.put(market.getPosition().latitude + "," + market.getPosition().longitude, event.getAddress());

            showLatLng = latLng;
            // 显示乘客信息
            tv_psong.setText(event.getAddress());
            // The pop-up opens on the pin straight away and the camera centres there at zoom 13,
            // without waiting for a tap.
            mInfoWindow = new InfoWindow(view_overflow, latLng, bitmapHeight);
            mBaiduMap.showInfoWindow(mInfoWindow);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(showLatLng, 13);
            mBaiduMap.setMapStatus(status);
            // 点击图标
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                public boolean onMarkerClick(final Marker marker) {
                    if (markerList != null && markerList.size() > 0) {
                        showLatLng = marker.getPosition();
                        mBaiduMap.hideInfoWindow();
                        LatLng latLng = marker.getPosition();
                        // Looks up the text by the same "lat,lon" string used when storing; a
                        // marker with no entry gets null text.
                        String title = map.get(latLng.latitude + "," + latLng.longitude);
                        // 显示乘客信息
                        tv_psong.setText(title);
                        mInfoWindow = new InfoWindow(view_overflow, latLng, bitmapHeight);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    return true;
                }
            });
        }
    }

    private void initShareCarOverlay() {
        if (mapPointList != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0; i < mapPointList.size(); i++) {

                OrderDetailBean.DarTrip.shareListBean shareCarBean = mapPointList.get(i);

                Double GpsLat = 0.0;
                Double GpsLon = 0.0;
                String pgsPos = null;
                // The first entry contributes its start position and every later entry its
                // destination; each is pinned and labelled with contact name and passenger count.
                if (i == 0) {
                    pgsPos = shareCarBean.getStartGpsPos();
                } else {
                    pgsPos = shareCarBean.getDestGpsPos();
                }

                if (pgsPos != null && !TextUtils.isEmpty(pgsPos)) {
                    String[] ListGpsPos = pgsPos.split(",");
                    if (ListGpsPos != null && ListGpsPos.length == 2) {
                        GpsLat = Double.valueOf(ListGpsPos[0]);
                        GpsLon = Double.valueOf(ListGpsPos[1]);
                    }
                }
                LatLng latLng = new LatLng(GpsLat, GpsLon);
                builder = builder.include(latLng);
                // 地图标记覆盖物参数配置类
                MarkerOptions ooA = new MarkerOptions().position(latLng).icon(mCurrentMarker)
                        .zIndex(13).draggable(true);
                Marker market = (Marker) mBaiduMap.addOverlay(ooA);
                markerList.add(market);
                map.put(market.getPosition().latitude + "," + market.getPosition().longitude, shareCarBean.getPsngrContactName() + "," + shareCarBean.getPsngCount() + "人");

                // Only the first entry opens the pop-up and sets showLatLng, so the go button
                // targets the first point until another marker is tapped.
                if (i == 0) {
                    showLatLng = latLng;
                    // 显示乘客信息
                    tv_psong.setText(shareCarBean.getPsngrContactName() + "," + shareCarBean.getPsngCount() + "人");
                    mInfoWindow = new InfoWindow(view_overflow, latLng, bitmapHeight);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                }
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(showLatLng, 13);
                mBaiduMap.setMapStatus(status);
            }
            // With two or more points, the camera animates to bounds that cover all pins, sized by
            // the MapView's current width and height; with one point, it stays at zoom 13 on it.
            if (mapPointList != null && mapPointList.size() > 1) {
                LatLngBounds latlngBounds = builder.build();
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(latlngBounds, mMapView.getWidth(), mMapView.getHeight());
                mBaiduMap.animateMapStatus(u);
            } else {
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(showLatLng, 13);
                mBaiduMap.setMapStatus(status);
            }
            // 点击图标
            mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
                public boolean onMarkerClick(final Marker marker) {
                    if (markerList != null && markerList.size() > 0) {
                        showLatLng = marker.getPosition();
                        mBaiduMap.hideInfoWindow();
                        LatLng latLng = marker.getPosition();
                        String title = map.get(latLng.latitude + "," + latLng.longitude);
                        // 显示乘客信息
                        tv_psong.setText(title);
                        mInfoWindow = new InfoWindow(view_overflow, latLng, bitmapHeight);
                        mBaiduMap.showInfoWindow(mInfoWindow);
                    }
                    return true;
                }
            });
        }
    }

    public void initOverlay() {
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_end);

        BitmapDescriptor bd2 = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_start);

        if (START != null) {
            // 地图标记覆盖物参数配置类
            MarkerOptions ooA = new MarkerOptions().position(START).icon(mCurrentMarker)
                    .zIndex(13).draggable(true);
            // 在地图上添加Marker，并显示
            mMarkerStart = (Marker) mBaiduMap.addOverlay(ooA);
            // Only START moves the camera; an END without a START is pinned but not centred.
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(START, 13);
            mBaiduMap.setMapStatus(status);
        }

        if (END != null) {
            MarkerOptions ooB = new MarkerOptions().position(END).icon(bd2)
                    .zIndex(13);
            // 在地图上添加Marker，并显示
            mMarkerEnd = (Marker) mBaiduMap.addOverlay(ooB);
        }

        // The route is one straight segment between the two points, 10 px wide, drawn in ARGB
        // 0xAA0000FF, a partly transparent blue.
        if (START != null && END != null) {
            // 添加线路
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(START);
            points.add(END);

            OverlayOptions ooPolyline = new PolylineOptions().width(10)
                    .color(0xAA0000FF).points(points);
            mPolyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
        }
    }

    /**
     * 开始导航
     */
    public void StartDaoHang(View view) {
        if (!isBaiduMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_baidu_map);
        } else {
            String startLat = null;
            String startLon = null;
            // The first pair is the destination whether the list holds 2 or 4 values; any other
            // size builds no URL, so the tap does nothing.
            if (listPpints != null) {
                if (listPpints.size() == 2) {
                    startLat = String.valueOf(listPpints.get(0));
                    startLon = String.valueOf(listPpints.get(1));
                }
                if (listPpints.size() == 4) {
                    startLat = String.valueOf(listPpints.get(0));
                    startLon = String.valueOf(listPpints.get(1));
                }
            }
            String daddr = null;
            String url = null;
            if (startLat != null && startLon != null && !TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLon)) {
                daddr = startLat + "," + startLon;
            }
            if (daddr != null) {
                // The origin is left empty and only the destination, a display name and driving
                // mode are filled in; the #Intent part names the Baidu Maps package as the
                // receiver.
                url = "intent://map/direction?origin=&destination=latlng:" + daddr + "|name:我家&mode=driving&region=&src=示例出行" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            }
            if (url != null) {
                try {
                    // Intent.getIntent parses the intent: URI; a syntax error is only logged and
                    // nothing launches.
                    Intent intent = Intent.getIntent(url);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 开始导航
     */
    public void EndDaoHang(View view) {
        if (!isBaiduMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_baidu_map);
        } else {
            String endLat = null;
            String endLon = null;
            if (listPpints != null) {
                if (listPpints.size() == 2) {
                    endLat = String.valueOf(listPpints.get(0));
                    endLon = String.valueOf(listPpints.get(1));
                }
                // With 4 values, indexes 2 and 3 give the end point; with only 2 values, the start
                // pair is used instead.
                if (listPpints.size() == 4) {
                    endLat = String.valueOf(listPpints.get(2));
                    endLon = String.valueOf(listPpints.get(3));
                }
            }
            String daddr = null;
            String url = null;
            if (endLat != null && endLon != null && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLon)) {
                daddr = endLat + "," + endLon;
            }
            if (daddr != null) {
                url = "intent://map/direction?origin=&destination=latlng:" + daddr + "|name:我家&mode=driving&region=&src=示例出行" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            }
            if (url != null) {
                try {
                    Intent intent = Intent.getIntent(url);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 开始导航
     */
    public void navigation(String lat, String lon) {
        if (!isBaiduMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_baidu_map);
        } else {
            String daddr = null;
            String url = null;
            // A null or empty lat or lon builds no URL, so nothing launches and no message is
            // shown.
            if (lat != null && lon != null && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                daddr = lat + "," + lon;
            }
            if (daddr != null) {
                url = "intent://map/direction?origin=&destination=latlng:" + daddr + "|name:我家&mode=driving&region=&src=示例出行" +
                        "#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
            }
            if (url != null) {
                try {
                    Intent intent = Intent.getIntent(url);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_start:
                // The start and end rows re-centre at zoom 13 only when that point was parsed from
                // the list.
                if (mBaiduMap != null && START != null) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(START, 13);
                    mBaiduMap.setMapStatus(status);
                }
                break;
            case R.id.ll_end:
                if (mBaiduMap != null && END != null) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(END, 13);
                    mBaiduMap.setMapStatus(status);
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_map_go:
                // Sends the position currently shown in the pop-up to navigation as decimal
                // strings.
                navigation(String.valueOf(showLatLng.latitude), String.valueOf(showLatLng.longitude));
                break;
        }
    }

    /**
     * 监测百度地图安装
     */
    private boolean isBaiduMapsInstalled() {
        try {
            PackageManager packageManager = getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // becomes false; flags 0 asks for no extra metadata.
            packageManager.getApplicationInfo("com.baidu.BaiduMap", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All cleanup shares one try block, so an exception in an early step skips the later ones
        // and is only logged.
        try {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mMapView.onDestroy();
            mBaiduMap.clear();
            mCurrentMarker.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView needs the activity's resume and pause forwarded to it, alongside onDestroy
        // above.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowLoading = false;
        mMapView.onPause();
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null fixes are dropped, as are any that arrive while mMapView is null.
            if (location == null || mMapView == null) {
                return;
            }
            // Radius and direction drive the accuracy circle and heading of the location icon.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())// 设置方向
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Stored so that a later MyLocation tap can centre on the latest fix.
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());

            MapStatus.Builder builder = new MapStatus.Builder();
            // Only the first fix animates the camera to zoom 18 on the user, so the route's framing
            // and the user's zoom stay after it.
            builder.target(myLocation).zoom(18.0f);
            if (isFirstLoc) {
                isFirstLoc = false;
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder
                        .build()));
            }

        }

        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String b, int i) {

        }

    }
}
