/*
 * Shows order locations on a Google map and hands navigation off to the Google Maps app. onCreate
 * reads the intent into one of two modes: "ShareCar", driven by an event carrying a "lat,lng"
 * string and an address, or a flat list of two or four coordinates with matching names. It then
 * wires the header views and requests the map asynchronously. When the map is ready, onMapReady
 * adds markers, plus a straight line in the non-shared mode, installs one reused info-window view,
 * and centres the camera after the map view's first layout. The info window and its go button
 * launch navigation to the marker held in myMarker. DownloadTask and ParserTask chain a Directions
 * API fetch into a red polyline drawn on the map.
 */
package com.garsafen.driver.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.event.OnShareMapClickTwoEvent;
import com.garsafen.driver.net.NetUtil;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.DirectionsJSONParser;
import com.garsafen.driver.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 地图
 */
public class GoogleMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnInfoWindowClickListener {
    public static final String DATA = "URL";
    /**
     * START and END stay null unless listPpints has exactly two or four values; every camera and
     * marker step checks them.
     */
    private LatLng START;
    private LatLng END;
    private GoogleMap mMap;

    /**
     * Flat coordinates, either [lat, lng] or [startLat, startLng, endLat, endLng]; any other size
     * leaves START and END null.
     */
    private List<Double> listPpints;
    /**
     * Index 0 labels the start point and index 1 the end point, both for the header texts and the
     * marker titles.
     */
    private List<String> pointNames;
    /**
     * Inflated once and returned by GInfoWindowAdapter for every marker, so only its title text
     * changes between windows.
     */
    private View view_overflow;
    private TextView tv_psong;
    private TextView tv_map_go;
    private View ll_back;
    /**
     * Written by the marker-adding methods and by getInfoWindow; onInfoWindowClick and the go
     * button navigate to whatever it holds at that moment.
     */
    private Marker myMarker;
    private TextView tv_start, tv_end;
    private View ll_start, ll_end;

