/*
 * Runs as a background Android service that tracks the device's position and battery state and
 * periodically submits them as one encoded network request. onCreate registers a battery receiver,
 * reads the upload interval, picks a location provider, subscribes the listener and starts a
 * repeating timer. The listener and the last-known fallbacks write the static latitude and
 * longitude fields and mirror them into shared preferences. Each timer tick reads those fields. If
 * a fix is present and the user is logged in, it appends a point to a history capped at 30, builds
 * a CollectGPS payload with battery data and hands it to the thread pool. The coordinates are then
 * zeroed, so the next tick needs a fresh fix or falls back to last-known locations.
 */
package com.garsafen.driver.service;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;

import com.google.gson.Gson;
import com.garsafen.driver.activity.MainActivity;
import com.garsafen.driver.bean.netbean.CollectGPS;
import com.garsafen.driver.bean.netbean.GPSInfo;
import com.garsafen.driver.net.NetRunnable;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.utils.ShareUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GPSService extends Service {

    private String provider;
    private LocationManager lm;
    private Criteria criteria;
    private MyLocationListener listener;
    /**
     * Upload period in seconds, read once in onCreate; the timer multiplies it by 1000 for both
     * its delay and its period.
     */
    private int timeCount;
    float speed;
    long time;

    /**
     * Shared with any class in the process; zero in either field is treated as "no fix yet" by
     * every reader here.
     */
    public static double longitude = 0;
    public static double latitude = 0;

    private CollectGPS collectGPS = new CollectGPS();

    public Gson gson;
    private String gpsjson;
    Timer timer = null;
    TimerTask task = null;
    /**
     * Stays false while a tick is inside its upload or fallback branch, and is set false in
     * onDestroy, so later ticks skip all work.
     */
    private boolean isStart = true;
    private Context mContext;

    /**
     * 位置改变用于获取经纬度
     */
    private class MyLocationListener implements LocationListener {
        /**
         * Each new fix overwrites the static coordinates, speed and fix time that the next timer
         * tick uploads. The lon/lat strings are also persisted so they survive the service.
         */
        public void onLocationChanged(Location location) {
            longitude = location.getLongitude();
            latitude = location.getLatitude();
            ShareUtils.saveString(mContext, "lon", String.valueOf(longitude));
            ShareUtils.saveString(mContext, "lat", String.valueOf(latitude));
            speed = location.getSpeed();
            time = location.getTime();
            final GPSInfo gpsInfo = new GPSInfo();
            gpsInfo.setTime(System.currentTimeMillis() + "");
            if (latitude != 0 && longitude != 0) {
                gpsInfo.setGps(latitude + "," + longitude);
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                }
            });
        }

        public void onStatusChanged(String provider, int status, Bundle arg2) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onProviderDisabled(String provider) {
        }

    }

    /**
     * Set in onCreate and cleared in onDestroy, so other code can test whether an instance of this
     * service is currently running.
     */
    public static boolean isAlive = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isAlive = true;
        mContext = this;
        gson = new Gson();
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Falls back to 30 seconds when no interval has been stored.
        timeCount = SPUtil.getInt(mContext, "APP_UPLOAD_GPS_INTERVAL", 30);
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        listener = new MyLocationListener();
        criteria = getCriteria();
        // With enabledOnly true this can return null when no matching provider is enabled;
        // getGPSLocation then skips subscribing and the timer relies on the last-known fallbacks.
        provider = lm.getBestProvider(criteria, true);
        getGPSLocation();
        startTimer();
    }

    private void getGPSLocation() {
        // The toast appears only when neither fine nor coarse location is granted; either one
        // alone is enough to proceed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast();
        } else {
            if (provider != null && listener != null && lm != null) {
                // Asks for updates at most every 20000 ms with a 0 m minimum distance, so a
                // stationary device still reports on time.
                lm.requestLocationUpdates(provider, 20000, 0, listener);
            }
        }
    }


    LocationPreListener locationPreListener;

    public void setLocationPreListener(LocationPreListener locationPreListener) {
        this.locationPreListener = locationPreListener;
    }

    public interface LocationPreListener {
        public void permisssDeny();
    }

    /**
     * Last-resort lookup used by getNetLocation when the network provider has no usable fix; a
     * null or zero-coordinate result blanks the saved lon/lat.
     */
    private void getPassLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast();
        } else {
            Location location = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            double curLongitude = 0;
            double curLatitude = 0;
            if (location != null) {
                time = location.getTime();
                curLongitude = location.getLongitude();
                curLatitude = location.getLatitude();
                speed = location.getSpeed();
            }
            GPSInfo gpsInfo = new GPSInfo();
            gpsInfo.setTime(System.currentTimeMillis() + "");
            if (curLongitude != 0 && curLatitude != 0) {
                // Rounds to five decimals with the pattern below, e.g. 121.4737019 becomes
                // "121.47370".
                String lon = df.format(curLongitude);
                String lat = df.format(curLatitude);
                gpsInfo.setGps(lat + "," + lon);

            }

            if (curLongitude != 0 && curLatitude != 0) {
                longitude = curLongitude;
                latitude = curLatitude;
                ShareUtils.saveString(mContext, "lon", String.valueOf(longitude));
                ShareUtils.saveString(mContext, "lat", String.valueOf(latitude));
            } else {
                ShareUtils.saveString(mContext, "lon", "");
                ShareUtils.saveString(mContext, "lat", "");
            }
        }
    }

    boolean isShow = false;

    /**
     * isShow is set inside the posted runnable, so after the first toast has actually run, later
     * permission failures in this instance show nothing.
     */
    private void showToast() {
        if (!isShow) {
            try {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastLong(mContext, "   检测到您没有开启定位权限，为保证正常使用请打开定位权限");
                        isShow = true;
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    boolean isSidFild = false;

    /**
     * Used by the timer when no fix is held. A usable network last-known fix is written to the
     * static fields so the next tick can upload it; otherwise the saved lon/lat are cleared and
     * the passive provider is tried.
     */
    private void getNetLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showToast();
        } else {
            Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            double curLongitude = 0;
            double curLatitude = 0;
            if (location != null) {
                time = location.getTime();
                curLongitude = location.getLongitude();
                curLatitude = location.getLatitude();

                speed = location.getSpeed();
            }
            GPSInfo gpsInfo = new GPSInfo();
            gpsInfo.setTime(System.currentTimeMillis() + "");
            if (curLongitude != 0 && curLatitude != 0) {
                String lon = df.format(curLongitude);
                String lat = df.format(curLatitude);
                gpsInfo.setGps(lat + "," + lon);
            }
            if (curLongitude != 0 && curLatitude != 0) {
                longitude = curLongitude;
                latitude = curLatitude;
                ShareUtils.saveString(mContext, "lon", String.valueOf(longitude));
                ShareUtils.saveString(mContext, "lat", String.valueOf(latitude));
            } else {
                ShareUtils.saveString(mContext, "lon", "");
                ShareUtils.saveString(mContext, "lat", "");
                getPassLocation();
            }
        }

    }

    private DecimalFormat df = new DecimalFormat("######0.00000");

    /**
     * Cancels any previous timer and task before creating new ones, so repeated calls never leave
     * two schedules uploading in parallel.
     */
    private void startTimer() {
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (task != null) {
                task.cancel();
                task = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        timer = new Timer();
        task = new TimerTask() {

            @Override
            public void run() {
                // Nothing is uploaded or looked up until the stored login flag is true.
                boolean isLogin = SPUtil.getBoolean(mContext, "isLogin", false);
                if (isStart && isLogin) {
                    isStart = false;

                    if (latitude != 0 && longitude != 0) {
                        String sid = SPUtil.getString(mContext, "sid", "");
                        GPSInfo gpsInfo = new GPSInfo();
                        gpsInfo.setGps(latitude + "," + longitude);
                        gpsInfo.setTime(DensityUtil.formatTime(time));

                        // At most one entry is dropped per add: a list of 30 grows to 31 and index
                        // 0 is removed, keeping the 30 newest points.
                        gpsInfoList.add(gpsInfo);
                        // keep only the most recent 30 points
                        if (gpsInfoList != null && gpsInfoList.size() > 30) {
                            gpsInfoList.remove(0);

                        }
                        // Battery percent and status come from the latest ACTION_BATTERY_CHANGED
                        // broadcast; before the first one arrives they are 0.
                        CollectGPS.BatteryInfo battInfo = new CollectGPS.BatteryInfo();
                        battInfo.setPercent(String.valueOf(BatteryN));
                        battInfo.setStatus(BatteryStatus);
                        battInfo.setCurrentTime(DensityUtil.getCurrTime());

                        String bStr = gson.toJson(battInfo);
                        collectGPS.setBatteryInfo(bStr);
                        // The whole history list is serialised on every tick, so the payload
                        // carries up to 30 past points plus the current position.
                        String jsonStr = gson.toJson(gpsInfoList);
                        collectGPS.setJsonGpsList(jsonStr);
                        collectGPS.setSid(sid);
                        collectGPS.setSpeed(String.valueOf(speed));
                        collectGPS.setGpsLat(String.valueOf(latitude));
                        collectGPS.setGpsLng(String.valueOf(longitude));
                        gpsjson = gson.toJson(collectGPS);
                        // Submission and the reset of the shared coordinates happen under the
                        // service's monitor.
                        synchronized (GPSService.this) {
                            if (gpsjson != null) {
                                getCurProcessName(GPSService.this);
                                String dataStr = EncodeUtil.encodeBean("gps_collectRealTimeGps",
                                        gpsjson);
                                // Request code 179 identifies this request; mHandler is passed as
                                // both handler arguments to NetRunnable.
                                ThreadPoolManager.getInstance().addTask(new NetRunnable(mContext,
                                        mHandler, mHandler, dataStr, 179));
                                // Zeroing forces the next tick either to see a fresh listener fix
                                // or to take the fallback branch, so the same point is not sent
                                // twice from here.
                                latitude = 0;
                                longitude = 0;
                            }
                        }
                        isStart = true;
                    } else {
                        getNetLocation();
                        isStart = true;
                    }
                }
            }
        };
        // Example: with the default interval of 30, the first run is after 30000 ms and then every
        // 30000 ms.
        timer.schedule(task, timeCount * 1000, timeCount * 1000);
    }

    /**
     * Scans the running processes for the one whose pid matches this process and returns its name,
     * or null when none matches.
     */
    String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Serialises the current collectGPS with the stored sid and encodes it under the
     * "common_queryStaticUrls" action name.
     */
    private void uploadPosition() {
        String sid = SPUtil.getString(mContext, "sid", "");
        collectGPS.setSid(sid);
        String gpsJson = gson.toJson(collectGPS);
        EncodeUtil.encodeBean("common_queryStaticUrls", gpsJson);

    }




    /**
     * History of uploaded points, shared by the timer thread and mHandler; onDestroy sets it to
     * null after clearing it.
     */
    private List<GPSInfo> gpsInfoList = new ArrayList<>();
    /**
     * Created when the service object is built, so it posts to and handles messages on that
     * thread's looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    isSidFild = true;
                    break;
                // Message 181 empties the history, so later payloads start from the next point.
                case 181:
                    gpsInfoList.clear();

                    break;
                // Message 182 applies the same 30-point cap as the timer, removing at most one
                // oldest entry.
                case 182:
                    // keep only the most recent 30 points
                    if (gpsInfoList != null && gpsInfoList.size() > 30) {
                        gpsInfoList.remove(0);

                    }

                    break;
                default:
                    break;
            }

            ;
        }
    };

    /**
     * Asks for fine accuracy with speed, no cost and low power, and allows providers without
     * bearing or altitude.
     */
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        criteria.setSpeedRequired(true);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);
        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }

    @Override
    public void onDestroy() {
        try {
            lm.removeUpdates(listener);
            listener = null;

            // Cleared before cancelling so that any tick starting afterwards skips its work.
            isStart = false;
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();

            }

            timer = null;
            task = null;
            gpsInfoList.clear();
            gpsInfoList = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        isAlive = false;
        super.onDestroy();
    }

    /**
     * Broadcasts the MainActivity.LOCATION_PERMISSION action within the app's context.
     */
    private void sendBroadCastReceiver() {
        Intent intent = new Intent(MainActivity.LOCATION_PERMISSION);
        mContext.sendBroadcast(intent);
    }

    private int BatteryN;  // 目前电量  

    private int BatteryV;  // 电池电压  

    private double BatteryT;  // 电池温度    

    private String BatteryTemp;      // 电池身体情况     

    private int BatteryStatus;     // 充电状态    


    /**
     * Registered in onCreate for sticky ACTION_BATTERY_CHANGED, so it normally fires right away
     * with the current state.
     */
    public BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

                BatteryN = intent.getIntExtra("level", 0);
                BatteryV = intent.getIntExtra("voltage", 0);
                BatteryT = intent.getIntExtra("temperature", 0);
                // The temperature extra is in tenths of a degree Celsius, so 325 becomes 32.5.
                double temp = BatteryT / 10;
                // 充电状态  
                int status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                // Discharging and not-charging both map to 1, charging to 2, full to 3 and unknown
                // to 0; any other status keeps the previous value.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:  // 在放电中  
                        BatteryStatus = 1;
                        break;

                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        BatteryStatus = 2;
                        break;

                    case BatteryManager.BATTERY_STATUS_FULL:   // 满电  
                        BatteryStatus = 3;
                        break;

                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        // 充电没有充上电  
                        BatteryStatus = 1;
                        break;

                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        BatteryStatus = 0;
                        break;
                }
                // Maps battery health to a description; unlisted health codes leave the previous
                // text unchanged.
                int temp2 = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN);
                switch (temp2) {

                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        BatteryTemp = "电池没有电";
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        BatteryTemp = "电池电压过高";
                        break;

                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        BatteryTemp = "状态良好";
                        break;

                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        BatteryTemp = "电池过热";
                        break;

                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        BatteryTemp = "未知错误";
                        break;
                    default:
                        break;
                }
            }
        }
    };
}
