/*
 * Shows drivers' positions on a Baidu map and lets the user pick one driver to focus on. On each
 * resume, the map either draws the single driver held in the host activity's
 * searchDriverPositionBean, or requests the full driver list. The list reply reaches mHandler,
 * which stores the rows and draws one status-coloured marker per located driver. The view is then
 * fitted to all of those markers. Tapping a list marker pops up the driver's name from markerMap.
 * The stored rows are handed to the search screen when the source view is tapped.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.garsafen.driver.R;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.activity.SearchDriverPositionActivity;
import com.garsafen.driver.bean.QueryDriverListBean;
import com.garsafen.driver.bean.netbean.QueryDriverList;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DriverPosBaiduFragment extends BaseFragment {
    /**
     * Set in onCreate; setUserVisibleHint skips the analytics calls until then, because pageName
     * is not yet computed before onCreate.
     */
    private boolean isCreated = false;
    private String pageName="";
    /**
     * Holds the negated height of the free icon. It is used as the InfoWindow y offset, so the
     * popup is shifted up by one icon height. All status icons share this one value.
     */
    private int bitmapHeight;
    private MapView mMapView;
    // 初始化全局 bitmap 信息，不用时及时 recycle
    private BitmapDescriptor redBitmap;
    private MainActivity mainActivity;
    /**
     * Maps each marker drawn by initOverLay to that driver's full name, for the marker click
     * listener. The chosen-driver marker is never added, so tapping it shows no popup.
     */
    private Map<Marker, String> markerMap;
    private BaiduMap mBaiduMap;
    private View view_source;
    /**
     * The last driver list received from the server. It stays null until the first successful
     * reply and is what the search screen receives.
     */
    private List<QueryDriverListBean.RowsBean> rows;
    private View view_choice_driver;
    private ImageView iv_driver_status;
    private TextView tv_driver_name;
    private ImageView iv_delete;
    /**
     * One inflated popup view reused for every info window; only tv_psong's text changes between
     * taps.
     */
    private View  view_overflow;
    private TextView tv_psong;
    private BitmapDescriptor freeBitmap;
    private BitmapDescriptor busyBitmap;
    private BitmapDescriptor unKnowBitmap;
    /**
     * Larger icons used only for the single chosen driver, one per status.
     */
    private BitmapDescriptor choiceBitmapFree;
    private BitmapDescriptor choiceBitmapBusy;
    private BitmapDescriptor choiceBitmapUnknow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        pageName =getClass().toString();
        // getClass().toString() gives "class com.garsafen.driver.fragment.DriverPosBaiduFragment",
        // so cutting after the last dot leaves "DriverPosBaiduFragment" as the analytics page
        // name.
        pageName=pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_position, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();

    }



    private void initView() {
        // These views are looked up through the activity, so they must already be in its hierarchy
        // when onActivityCreated runs.
        iv_driver_status = (ImageView) getActivity().findViewById(R.id.iv_driver_status);
        tv_driver_name = (TextView) getActivity().findViewById(R.id.tv_driver_name);
        iv_delete = (ImageView) getActivity().findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        view_choice_driver = getActivity().findViewById(R.id.view_choice_driver);
        view_source = getActivity().findViewById(R.id.view_source);
        view_source.setOnClickListener(this);
        markerMap = new HashMap<>();

        redBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.map_start);
        freeBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_free);
        busyBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_busy);
        unKnowBitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_map_unknow);

        bitmapHeight = -freeBitmap.getBitmap().getHeight();
        view_overflow = LayoutInflater.from(mContext).inflate(R.layout.layout_position_map_overflow, null);
        tv_psong = (TextView) view_overflow.findViewById(R.id.tv_psong);

        choiceBitmapFree = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_chioce_free);
        choiceBitmapBusy = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_chioce_busy);
        choiceBitmapUnknow = BitmapDescriptorFactory.fromResource(R.mipmap.icon_position_chioce_unknow);
        mMapView = (MapView) getActivity().findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mMapView.showZoomControls(false);

        // Every marker tap is consumed by returning true, but only markers found in markerMap get
        // a popup.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            public boolean onMarkerClick(final Marker marker) {
                String s = marker.getPosition().latitude + "," + marker.getPosition().longitude;
                if (markerMap != null && markerMap.size() > 0 && markerMap.containsKey(marker)) {
                    LatLng ll = marker.getPosition();
                    // Hides any open popup first, so at most one name shows at a time.
                    mBaiduMap.hideInfoWindow();
                    LatLng latLng = marker.getPosition();
                    String value = markerMap.get(marker);
                    tv_psong.setText(value);
                    InfoWindow mInfoWindow = new InfoWindow(view_overflow
                            , latLng
                            , bitmapHeight);
                    mBaiduMap.showInfoWindow(mInfoWindow);
                    return true;
                }
                return true;
            }
        });

    }


    private void initOverLay(List<QueryDriverListBean.RowsBean> rows) {
        // A null or empty list returns early and leaves whatever markers are already on the map.
        if (rows != null && rows.size() > 0) {
            LatLngBounds.Builder  builder =  new LatLngBounds.Builder();
            Marker market;
            // Removes markers from earlier draws before the new set is added.
            mBaiduMap.clear();

            for (QueryDriverListBean.RowsBean row : rows) {
                LatLng latLng = new LatLng(row.getGpsLat(), row.getGpsLng());
                // A latitude or longitude of exactly zero is treated as having no fix: that row
                // gets no marker and is left out of the bounds.
                if (row.getGpsLat() != 0 && row.getGpsLng() != 0) {
                    builder=builder.include(latLng);
                    MarkerOptions markerOptions = null;
                    // posType 1, 2 and 3 choose the free, busy and unknown icons respectively.
                    if (row.getPosType() == 1) {
                        markerOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(freeBitmap).zIndex(13).draggable(true);
                    }
                    if (row.getPosType() == 2) {
                        markerOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(busyBitmap).zIndex(13).draggable(true);
                    }
                    if (row.getPosType() == 3) {
                        markerOptions = new MarkerOptions()
                                .position(latLng)
                                .icon(unKnowBitmap).zIndex(13).draggable(true);

                    }
                  market = (Marker)mBaiduMap.addOverlay(markerOptions);

                    markerMap.put(market, row.getNameAll());

                }

            }
            // The bounds cover only the included points, e.g. drivers at (30.0, 120.0) and (31.0,
            // 121.0) give a box from the first corner to the second.
            LatLngBounds latlngBounds = builder.build();

            // Fits that box into the map view's current pixel width and height.
            MapStatusUpdate msUpdate = MapStatusUpdateFactory.newLatLngBounds(
                    latlngBounds, mMapView.getWidth(), mMapView.getHeight());

            mBaiduMap.animateMapStatus(msUpdate);
            mBaiduMap.setMapStatus(msUpdate);
        }
    }

    /**
     * Convert source lat lon to baidu lat lon.
     *
     * @return 十进制经纬度坐标
     */
    private LatLng baiduFromOther(double lat, double lon) {

        LatLng sourceLatLng = new LatLng(lat, lon);
        CoordinateConverter converter = new CoordinateConverter();
        // GPS names the source system; convert() returns the same point in the map's coordinate
        // system.
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        LatLng desLatLng = converter.convert();
        return desLatLng;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Drops any chosen driver and opens the search screen with the current rows. Those
            // rows may be null before the first successful load.
            case R.id.view_source:
                view_choice_driver.setVisibility(View.GONE);
                mainActivity.searchDriverPositionBean = null;
                Intent intent = new Intent(mContext, SearchDriverPositionActivity.class);
                intent.putExtra("driverList", (Serializable) rows);
                startActivity(intent);

                break;
            // Dismisses the chosen-driver banner and reloads the full list, whose reply redraws
            // all markers.
            case R.id.iv_delete:
                getData();
                view_choice_driver.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success the rows are kept for the search screen and drawn on the map.
                case Contact.HANDLER_QueryDriverList_SUCCESS:
                    QueryDriverListBean queryDriverListBean= (QueryDriverListBean) msg.obj;
                    rows = queryDriverListBean.getRows();
                    initOverLay(rows);
                    break;
                case Contact.HANDLER_QueryDriverList_FAIL:
                    queryDriverListBean = (QueryDriverListBean) msg.obj;
                    // A fail message with a null object shows no toast.
                    if (queryDriverListBean != null) {
                        String userMsg = queryDriverListBean.getUserMsg();
                        // A null or empty server message falls back to the generic failure string.
                        if (userMsg == null||TextUtils.isEmpty(userMsg)) {
                            ToastUtil.showToast(mContext, R.string.chuli_fail);
                        } else {
                            ToastUtil.showToast(mContext, userMsg);
                        }

                    }
                    break;
            }
            // Both loading calls run after every message, whatever its code.
            hideLoading();
            HideLoading();
        }
    };


    @Override
    protected void lazyLoad() {

    }

    /**
     * If initView never ran, the first null field throws and the catch prints it. Any bitmaps
     * after the failing call are then left unrecycled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {


            mMapView.onDestroy();
            mBaiduMap.clear();
            redBitmap.recycle();
            freeBitmap.recycle();
            busyBitmap.recycle();
            unKnowBitmap.recycle();
            choiceBitmapFree.recycle();
            choiceBitmapBusy.recycle();
            choiceBitmapUnknow.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
        // Clearing the chosen driver here means it is shown only on the resume right after it was
        // set; the next return reloads the full list.
        mainActivity.searchDriverPositionBean = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
        // With a chosen driver present, only that driver is drawn and no list request is sent.
        if (mainActivity.searchDriverPositionBean != null) {
            markerMap.clear();
            showChioceDiverMarket(mainActivity.searchDriverPositionBean);
        } else {
            showLoading();
            getData();
        }
    }

    private void showChioceDiverMarket(QueryDriverListBean.RowsBean searchDriverPositionBean) {
        // The map is cleared first, so a chosen driver with zero coordinates leaves an empty map
        // and the banner unchanged.
        mBaiduMap.clear();
        if (searchDriverPositionBean.getGpsLat() != 0 && searchDriverPositionBean.getGpsLng() != 0) {
            LatLng latLng = new LatLng(searchDriverPositionBean.getGpsLat(), searchDriverPositionBean.getGpsLng());
            MarkerOptions markerOptions;
            if (searchDriverPositionBean.getPosType() == 1) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(choiceBitmapFree).zIndex(13).draggable(true);
                iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_free);
            } else if (searchDriverPositionBean.getPosType() == 2) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(choiceBitmapBusy).zIndex(13).draggable(true);
                iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_busy);
            } else if (searchDriverPositionBean.getPosType() == 3) {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(choiceBitmapUnknow).zIndex(13).draggable(true);
                iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_unknow);
            } else {
                markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(choiceBitmapUnknow).zIndex(13).draggable(true);
                iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_unknow);
            }

            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            // Centres on the driver at zoom level 13 without animation.
            MapStatusUpdate mapStatus = MapStatusUpdateFactory.newLatLngZoom(latLng, 13);
            mBaiduMap.setMapStatus(mapStatus);
            view_choice_driver.setVisibility(View.VISIBLE);

            tv_driver_name.setText(searchDriverPositionBean.getNameAll());

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        mainActivity = (MainActivity) activity;

    }

    private void getData() {
        QueryDriverList queryDriverList = new QueryDriverList();
        // The session id is read from preferences under "sid", defaulting to an empty string.
        queryDriverList.setSid(SPUtil.getString(mContext, "sid", ""));
        String json = gson.toJson(queryDriverList);
        // The gson JSON is wrapped by EncodeUtil under the request name car_queryDriverList before
        // posting.
        String data =
                EncodeUtil.encodeBean("car_queryDriverList", json);
        // mHandler is what later reads the success and fail codes for this request.
        sendPost(mHandler, data, Contact.HANDLER_QueryDriverList);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility changes stand in for resume and pause when the fragment is shown or hidden
        // without its own lifecycle changing. Each onPageStart is paired with an onPageEnd under
        // the same pageName.
        if (isCreated) {
            if (isVisibleToUser) {
                //相当于Fragment的onResume
                MobclickAgent.onResume(mContext);
                MobclickAgent.onPageStart(pageName);

            } else {
                //相当于Fragment的onPause
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }
    }
}
