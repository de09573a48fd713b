/*
 * Shows a splash screen for about three seconds, then opens MainActivity if a saved login flag is
 * set or LoginActivity if it is not. During the wait, a logged-in user's customer info is queried.
 * Its reply saves a startup image URL for the next splash and chooses which launcher alias
 * component is enabled, using driver IDs from a bundled asset. Voice configuration is fetched on
 * every launch. An authentication-failure reply clears the user and jumps to login, cancelling the
 * pending timed handoff. After a logged-in handoff, monitor log files are signed and queued for
 * upload.
 */
package com.garsafen.driver.activity;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ctrip.android.asyncimageloader.core.DisplayImageOptions;
import com.ctrip.android.asyncimageloader.core.ImageLoader;
import com.ctrip.ctmonitor.CTMonitor;
import com.google.gson.reflect.TypeToken;
import com.garsafen.driver.Contact;
import com.garsafen.driver.LineConfig;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.CustomerInfoBean;
import com.garsafen.driver.bean.DriverIdList;
import com.garsafen.driver.bean.VoiceBean;
import com.garsafen.driver.bean.netbean.UploadImage;
import com.garsafen.driver.net.ThreadPoolManager;
import com.garsafen.driver.net.UploadMonitorFileRunnable;
import com.garsafen.driver.phone.manager.CommonInfo;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.ImageLoaderUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.utils.ShareUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LauncherActivity extends BaseActivity {

    /**
     * Read once in onCreate and read again by MyRunnable, so it decides both whether customer info
     * is queried and where the handoff goes.
     */
    private boolean isLogin = false;
    /**
     * Kept as a field so the authentication-failure paths can remove it from mHandler before it
     * fires.
     */
    private MyRunnable myRunnable;
    /**
     * Time at which onCreate began, used by the 200 case to line its delayed logout up with the
     * three-second handoff.
     */
    private long start;
    /**
     * Static and shared: the bundled launcher_bg is shown while loading, for an empty URI and on
     * failure, so the splash is never blank. Memory and disk caching let a saved startUpImg URL
     * load from cache on later launches.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.launcher_bg)
            .showImageForEmptyUri(R.mipmap.launcher_bg)
            .showImageOnFail(R.mipmap.launcher_bg)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    /**
     * The no-argument Handler binds to the looper of the thread building the activity, which is
     * the main thread, so every case below may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The startup image saved here is only read on the next launch's onCreate; the
                // current splash is not redrawn.
                case Contact.HANDLER_queryCustomInfo_SUCCESS:
                    CustomerInfoBean customerInfoBean = (CustomerInfoBean) msg.obj;
                    if (customerInfoBean != null) {
                        String startUpImg = customerInfoBean.getStartUpImg();
                        SPUtil.saveString(mContext, "startUpImg", startUpImg);
                        switchIcon(customerInfoBean.isConfigFlag(), customerInfoBean.getBossDriverId());
                    }
                    break;
                case Contact.HANDLER_queryCustomInfo_FAIL:
                    CustomerInfoBean obj = (CustomerInfoBean) msg.obj;
                    //不用处理
                    break;
                // The message object is cast unchecked to a list of static URLs and stored as
                // given.
                case 134:
                    List<CommonQueryBean.StaticUrl> statics = (List<CommonQueryBean.StaticUrl>) msg.obj;
                    SPUtil.saveStaticUrls(mContext, statics);
                    break;

                case 200:
                    VoiceBean voiceBean = (VoiceBean) msg.obj;
                    if (voiceBean != null) {
                        int status = voiceBean.getStatus();
                        String errorcode = voiceBean.getErrorcode();
                        // A VoiceBean with any other status or error code is ignored.
                        if (status == 1 && errorcode.equals("00001")) {//身份验证失败
                            SPUtil.saveBoolean(mContext, "isLogin", false);
                            long end = System.currentTimeMillis();
                            long timeConsuming = end - start;
                            // The remaining time until the three-second mark. Example: a reply
                            // 1200 ms after start gives 3000 - 1200 = 1800 ms. If more than 3000
                            // ms have passed, the delay is negative and Handler runs the task as
                            // soon as it can.
                            long delayMillis = 3000L - timeConsuming;
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    SPUtil.clareUser(mContext);
                                    setJpAlias(null);
                                    ToastUtil.showToast(mContext, R.string.sid_fail);
                                    MyApplication.clearActivity();
                                    // Cancels the timed handoff only if it has not already run.
                                    mHandler.removeCallbacks(myRunnable);
                                    startToActivity(LoginActivity.class);
                                    finish();
                                }
                            }, delayMillis);
                        }
                    }
                    break;
                // Unlike case 200, this logs out at once, without waiting for the splash time.
                case 1:
                    //身份验证失败
                    SPUtil.clareUser(mContext);
                    setJpAlias(null);
                    ToastUtil.showToast(mContext, R.string.sid_fail);
                    MyApplication.clearActivity();
                    mHandler.removeCallbacks(myRunnable);
                    startToActivity(LoginActivity.class);
                    finish();
                    break;
                case 199:
                    VoiceBean voiceBean2 = (VoiceBean) msg.obj;
                    if (voiceBean2 != null) {
                        // The same voice setting is written to both the app's own preferences and
                        // ShareUtils, so each store holds a copy.
                        SPUtil.saveVoiceConfig(mContext, voiceBean2.getOrderPsound());
                        ShareUtils.saveVoiceConfig(mContext, voiceBean2.getOrderPsound());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        start = System.currentTimeMillis();
        ImageView iv_content_bg = (ImageView) findViewById(R.id.iv_content_bg);
        // Empty on a first launch or after switchIcon clears it, in which case the bundled
        // background is set directly.
        String startUpImg = SPUtil.getString(mContext, "startUpImg", "");
        if (!TextUtils.isEmpty(startUpImg)) {
            ImageLoader.getInstance().displayImage(startUpImg, iv_content_bg, options, ImageLoaderUtil.animateFirstListener);
        } else {
            iv_content_bg.setBackgroundResource(R.mipmap.launcher_bg);
        }

        isLogin = SPUtil.getBoolean(mContext, "isLogin", false);
        if (isLogin) {
            queryCustomInfo();
        }
        // Runs whether or not the user is logged in; its results are delivered to mHandler.
        getVoiceConfig(mHandler);
        myRunnable = new MyRunnable();
        // The handoff is fixed at three seconds; network replies arriving later are still handled
        // only while the activity is alive.
        mHandler.postDelayed(myRunnable, 3000L);

    }

    /**
     * Reads the asset driverIdList.json line by line, joins the lines without separators and
     * parses them with fastjson into DriverIdList. Any failure, such as a missing asset or bad
     * JSON, is printed and returns null, which switchIcon treats as an empty list.
     */
    private List<String> initDriverIdList() {
        List<String> datas = null;
        try {
            InputStream stream = getAssets().open("driverIdList.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            String line = null;
            StringBuilder sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();
            DriverIdList idList = JSON.parseObject(sb.toString(), DriverIdList.class);
            datas = idList.getDriverIdList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;

    }


    /**
     * Disables this activity's own launcher component, then enables exactly one alias. If flag is
     * false, the saved startup image is cleared, the default alias is enabled and every listed
     * driver alias is disabled. If flag is true and the list has the lowercased useCode, for
     * example "AB12" becoming "ab12", com.garsafen.driver.ab12 is enabled and the default and
     * other aliases are disabled. Otherwise the default is enabled. DONT_KILL_APP keeps the
     * process running while components change.
     */
    private void switchIcon(boolean flag, String useCode) {
        try {
            List<String> driverIdList = initDriverIdList();
            // Lowercased because alias component names are built from lowercased IDs.
            String driverId = useCode.toLowerCase();
            PackageManager pm = getPackageManager();
            pm.setComponentEnabledSetting(getComponentName(),
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

            if (!flag) {

                SPUtil.saveString(mContext, "startUpImg", "");
                ComponentName defaultComponentIcon = new ComponentName(getBaseContext(),
                        "com.garsafen.driver.default");
                pm.setComponentEnabledSetting(defaultComponentIcon,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP);
                if (driverIdList != null) {
                    for (String did : driverIdList) {
                        pm.setComponentEnabledSetting(new ComponentName(getBaseContext(),
                                        "com.garsafen.driver." + did.toLowerCase()),
                                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }

            } else {
                if (driverIdList == null || !driverIdList.contains(driverId)) {
                    ComponentName defaultComponentIcon = new ComponentName(getBaseContext(),
                            "com.garsafen.driver.default");
                    pm.setComponentEnabledSetting(defaultComponentIcon,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP);
                } else {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(),
                                    "com.garsafen.driver.default"),
                            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                            PackageManager.DONT_KILL_APP);
                }
                if (driverIdList != null) {


                    for (String did : driverIdList) {
                        did = did.toLowerCase();
                        ComponentName orderCompoent = new ComponentName(getBaseContext(),
                                "com.garsafen.driver." + did);

                        if (driverId.equalsIgnoreCase(did)) {
                            pm.setComponentEnabledSetting(orderCompoent,
                                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                    PackageManager.DONT_KILL_APP);
                        } else {
                            pm.setComponentEnabledSetting(orderCompoent,
                                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                                    PackageManager.DONT_KILL_APP);
                        }
                    }

                }
            }
        } catch (Exception e) {

        }
    }

    private void queryCustomInfo() {
        Map<String, String> mapParmars = new HashMap<>();
        // Falls back to the inherited sid field when no sid is stored.
        String sids = SPUtil.getString(mContext, "sid", sid);
        mapParmars.put("sid", sids);
        String json = gson.toJson(mapParmars);
        // The map is serialized to JSON and wrapped under the method name ordernew_queryCustomInfo
        // before posting. Results arrive on mHandler.
        String data = EncodeUtil.encodeBean("ordernew_queryCustomInfo", json);
        sendPost(mHandler, data, Contact.HANDLER_queryCustomInfo);
    }


    /**
     * Posted with a three-second delay from onCreate. It always ends with finish(), so the splash
     * does not stay on the back stack.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            if (isLogin) {
                String uid = ShareUtils.getString(mContext, "uid", "");
                String auth = ShareUtils.getString(mContext, "auth", "");

                // Both the stored uid and auth must be non-empty to reuse them for the IM session.
                // Otherwise the other login path is run instead.
                if ((uid != null && !TextUtils.isEmpty(uid)) && (auth != null && !TextUtils.isEmpty(auth))) {
                    initIM(uid, auth);
                } else {
                    loginCtrip();
                }
                doLoginPhone(CommonInfo.getAccountName(), CommonInfo.getPassword());
                // The same stored driverId is used for the push alias, the push login event and
                // monitor initialization. getUploadFile below is read only after init.
                setJpAlias(SPUtil.getString(mContext, "driverId", null));
                loginPushEvent(SPUtil.getString(mContext, "driverId", null));
                CTMonitor.getInstance().init(SPUtil.getString(mContext, "driverId", null));
                File file = CTMonitor.getInstance().getUploadFile();
                if (file != null) {
                    //上传日志
                    UploadImage uploadImage = new UploadImage();
                    uploadImage.setUploadType("AndroidLog");
                    uploadImage.setBucketTye("appTrTRJ");
                    uploadImage.setTimestamp(DensityUtil.getCurrTime());
                    uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
                    // The digest covers upload type, bucket, driver ID, timestamp and the image
                    // key, concatenated in that order. Changing a field after this line would
                    // leave the sign out of step with the sent values.
                    String sign = MD5Util.strToMd5(uploadImage.getUploadType() + uploadImage.getBucketTye() + uploadImage.getUserDriverId() + uploadImage.getTimestamp() + LineConfig.getImgKey());
                    uploadImage.setSign(sign);
                    String json = gson.toJson(uploadImage);
                    // Round-tripping the bean through Gson turns its fields into a flat string map
                    // used as multipart form fields.
                    Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                    }.getType());
                    List<File> fileList = new ArrayList<>();
                    fileList.add(file);
                    // The upload is queued on the thread pool rather than run here, so the handoff
                    // below does not wait for it.
                    ThreadPoolManager.getInstance().addTask(new UploadMonitorFileRunnable(Contact.UPLOAD_IMAGE_HOST, formFields, fileList));
                }
                // The push log is uploaded as its own task, with the same fields and a freshly
                // computed timestamp and sign.
                File pushFile = CTMonitor.getInstance().getUploadPushFile();
                if (pushFile != null) {
                    //上传日志
                    UploadImage uploadImage = new UploadImage();
                    uploadImage.setUploadType("AndroidLog");
                    uploadImage.setBucketTye("appTrTRJ");
                    uploadImage.setTimestamp(DensityUtil.getCurrTime());
                    uploadImage.setUserDriverId(SPUtil.getString(mContext, "driverId", ""));
                    String sign = MD5Util.strToMd5(uploadImage.getUploadType() + uploadImage.getBucketTye() + uploadImage.getUserDriverId() + uploadImage.getTimestamp() + LineConfig.getImgKey());
                    uploadImage.setSign(sign);
                    String json = gson.toJson(uploadImage);
                    Map<String, String> formFields = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                    }.getType());
                    List<File> fileList = new ArrayList<>();
                    fileList.add(pushFile);
                    ThreadPoolManager.getInstance().addTask(new UploadMonitorFileRunnable(Contact.UPLOAD_IMAGE_HOST, formFields, fileList));
                }
                startToActivity(MainActivity.class);
            } else {
                startToActivity(LoginActivity.class);
            }
            finish();
        }
    }
}