    /**
     * Only the exact value "ShareCar" selects the shared-car branch here and in onMapReady; null
     * or any other value uses the coordinate list.
     */
    private String type;
    private List<OrderDetailBean.DarTrip.shareListBean> mapPointList;
    /**
     * Must be non-null in ShareCar mode, because addShareCarMarkersTwo and showShareCarAustralia
     * call its getters without a check.
     */
    private OnShareMapClickTwoEvent event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctivity_googlemap);
        // Must run before initView, which reads listPpints and pointNames to decide which header
        // rows are visible.
        getIntentData();
        initView();
        // Runs last, so onMapReady can only fire after the views it relies on, such as tv_psong,
        // are bound.
        init();
    }

    private void getIntentData() {
        type = getIntent().getStringExtra("type");
        if (type != null && "ShareCar".equals(type)) {
            mapPointList = (List<OrderDetailBean.DarTrip.shareListBean>) getIntent().getSerializableExtra("mapPointList");
            event = (OnShareMapClickTwoEvent) getIntent().getSerializableExtra("event");
        } else {
            // In ShareCar mode this branch is skipped, leaving listPpints and pointNames null, so
            // initView hides both header rows.
            listPpints = getListPoints();
            if (listPpints != null) {
                // For example [22.5, 114.1] gives START (22.5, 114.1) and END null; four values
                // also set END from indices 2 and 3.
                if (listPpints.size() == 2) {
                    START = new LatLng(listPpints.get(0), listPpints.get(1));
                }
                if (listPpints.size() == 4) {
                    START = new LatLng(listPpints.get(0), listPpints.get(1));
                    END = new LatLng(listPpints.get(2), listPpints.get(3));
                }
            }
            pointNames = getPointNames();
        }

    }


    private void initView() {
        // Inflated without a parent because the map, not the activity layout, displays it through
        // the info-window adapter.
        view_overflow = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_map_overflow, null);
        tv_psong = (TextView) view_overflow.findViewById(R.id.tv_psong);
        tv_map_go = (TextView) view_overflow.findViewById(R.id.tv_map_go);
        tv_map_go.setOnClickListener(this);

        ((TextView) $(R.id.tv_title_center)).setText(R.string.map_see);
        ll_back = $(R.id.ll_back, true);
        tv_start = (TextView) $(R.id.tv_start);
        tv_end = (TextView) $(R.id.tv_end);
        ll_start = $(R.id.ll_start, true);
        ll_end = $(R.id.ll_end, true);
        // A null list hides both rows and two values show only the start row; with four values
        // both rows keep the visibility the layout gives them.
        if (listPpints == null) {
            ll_start.setVisibility(View.GONE);
            ll_end.setVisibility(View.GONE);
        }
        if (listPpints != null && listPpints.size() == 2) {
            ll_start.setVisibility(View.VISIBLE);
            ll_end.setVisibility(View.GONE);
        }
        // Labels come from pointNames alone, independent of how many coordinates were supplied.
        if (pointNames != null && pointNames.size() == 1) {
            tv_start.setText(pointNames.get(0));
        }

        if (pointNames != null && pointNames.size() == 2) {
            tv_start.setText(pointNames.get(0));
            tv_end.setText(pointNames.get(1));
        }

    }

    private void init() {
        // The cast and the getMapAsync call assume the layout contains a SupportMapFragment with
        // id map.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady arrives later on the main thread; until then mMap is null, which is why the
        // camera methods guard on it.
        mapFragment.getMapAsync(this);
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMarkerClickListener(this);
        // Only enables the my-location layer when either permission is already granted; no
        // permission request is made here.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        // Set before any marker is added, so the showInfoWindow call in addShareCarMarkersTwo
        // already renders the custom view.
        mMap.setInfoWindowAdapter(new GInfoWindowAdapter());
        mMap.setOnInfoWindowClickListener(this);

        if (type != null && "ShareCar".equals(type)) {
            addShareCarMarkersTwo();
            // The initial camera move is registered only inside this permission check; without
            // either permission the camera stays at the map's default position.
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat
                    .checkSelfPermission(
                            this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
                // Waits for the map view's first global layout before moving the camera, and the
                // listener removes itself so the move runs once.
                if (mapView.getViewTreeObserver().isAlive()) {
                    mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @SuppressLint("NewApi")
                                @Override
                                // We check which build version we are using.
                                public void onGlobalLayout() {
                                    // The listener-removal method was renamed at API 16, so the
                                    // older name is used below JELLY_BEAN.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        mapView.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                    } else {
                                        mapView.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    }
                                    showShareCarAustralia(null);
                                }
                            });

                }
            }
        } else {
            // Markers and the straight line are added before the deferred camera move, so they are
            // already present when the view centres.
            addMarkers();//添加Markers
            addPolyobjects();
            if (ActivityCompat.checkSelfPermission(this,
                    android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat
                    .checkSelfPermission(
                            this,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                final View mapView = getSupportFragmentManager().findFragmentById(R.id.map).getView();
                if (mapView.getViewTreeObserver().isAlive()) {
                    mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @SuppressLint("NewApi")
                                @Override
                                // We check which build version we are using.
                                public void onGlobalLayout() {
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                        mapView.getViewTreeObserver()
                                                .removeGlobalOnLayoutListener(this);
                                    } else {
                                        mapView.getViewTreeObserver()
                                                .removeOnGlobalLayoutListener(this);
                                    }
                                    showAustralia(null);
                                }
                            });

                }
            }
        }


    }

    /**
     * 给地图添上老撕逼址
     */
    private void addShareCarMarkersTwo() {
        // Coordinates default to (0, 0) when the string is missing or does not split into exactly
        // two parts; a non-numeric part makes Double.valueOf throw NumberFormatException.
        Double GpsLat = 0.0;
        Double GpsLon = 0.0;
        String pgsPos = "";
        pgsPos = event.getGpsPot();
        if (pgsPos != null && !TextUtils.isEmpty(pgsPos)) {
            String[] ListGpsPos = pgsPos.split(",");
            if (ListGpsPos != null && ListGpsPos.length == 2) {
                // The first part becomes the LatLng latitude and the second the longitude:
                // "22.5,114.1" gives (22.5, 114.1).
                GpsLat = Double.valueOf(ListGpsPos[0]);//经度
                GpsLon = Double.valueOf(ListGpsPos[1]);//纬度
            }
        }
        String title =event.getAddress();
        LatLng latLog = new LatLng(GpsLat, GpsLon);
        // Stored in myMarker so the info-window click navigates to this point, and its window is
        // opened right away.
        myMarker = mMap.addMarker(new MarkerOptions().position(latLog)
                .title(title)
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_start)))
        );
        myMarker.showInfoWindow();
    }

    /**
     * 邦群车司机列表中，给地图添上老撕逼址
     */
    private void addShareCarMarkers() {
        // Adds one marker per passenger entry, reusing the same parsing as addShareCarMarkersTwo;
        // myMarker ends as the last marker added.
        for (int i = 0; i < mapPointList.size(); i++) {
            OrderDetailBean.DarTrip.shareListBean shareCarBean = mapPointList.get(i);
            Double GpsLat = 0.0;
            Double GpsLon = 0.0;
            String pgsPos = "";
            pgsPos = shareCarBean.getStartGpsPos();
            if (pgsPos != null && !TextUtils.isEmpty(pgsPos)) {
                String[] ListGpsPos = pgsPos.split(",");
                if (ListGpsPos != null && ListGpsPos.length == 2) {
                    GpsLat = Double.valueOf(ListGpsPos[0]);//经度
                    GpsLon = Double.valueOf(ListGpsPos[1]);//纬度
                }
            }
            // Title joins contact name and passenger count, for example "Li,3人".
            String title = shareCarBean.getPsngrContactName() + "," + shareCarBean.getPsngCount() + "人";
            LatLng latLog = new LatLng(GpsLat, GpsLon);
            myMarker = mMap.addMarker(new MarkerOptions().position(latLog)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_start)))
            );
            // Only the first marker's info window is opened automatically.
            if (i == 0 && !myMarker.isInfoWindowShown()) {
                myMarker.showInfoWindow();
            }
        }
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        // Ignores the clicked marker argument and uses myMarker, which getInfoWindow set when it
        // last built a window.
        navigation(myMarker.getPosition().latitude + "", myMarker.getPosition().longitude + "");
    }

    /**
     * 添加起点和终点标记
     */
    private void addMarkers() {

        String showPointNameStart = "";
        String showPointNameEnd = "";

        // Titles stay empty strings when names are missing; one name labels only the start.
        if (pointNames != null && pointNames.size() == 2) {
            showPointNameStart = pointNames.get(0);
            showPointNameEnd = pointNames.get(1);
        }
        if (pointNames != null && pointNames.size() == 1) {
            showPointNameStart = pointNames.get(0);
        }
        if (START != null) {
            mMap.addMarker(new MarkerOptions().position(START)
                    .title(showPointNameStart)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_end)))
            );
        }
        if (END != null) {
            mMap.addMarker(new MarkerOptions().position(END)
                    .title(showPointNameEnd)
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_start)))
            );
        }
    }

    /**
     * 司机车内启动导航
     */
    public void navigation(String StartLat, String StartLon) {
        // Shows a toast and does nothing else when the Maps package is absent.
        if (!isGoogleMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_google_map);
        } else {

            String daddr = null;
            String url = null;
            if (StartLat != null && StartLon != null && !TextUtils.isEmpty(StartLat) && !TextUtils.isEmpty(StartLon)) {
                daddr = "&daddr=" + StartLat + "," + StartLon;
            }
            if (DensityUtil.isZh(mContext)) {
            }
            if (daddr != null) {
                url = "http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + daddr + "&hl=zh";
            }
            if (url != null) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(0);
                // Targets the Maps app's activity explicitly, so the view intent is not offered to
                // other apps.
                i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(i);
            }
        }
    }

    /**
     * 启动导航到起点
     */
    public void StartDaoHang(View view) {
        if (!isGoogleMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_google_map);
        } else {
            String startLon = null;
            String startLat = null;
            // A start point exists with 2 or 4 values; it is always the first pair.
            if (listPpints != null && (listPpints.size() == 2 || listPpints.size() == 4)) {
                startLat = String.valueOf(listPpints.get(0));
                startLon = String.valueOf(listPpints.get(1));
            }
            String daddr = null;
            String url = null;
            if (startLat != null && startLon != null && !TextUtils.isEmpty(startLat) && !TextUtils.isEmpty(startLon)) {
                daddr = "&daddr=" + startLat + "," + startLon;
            }
            if (DensityUtil.isZh(mContext)) {
            }
            if (daddr != null) {
                url = "http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + daddr + "&hl=zh";
            }
            if (url != null) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(0);
                i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(i);
            }
        }
    }

    /**
     * 启动导航到终点
     */
    public void EndDaoHang(View view) {
        if (!isGoogleMapsInstalled()) {
            ToastUtil.showToast(mContext, R.string.no_google_map);
        } else {
            String endLon = null;
            String endLat = null;
            // With two values the end target equals the start pair; with four it is the second
            // pair at indices 2 and 3.
            if (listPpints != null) {
                if (listPpints.size() == 2) {
                    endLat = String.valueOf(listPpints.get(0));
                    endLon = String.valueOf(listPpints.get(1));
                }
                if (listPpints.size() == 4) {
                    endLat = String.valueOf(listPpints.get(2));
                    endLon = String.valueOf(listPpints.get(3));
                }
            }
            String daddr = null;
            String url = null;
            if (endLat != null && endLon != null && !TextUtils.isEmpty(endLat) && !TextUtils.isEmpty(endLon)) {
                daddr = "&daddr=" + endLat + "," + endLon;
            }
            // Only this method chooses the language from the device locale; the other two
            // navigation methods always send zh.
            String hl;
            if (DensityUtil.isZh(mContext)) {
                hl = "&hl=zh";
            } else {
                hl = "&hl=en";
            }
            if (daddr != null) {
                url = "http://ditu.google.cn/maps?f=d&source=s_d&saddr=" + daddr + hl;
            }
            if (url != null) {
                Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
                i.addFlags(0);
                i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                startActivity(i);
            }
        }
    }


    /**
     * 在起点和终点之间画一条连线
     */
    private void addPolyobjects() {
        // Draws a direct line between the two points, not a road route, and only when both exist.
        if (START != null && END != null) {
            mMap.addPolyline(new PolylineOptions().add(
                    START, END).color(Color.BLUE).width(8));
        }
    }

    /**
     * Parses the event's "lat,lng" in the same way as addShareCarMarkersTwo and centres there at
     * zoom 13, falling back to (0, 0).
     */
    public void showShareCarAustralia(View view) {
        if (mMap != null) {
            Double GpsLat = 0.0;
            Double GpsLon = 0.0;
            String pgsPos = "";
            pgsPos = event.getGpsPot();
            if (pgsPos != null && !TextUtils.isEmpty(pgsPos)) {
                String[] ListGpsPos = pgsPos.split(",");
                if (ListGpsPos != null && ListGpsPos.length == 2) {
                    GpsLat = Double.valueOf(ListGpsPos[0]);//经度
                    GpsLon = Double.valueOf(ListGpsPos[1]);//纬度
                }
            }
            LatLng latlng = new LatLng(GpsLat, GpsLon);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, 13));
        }
    }

    public void showAustralia(View view) {
        if (mMap != null) {
            // Prefers START, uses END only when START is null, and leaves the camera unchanged
            // when both are null.
            if (START != null && END != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START, 13));
            }
            if (START == null && END != null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(END, 13));
            }
            if (START != null && END == null) {
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START, 13));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // In ShareCar mode both header rows are hidden, so the start and end cases are reached
        // only in the coordinate mode.
        switch (v.getId()) {
            case R.id.ll_start:
                if (mMap != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START, 13));
                }
                break;
            case R.id.ll_end:
                if (mMap != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(END, 13));
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_map_go:
                // Same target as onInfoWindowClick: the marker last held in myMarker.
                navigation(myMarker.getPosition().latitude + "", myMarker.getPosition().longitude + "");
                break;
        }
    }


    private boolean isGoogleMapsInstalled() {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, and that
            // exception is turned into false.
            getPackageManager().getApplicationInfo(
                    "com.google.android.apps.maps", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        System.out.println("点击了" + marker.getTitle() + marker.getPosition());
        // Returning false keeps the map's default behaviour, which centres on the marker and opens
        // its info window.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the inherited isShowLoading flag whenever the activity leaves the foreground.
        isShowLoading = false;
    }

    /**
     * Because getInfoWindow returns a view, it replaces the whole window frame and getInfoContents
     * is not consulted.
     */
    public class GInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        public View getInfoContents(Marker marker) {
            return null;
        }

        public View getInfoWindow(Marker marker) {
            // Records the marker whose window is being built, which later decides the navigation
            // target.
            myMarker = marker;
            String title = marker.getTitle();
            tv_psong.setText(title);
            return view_overflow;
        }

    }

    private String getDirectionsUrl(LatLng origin, LatLng dest) {
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;
        String sensor = "sensor=false";
        String mode = "mode=driving";
        String parameters = str_origin + "&" + str_dest + "&" + sensor + "&" + mode;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
        System.out.println("getDerectionsURL--->: " + url);
        return url;
    }

    /**
     * Fetches the URL off the main thread and passes the response body to a new ParserTask on the
     * main thread; a failed fetch passes an empty string.
     */
    private class DownloadTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... url) {
            String data = "";
            try {
                data = NetUtil.doGet(url[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ParserTask parserTask = new ParserTask();
            parserTask.execute(result);
        }
    }

    private class ParserTask extends AsyncTask<String, Integer, Integer> {

        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible to the main thread.
         */
        PolylineOptions lineOptions = null;

        @Override
        protected Integer doInBackground(String... jsonData) {
            try {
                JSONObject jObject = new JSONObject(jsonData[0]);
                DirectionsJSONParser parser = new DirectionsJSONParser();
                List<List<HashMap<String, String>>> routes = parser.parse(jObject);
                ArrayList<LatLng> points = null;
                MarkerOptions markerOptions = new MarkerOptions();
                // Each route replaces lineOptions, so only the last route's points reach the map.
                for (int i = 0; i < routes.size(); i++) {
                    points = new ArrayList<LatLng>();
                    lineOptions = new PolylineOptions();
                    List<HashMap<String, String>> path = routes.get(i);

                    for (int j = 0; j < path.size(); j++) {
                        HashMap<String, String> point = path.get(j);
                        // Every point map from DirectionsJSONParser is read through its "lat" and
                        // "lng" string keys; a missing or bad value throws and returns 1.
                        double lat = Double.parseDouble(point.get("lat"));
                        double lng = Double.parseDouble(point.get("lng"));
                        LatLng position = new LatLng(lat, lng);
                        points.add(position);
                    }
                    lineOptions.addAll(points);
                    lineOptions.width(10);
                    lineOptions.color(Color.RED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            // 0 means parsing finished and the red line is drawn; 1 means an exception occurred
            // and only a failure toast appears.
            if (result == 0) {
                ToastUtil.showToast(mContext,"路线规划成功");
                mMap.addPolyline(lineOptions);
            } else {
                ToastUtil.showToast(mContext,"路线规划失败");
            }
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        // Returning false lets the map handle the button itself by moving the camera to the device
        // location.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
