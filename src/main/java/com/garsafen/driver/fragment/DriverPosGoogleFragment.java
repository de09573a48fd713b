/*
 * Shows drivers' reported positions as map markers and lets the user focus on one selected driver.
 * After the activity is created, the fragment decodes six marker bitmaps, looks up panel views in
 * the host activity's layout and requests the map asynchronously; onMapReady stores it in mMap.
 * Each resume either draws the single driver held in MainActivity.searchDriverPositionBean or
 * posts a driver-list request. The reply reaches mHandler, which stores the rows and passes them
 * to showMarkers. onPause clears that shared bean, so any value seen in onResume was set after the
 * last pause.
 */
package com.garsafen.driver.fragment;

import com.garsafen.driver.Contact;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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
import java.util.List;

/**
 * 谷歌地图
 */
public class DriverPosGoogleFragment extends BaseFragment implements OnMapReadyCallback, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener {

    //友盟统计
    private boolean isCreated = false;
    /**
     * Filled in onCreate, which also sets isCreated, so setUserVisibleHint never reports a page
     * event before this name exists.
     */
    private String pageName = "";

    private SupportMapFragment mapFragment;
    private View rootView;
    private GoogleMap mMap;
    /**
     * The first three icons mark every driver in the full list by position type; the three choice
     * icons mark a single selected driver; onDestroy recycles all six.
     */
    private Bitmap freeBitmap, busyBitmap, unKnowBitmap, choiceBitmapFree, choiceBitmapBusy, choiceBitmapUnknow;
    private View view_overflow, view_source, view_choice_driver;
    private TextView tv_psong, tv_map_go, tv_driver_name;
    private ImageView iv_delete, iv_driver_status;
    /**
     * hideMarker is the selected driver's marker drawn by showChioceDiverMarket; onMarkerClick
     * compares marker titles against it.
     */
    private Marker hideMarker, myMarker;
    private MainActivity mainActivity;
    /**
     * Latest list from a successful reply, handed to the search screen; it is null until the first
     * success.
     */
    private List<QueryDriverListBean.RowsBean> rows;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Keeps only the simple class name, e.g. "class
        // com.garsafen.driver.fragment.DriverPosGoogleFragment" becomes "DriverPosGoogleFragment",
        // for the page start and end events.
        pageName = this.getClass().toString();
        pageName = pageName.substring(pageName.lastIndexOf(".")+1,pageName.length());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view kept from an earlier call is returned as it is, so the layout is inflated at most
        // once per fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_driver_pos_google, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both steps run here because initView calls getActivity().findViewById for views in the
        // host activity's layout.
        initView();
        initGoogleMap();
    }

    private void initGoogleMap() {
        // The map is a child fragment in this fragment's layout; getMapAsync calls onMapReady
        // later, so mMap stays null until then.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    private void initView() {
        freeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_free);
        busyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_busy);
        unKnowBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_map_unknow);
        choiceBitmapFree = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_position_chioce_free);
        choiceBitmapBusy = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_position_chioce_busy);
        choiceBitmapUnknow = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_position_chioce_unknow);

        // One info-window view is inflated here and reused for every marker; GInfoWindowAdapter
        // only changes its text.
        view_overflow = LayoutInflater.from(mContext).inflate(R.layout.layout_map_overflow, null);
        tv_psong = (TextView) view_overflow.findViewById(R.id.tv_psong);
        tv_map_go = (TextView) view_overflow.findViewById(R.id.tv_map_go);
        tv_map_go.setVisibility(View.GONE);

        // These views live in the host activity's layout; iv_delete and view_source send their
        // clicks to onClick.
        iv_driver_status = (ImageView) getActivity().findViewById(R.id.iv_driver_status);
        tv_driver_name = (TextView) getActivity().findViewById(R.id.tv_driver_name);
        iv_delete = (ImageView) getActivity().findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        view_choice_driver = getActivity().findViewById(R.id.view_choice_driver);

        view_source = getActivity().findViewById(R.id.view_source);
        view_source.setOnClickListener(this);
    }

    //获取数据
    private void getData() {
        // The body carries the sid from shared preferences (empty when absent), is serialized with
        // gson, wrapped by EncodeUtil under the query name and posted; mHandler handles the
        // SUCCESS and FAIL codes for this query.
        QueryDriverList netGetDriverPos = new QueryDriverList();
        netGetDriverPos.setSid(SPUtil.getString(mContext, "sid",""));
        String dataJson = gson.toJson(netGetDriverPos);
        String data = EncodeUtil.encodeBean("car_queryDriverList", dataJson);
        sendPost(mHandler, data, Contact.HANDLER_QueryDriverList);
    }

    //获取数据后操作
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.HANDLER_QueryDriverList_SUCCESS:
                    QueryDriverListBean driverPosBean = (QueryDriverListBean) msg.obj;
                    rows = driverPosBean.getRows();
                    showMarkers(rows);
                    break;
                case Contact.HANDLER_QueryDriverList_FAIL:
                    // A failure shows the reply's user message, the generic chuli_fail string when
                    // that message is empty, and nothing at all when no bean came back.
                    QueryDriverListBean driverPosBean1 = (QueryDriverListBean) msg.obj;
                    if(driverPosBean1 != null){
                        String message = driverPosBean1.getUserMsg();
                        if(message != null && !TextUtils.isEmpty(message)){
                            ToastUtil.showToast(mContext,message);
                        }else{
                            ToastUtil.showToast(mContext,R.string.chuli_fail);
                        }
                    }
                    break;
            }
            // Both loading indicators are hidden after every message, whatever its code.
            hideLoading();
            HideLoading();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_source:
                // Clears the selection before opening the search screen; rows goes in as a
                // Serializable extra and may still be null.
                view_choice_driver.setVisibility(View.GONE);
                mainActivity.searchDriverPositionBean = null;
                Intent intent = new Intent(mContext, SearchDriverPositionActivity.class);
                intent.putExtra("driverList", (Serializable) rows);
                startActivity(intent);
                break;
            case R.id.iv_delete:
                // Clearing removes every marker; resetting hideMarker stops onMarkerClick from
                // consuming clicks, and then the full list is fetched again.
                mMap.clear();
                hideMarker = null;
                getData();
                view_choice_driver.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMarkerClickListener(this);
        // The custom info window and its click listener are installed only when either location
        // permission is granted; otherwise the map keeps its default info window.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            mMap.setInfoWindowAdapter(new GInfoWindowAdapter());
            mMap.setOnInfoWindowClickListener(this);
        }
    }

    /**
     * 添加Marker
     */
    private void showMarkers(List<QueryDriverListBean.RowsBean> rowsBeen) {
        addMarkers(rowsBeen);
        // Markers are always drawn, but the camera fits them only under the same permission check
        // used in onMapReady.
        if(ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
               == PackageManager.PERMISSION_GRANTED
               || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
               == PackageManager.PERMISSION_GRANTED){
            showAustralia(rowsBeen);
        }
    }

    /**
     * 添加Marker
     */
    private void addMarkers(List<QueryDriverListBean.RowsBean> rows) {
        // A reply that arrives before onMapReady, or one with no rows, draws nothing.
        if (rows == null || rows.size() == 0 || mMap == null) {
            return;
        }
        for (int i =0;i<rows.size();i++) {
            QueryDriverListBean.RowsBean rowsBean = rows.get(i);
            Double GpsLat = rowsBean.getGpsLat();//纬度
            Double GpsLon = rowsBean.getGpsLng();//经度
            Bitmap bitmap = null;
            // posType values 1, 2 and 3 pick freeBitmap, busyBitmap and unKnowBitmap; any other
            // value leaves bitmap null.
            if (rowsBean.getPosType() == 1) {
                bitmap = freeBitmap;
            }
            if (rowsBean.getPosType() == 2) {
                bitmap = busyBitmap;
            }
            if (rowsBean.getPosType() == 3) {
                bitmap = unKnowBitmap;
            }
            String title = rowsBean.getNameAll();
            LatLng sydney = new LatLng(GpsLat, GpsLon);
            myMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(title)
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        }
    }

    /**
     * 地图显示
     */
    private void showAustralia(List<QueryDriverListBean.RowsBean> rows) {
        if (mMap != null) {
            // The bounds grow to include every row; rows at (10, 20) and (12, 25) give southwest
            // (10, 20) and northeast (12, 25). The camera then fits these bounds with 200 pixels
            // of padding.
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (rows != null && rows.size() > 0) {
                for (QueryDriverListBean.RowsBean rowsBean : rows) {
                    Double GpsLat = rowsBean.getGpsLat();
                    Double GpsLon = rowsBean.getGpsLng();

                    LatLng latlng = new LatLng(GpsLat, GpsLon);
                    builder.include(latlng);
                }

                LatLngBounds latlngBounds = builder.build();
                mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latlngBounds, 200));
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false keeps the map's default behaviour of moving to the user's location.
        return false;
    }

    /**
     * 信息窗口
     */
    public class GInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        @Override
        public View getInfoWindow(Marker marker) {
            // Because the single view is shared, its title text is set on each call before the
            // view is returned; a non-null result here means getInfoContents is not consulted.
            myMarker = marker;
            String name = marker.getTitle();
            tv_psong.setText(name);
            return view_overflow;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, since the selected driver is passed through its
        // searchDriverPositionBean field.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A click on a marker whose title matches the selected driver's returns true, which
        // consumes the event. Every other click falls through to the map's default handling.
        if (hideMarker != null && hideMarker.getTitle().equals(marker.getTitle())) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mMap is null if the map never became ready; the catch absorbs that.
        try {
            mMap.clear();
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
        mainActivity.searchDriverPositionBean = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null bean draws only that driver and sends no request; otherwise the loading
        // indicator shows and the full list is fetched.
        if (mainActivity.searchDriverPositionBean != null) {
            showChioceDiverMarket(mainActivity.searchDriverPositionBean);
        } else {
            showLoading();
            getData();
        }
    }

    /**
     * 显示选中司机
     */
    private void showChioceDiverMarket(QueryDriverListBean.RowsBean searchDriverPositionBean) {
        // The map is cleared before the coordinate check, so a driver with latitude or longitude 0
        // leaves an empty map, and the panel is not updated.
        mMap.clear();
        if (searchDriverPositionBean.getGpsLat() == 0 || searchDriverPositionBean.getGpsLng() == 0) {
            return;
        }
        Double GpsLat = searchDriverPositionBean.getGpsLat();//纬度
        Double GpsLon = searchDriverPositionBean.getGpsLng();//经度
        Bitmap bitmap = null;
        // posType selects both the choice icon and the panel's status image; other values leave
        // the image unchanged and bitmap null.
        if (searchDriverPositionBean.getPosType() == 1) {
            bitmap = choiceBitmapFree;
            iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_free);
        }
        if (searchDriverPositionBean.getPosType() == 2) {
            bitmap = choiceBitmapBusy;
            iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_busy);
        }
        if (searchDriverPositionBean.getPosType() == 3) {
            bitmap = choiceBitmapUnknow;
            iv_driver_status.setImageResource(R.mipmap.icon_driver_arrange_unknow);
        }
        String title = searchDriverPositionBean.getNameAll();
        LatLng sydney = new LatLng(GpsLat, GpsLon);
        // Kept as hideMarker so that onMarkerClick consumes clicks on it; the panel then shows
        // with the driver's name.
        hideMarker = mMap.addMarker(new MarkerOptions().position(sydney).title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        view_choice_driver.setVisibility(View.VISIBLE);
        tv_driver_name.setText(title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 对Fragment进行埋点设置
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible calls onResume and onPageStart, and becoming hidden calls onPause and
        // onPageEnd, all under pageName.
        if(isCreated){
            if(isVisibleToUser){
                MobclickAgent.onResume(mContext);
                MobclickAgent.onPageStart(pageName);
            }else{
                MobclickAgent.onPause(mContext);
                MobclickAgent.onPageEnd(pageName);
            }
        }
    }
}
