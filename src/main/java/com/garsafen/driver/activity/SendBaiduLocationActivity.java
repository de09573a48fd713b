/*
 * Lets the user either view a location received in chat or pick a location to send. When the
 * intent carries a "message", the point is shown with a marker and an info window, and no location
 * tracking starts. Otherwise the Baidu location client tracks the device. The map centre is
 * reverse-geocoded after the first fix and whenever the map settles, and the list is filled with
 * nearby points. The title-right button returns an IMLocationParams through setResult(1); points
 * in China first go through a coordinate-conversion request, whose reply reaches mHandler before
 * the result is set.
 */
package com.garsafen.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.garsafen.driver.R;
import com.garsafen.driver.adapter.SearchPointAdapter;
import com.garsafen.driver.bean.GaodeMapBean;
import com.garsafen.driver.bean.UploadImageBean;
import com.garsafen.driver.bean.netbean.GaodeMap;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.viewmodel.IMLocationParams;
import ctrip.android.imlib.model.CTChatLocationMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendBaiduLocationActivity extends BaseActivity {
    private View ll_back;
    private TextView tv_title_center;


    private MapView mMapView;
    private ListView point_listview;
    private SearchPointAdapter adapter;
    /**
     * Latest device fix, null until the first callback; its country, not the tapped point's, is
     * copied into params when a list row is chosen.
     */
    private BDLocation bDlocation;
    private ImageView iv_center;
    /**
     * Replaced on every successful reverse-geocode and handed to the adapter, so a clicked row
     * position indexes this same list; it stays null until the first result arrives.
     */
    private List<PoiInfo> poiInfoList;
    private ImageView iv_location;
    private GeoCoder mSearch;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Last device position; iv_location recentres on it, or restarts the location client while it
     * is still null.
     */
    private LatLng center;
    private BitmapDescriptor mCurrentMarker;

    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    public MyLocationListenner myListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * Cleared on the first fix, so only that fix animates the map and requests a reverse-geocode;
     * later fixes only move the location dot.
     */
    boolean isFirstLoc = true;

    /**
     * Holds the negated marker bitmap height and is used as the info window's y offset, so the
     * window is drawn one marker-height above the point.
     */
    private int bitmapHeight;
    private RadioGroup.OnCheckedChangeListener radioButtonListener;
    /**
     * The location that will be returned. Each reverse-geocode rebuilds it, a list tap overwrites
     * it, and the send path adds thumburl and may replace lat/lng.
     */
    private IMLocationParams params;
    private TextView tv_title_right;
    private CTChatLocationMessage message;
    private boolean isSelf;
    private String mapImg = "http://pic.c-ctrip.com/carch/h5/biz/im_loc.png";
    /**
     * Static-map URL built when sending and used as thumburl on the direct path and on the
     * successful conversion path.
     */
    private String baiduImage = "";//百度图片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_baidu_location);
        // Must run before initView, which reads message to decide what to hide and which title to
        // show.
        getData();
        initView();
        // In viewing mode mSearch and mLocClient are never created, which is why onDestroy
        // null-checks both.
        if (message != null) {
            showLocation();
        } else {
            mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(listener);
            iv_location.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // center is null until the first fix arrives, so before that the button
                    // restarts location instead of moving the map.
                    if (center != null) {
                        // Zooms to three levels below the maximum; with a maximum of 21 that gives
                        // level 18, the same zoom used everywhere else here.
                        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(center, mBaiduMap.getMaxZoomLevel() - 3);
                        mBaiduMap.setMapStatus(status);
                    } else {
                        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
                        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                mCurrentMode, true, null));
                        mLocClient.start();
                    }

                }
            });
            mBaiduMap.setMyLocationEnabled(true);
            // 定位初始化
            mLocClient = new LocationClient(this);
            mLocClient.registerLocationListener(myListener);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // A fix is requested every 1000 ms. Only the first fix recentres the map and
            // reverse-geocodes the new centre; later fixes update the device position.
            option.setScanSpan(1000);
            option.setIsNeedAddress(true);//可选，默认false，设置是否需要地址信息，默认不需要
            option.setNeedDeviceDirect(true);//可选，默认false，设置是否需要设备方向结果
            // Each time the map stops moving, the new centre is reverse-geocoded, which rebuilds
            // params and the list.
            mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
            mLocClient.setLocOption(option);
            // Fixes arrive every 1000 ms in bd09ll, the coordinate type the map expects, so they
            // need no conversion.
            mLocClient.start();
        }
    }

    private void showLocation() {
        if (message != null) {
            LatLng latlng;
            String country = message.getCountry();
            boolean isInCountry = false;
            // A null country counts as outside China; the match is the exact Chinese name or
            // "china" in any letter case.
            if (country != null && (country.equals("中国") || country.equalsIgnoreCase("china"))) {
                isInCountry = true;
            }
            // Both branches do the same thing: a point in China is converted into Baidu
            // coordinates, while any other point is used as it is.
            if (isSelf) {
                if (isInCountry) {
                    //可能在中国，坐标转换
                    latlng = baiduFromOther(message.getLat(), message.getLng());
                } else {
                    //其他国家
                    latlng = new LatLng(message.getLat(), message.getLng());
                }
            } else {
                if (isInCountry) {
                    latlng = baiduFromOther(message.getLat(), message.getLng());
                } else {
                    //其他国家
                    latlng = new LatLng(message.getLat(), message.getLng());
                }

            }
            // The marker uses the map_start icon loaded in initView, so initView must run before
            // this.
            MarkerOptions ooA = new MarkerOptions().position(latlng).icon(mCurrentMarker).zIndex(16).draggable(true);
            Marker mMarkerStart = (Marker) mBaiduMap.addOverlay(ooA);
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latlng, mBaiduMap.getMaxZoomLevel() - 3);
            mBaiduMap.setMapStatus(status);
            final View view_overflow = LayoutInflater.from(mContext).inflate(R.layout.layout_map_overflow, null);
            TextView tv_psong = view_overflow.findViewById(R.id.tv_psong);
            TextView tv_map_go = view_overflow.findViewById(R.id.tv_map_go);
            tv_map_go.setVisibility(View.GONE);
            mBaiduMap.hideInfoWindow();
            LatLng latLng = mMarkerStart.getPosition();

            String pointName = message.getPoiname();
            // An empty point name falls back to the address for the info window text.
            if (pointName == null || TextUtils.isEmpty(pointName)) {
                pointName = message.getAddress();
            }
            tv_psong.setText(pointName);
            // The negative bitmapHeight lifts the window above the marker instead of covering it.
            InfoWindow mInfoWindow = new InfoWindow(view_overflow, latLng, bitmapHeight);
            mBaiduMap.showInfoWindow(mInfoWindow);
        }
    }

    private void getData() {
        message = getIntent().getParcelableExtra("message");
        isSelf = getIntent().getBooleanExtra("isSelf", false);
    }

    private void initView() {
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        tv_title_center = (TextView) findViewById(R.id.tv_title_center);
        iv_location = (ImageView) findViewById(R.id.iv_location);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.map_start);
        // Negated here so the value can go straight into the InfoWindow y offset.
        bitmapHeight = -mCurrentMarker.getBitmap().getHeight();
        point_listview = (ListView) $(R.id.point_listview);
        tv_title_right = (TextView) $(R.id.tv_title_right, true);
        iv_center = (ImageView) $(R.id.iv_center);
        // An UNSPECIFIED spec of size 0 asks the view for its natural size with no constraint.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        iv_center.measure(w, h);
        iv_center.getMeasuredHeight();
        iv_center.getMeasuredWidth();
        tv_title_right.setText(R.string.bt_send);
        tv_title_right.setVisibility(View.VISIBLE);

        // poiInfoList is still null here; the adapter gets real rows later through
        // notifyPoiInfoList.
        adapter = new SearchPointAdapter(mContext, poiInfoList);
        point_listview.setAdapter(adapter);
        point_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 is the centre entry that the geocode listener puts first, so the tapped
                // position lines up with the same list.
                PoiInfo poiInfo = poiInfoList.get(position);
                params = new IMLocationParams();
                params.address = poiInfo.address;
                params.city = poiInfo.city;
                // If no fix has arrived yet, country is null, and sending later skips the
                // conversion request.
                params.country = bDlocation != null ? bDlocation.getCountry() : null;
                params.lat = poiInfo.location.latitude;
                params.lng = poiInfo.location.longitude;
                params.poiname = poiInfo.name;
                params.thumburl = "";
                // Highlights the tapped row, replacing the row 0 choice made after geocoding.
                adapter.notifyChioce(position);
                LatLng latlng = new LatLng(params.lat, params.lng);
                MapStatusUpdate status = MapStatusUpdateFactory.newLatLngZoom(latlng, mBaiduMap.getMaxZoomLevel() - 3);
                mBaiduMap.setMapStatus(status);
            }
        });
        // Viewing mode hides every control used for choosing and sending.
        if (message != null) {
            tv_title_right.setVisibility(View.GONE);
            point_listview.setVisibility(View.GONE);
            iv_center.setVisibility(View.GONE);
            iv_location.setVisibility(View.GONE);
            tv_title_center.setText(R.string.see_location);
        } else {
            tv_title_center.setText(R.string.send_location);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_title_right://发送百度地图
                // params is null until a reverse-geocode or a row tap fills it, so the button does
                // nothing before then.
                if (params != null) {
                    // Builds a 400x240 static map at zoom 16 with its centre and marker at the
                    // chosen point, in lng,lat order. The host can be overridden with the system
                    // property "driver.baiduApiHost".
                    baiduImage = System.getProperty("driver.baiduApiHost", "https://api.map.baidu.com") + "/staticimage?width=400&height=240&center=" + params.lng + "," + params.lat + "&markers=" + params.lng + "," + params.lat + "&zoom=16&markerStyles=-1,http://pic.c-ctrip.com/platform/h5/service/map_address3.png";
                    showLoading();
                    // Points in China wait for the conversion reply in mHandler; any other point
                    // is returned at once with the static-map thumbnail.
                    if (params.country != null && (params.country.equals("中国") || params.country.equalsIgnoreCase("china"))) {
                        GaodeMapFormet();
                    } else {
                        Intent intent = new Intent();
                        params.thumburl = baiduImage;
                        intent.putExtra("params", params);
                        // Result code 1 carries the params extra back to the caller.
                        setResult(1, intent);
                        finish();
                    }
                }
                break;
        }
    }

    private void GaodeMapFormet() {
        GaodeMap gaodeMap = new GaodeMap();
        // The request takes "lng,lat", for example lng 121.47 and lat 31.23 become "121.47,31.23".
        gaodeMap.setLocations(params.lng + "," + params.lat);
        // The host can be overridden with "driver.amapHost"; coordsys=baidu marks the input as
        // Baidu coordinates.
        String url = System.getProperty("driver.amapHost", "http://restapi.amap.com") + "/v3/assistant/coordinate/convert?key=" + gaodeMap.getKey() + "&" +
                "locations=" + gaodeMap.getLocations() + "&coordsys=baidu&output=JSON";
        // The request is tagged 228, and its outcome is handled in mHandler; the loading indicator
        // shown in onClick is hidden there.
        sendGet(mHandler, 228, url);
    }

    /**
     * 处理坐标转换和上传结果，返回位置参数
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Codes 98 and 1 finish with a thumbnail taken from the message, 229 finishes with
            // converted coordinates, 99 and 230 show a failure toast, and 230 also closes without
            // a result.
            switch (msg.what) {
                case 98:
                    UploadImageBean bean = (UploadImageBean) msg.obj;
                    if (bean != null) {
                        String urlProfix = bean.getUrlProfix();
                        String imgPath = bean.getImagePath();
                        // The thumbnail URL is the prefix and the path joined with nothing between
                        // them.
                        String imgUrl = urlProfix + imgPath;
                        params.thumburl = imgUrl;
                        Intent intent = new Intent();
                        intent.putExtra("params", params);
                        setResult(1, intent);
                        finish();
                    } else {
                        ToastUtil.showToast(mContext, R.string.chuli_fail);
                    }
                    break;
                case 99:
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
                case 229:
                    try {
                        GaodeMapBean gaodeMapBean = (GaodeMapBean) msg.obj;
                        String locations = gaodeMapBean.getLocations();
                        String[] strs = null;
                        // A null or empty locations string leaves strs null, so the original
                        // coordinates are kept.
                        if (locations != null && !TextUtils.isEmpty(locations)) {
                            strs = locations.split(",");
                        }
                        // Coordinates are replaced only when there are exactly two parts;
                        // "121.47,31.23" gives lng 121.47 and lat 31.23, while any other count
                        // keeps the unconverted values.
                        if (strs != null && strs.length == 2) {
                            params.lng = Double.valueOf(strs[0]);
                            params.lat = Double.valueOf(strs[1]);
                        }
                        Intent intent = new Intent();
                        params.thumburl = baiduImage;
                        intent.putExtra("params", params);
                        setResult(1, intent);
                        finish();
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        params.thumburl = (String) msg.obj;
                        intent.putExtra("params", params);
                        setResult(1, intent);
                        finish();
                        e.printStackTrace();
                    }
                    break;
                // Closes with no setResult call, so the caller gets no params.
                case 230:
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    finish();
                    break;
                case 1:
                    Intent intent = new Intent();
                    params.thumburl = (String) msg.obj;
                    intent.putExtra("params", params);
                    setResult(1, intent);
                    finish();
                    break;
            }
            // Runs after every code, including any value that no case handles, so the loading
            // indicator always goes away.
            HideLoading();
            hideLoading();
        }
    };

    /**
     * The pattern gives a 14-digit local-time stamp; a new formatter is made on each call, so no
     * instance is shared between threads.
     */
    public static String getCurrTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location client is stopped first so no further fixes arrive while the map is torn
        // down.
        try {
            if (mLocClient != null) {
                mLocClient.stop();
            }
            mBaiduMap.setMyLocationEnabled(false);
            if (mSearch != null) {
                mSearch.destroy();
            }
            mMapView.onDestroy();
            // Setting the map view to null makes the location listener ignore any late callback.
            mMapView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {

        public void onGetGeoCodeResult(GeoCodeResult result) {
            // Forward geocoding is never requested here, so this result is ignored.
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

            // Failed or null results leave params and the list unchanged.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                params = new IMLocationParams();
                poiInfoList = result.getPoiList();
                // With nearby points, a synthetic entry for the centre, described by the semantic
                // description, is added in front. With none, the list holds only that entry, and
                // its address is used as the description.
                if (poiInfoList != null && poiInfoList.size() > 0) {
                    PoiInfo poiInfoFirst = new PoiInfo();
                    poiInfoFirst.address = result.getSematicDescription();
                    poiInfoFirst.city = result.getAddressDetail().city;
                    poiInfoFirst.name = result.getAddress();
                    poiInfoFirst.location = result.getLocation();
                    // Moving the centre entry to row 0 matches the notifyChioce(0) call below and
                    // the params filled from the same result.
                    poiInfoList.add(0, poiInfoFirst);
                    params.address = result.getAddress();
                    params.city = result.getAddressDetail().city;
                    params.country = result.getAddressDetail().countryName;
                    params.lat = result.getLocation().latitude;
                    params.lng = result.getLocation().longitude;
                    params.poiname = result.getAddress();
                } else {
                    poiInfoList = new ArrayList<>();
                    PoiInfo poiInfoFirst = new PoiInfo();
                    poiInfoFirst.address = result.getAddress();
                    poiInfoFirst.city = result.getAddressDetail().city;
                    poiInfoFirst.name = result.getAddress();
                    poiInfoFirst.location = result.getLocation();
                    poiInfoList.add(poiInfoFirst);
                    params.address = result.getAddress();
                    params.city = result.getAddressDetail().city;
                    params.country = result.getAddressDetail().countryName;
                    params.lat = result.getLocation().latitude;
                    params.lng = result.getLocation().longitude;
                    params.poiname = result.getAddress();
                }
                adapter.notifyPoiInfoList(poiInfoList);
                // Row 0 is marked as chosen because params now describes that centre entry.
                adapter.notifyChioce(0);
            }
        }
    };

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            // Kept so a later list tap can read the device country.
            bDlocation = location;
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Updated on every fix, so the location button recentres on the newest position.
            center = new LatLng(location.getLatitude(),
                    location.getLongitude());
            if (isFirstLoc) {
                isFirstLoc = false;

                float f = mBaiduMap.getMaxZoomLevel();
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLngZoom(center,f-3);
                mBaiduMap.animateMapStatus(u);
                // mSearch is never null here, because the listener is registered only in sending
                // mode, after mSearch is created.
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(center));
            }
        }

        /**
         * Nearby-point callbacks from the location client are not used.
         */
        public void onReceivePoi(BDLocation poiLocation) {
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    public BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // The settled map centre becomes the new lookup point, so dragging the map changes the
            // suggested place.
            LatLng ptCenter = new LatLng(status.target.latitude, status.target.longitude);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(ptCenter));
        }
    };

    /**
     * Converts a point from the SDK's COMMON coordinate type into the Baidu coordinates the map
     * draws in; showLocation uses it only for points whose country is China.
     */
    private LatLng baiduFromOther(double lat, double lon) {
        LatLng sourceLatLng = new LatLng(lat, lon);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

}
