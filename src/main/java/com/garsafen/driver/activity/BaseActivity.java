/*
 * Base screen for the driver app's activities. It applies the saved language and status-bar color,
 * builds shared helpers in onCreate, and offers request helpers that turn a bean into JSON with
 * Gson, encode it with EncodeUtil.encodeBean under a service name, and post it through HttpUtils
 * or OkHttpUtils. Replies reach baseHandler unless the caller passes its own Handler, and
 * baseHandler chains follow-up steps: a config reply runs checkAuth, which may run loginCtrip,
 * whose success starts initIM, and a push alias result sends the push key to the server.
 * Permission requests keep their arguments in fields so onRequestPermissionsResult can resume the
 * call, and many static fields carry state from one screen to the next.
 */
package com.garsafen.driver.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import cn.jpush.android.api.JPushInterface;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;
import com.ctrip.ctmonitor.CTMonitor;
import com.google.gson.Gson;
import com.garsafen.driver.Contact;
import com.garsafen.driver.LineConfig;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.R;
import com.garsafen.driver.bean.CarcatBrandListBean;
import com.garsafen.driver.bean.CommonQueryBean;
import com.garsafen.driver.bean.ConfigBean;
import com.garsafen.driver.bean.LoginCtripBean;
import com.garsafen.driver.bean.OrderBean;
import com.garsafen.driver.bean.OrderDetailBean;
import com.garsafen.driver.bean.QueryDriverListBean;
import com.garsafen.driver.bean.VoiceBean;
import com.garsafen.driver.bean.netbean.ApplySid;
import com.garsafen.driver.bean.netbean.CommonQuery;
import com.garsafen.driver.bean.netbean.Config;
import com.garsafen.driver.bean.netbean.DriverCllectGps;
import com.garsafen.driver.bean.netbean.LoginCtrip;
import com.garsafen.driver.bean.netbean.OrderBalance;
import com.garsafen.driver.bean.netbean.OrderOpt;
import com.garsafen.driver.bean.netbean.PushKey;
import com.garsafen.driver.bean.netbean.RobOrder;
import com.garsafen.driver.bean.netbean.Voice;
import com.garsafen.driver.bean.netbean.VoiceSet;
import com.garsafen.driver.fragment.BaseFragment;
import com.garsafen.driver.phone.manager.CommonInfo;
import com.garsafen.driver.phone.manager.LogWriter;
import com.garsafen.driver.phone.manager.SDKManager;
import com.garsafen.driver.service.GPSService;
import com.garsafen.driver.utils.CustomerToast;
import com.garsafen.driver.utils.DayUtils;
import com.garsafen.driver.utils.DensityUtil;
import com.garsafen.driver.utils.EncodeUtil;
import com.garsafen.driver.utils.HttpUtils;
import com.garsafen.driver.utils.LoadingUtil;
import com.garsafen.driver.utils.MD5Util;
import com.garsafen.driver.utils.ObjectCacheUtil;
import com.garsafen.driver.utils.SPUtil;
import com.garsafen.driver.utils.TagAliasOperatorHelper;
import com.garsafen.driver.utils.TextUtil;
import com.garsafen.driver.utils.ToastUtil;
import com.garsafen.driver.widget.TipsDialog;
import com.garsafen.driver.widget.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import ctrip.android.imkit.MyContextWrapper;
import ctrip.android.imkit.manager.LoginInOrOutManager;
import ctrip.android.imkit.utils.OkHttpUtils;
import ctrip.android.imkit.utils.ShareUtils;
import ctrip.android.imkit.utils.ThreadUtils;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.communication.http.ClientIDManager;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.BaseContextUtil;
import ctrip.android.pushsdk.PushConfig;
import ctrip.android.pushsdk.PushSDK;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Subclasses handle clicks by overriding onClick, because the $ helpers register this activity as
 * the listener for every view looked up with isClick true.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These static fields belong to the class rather than to a screen, so a value one BaseActivity
     * subclass sets stays visible to every other one until something overwrites it.
     */
    public static String more;
    public static List<String> driverIdList;
    public static QueryDriverListBean.RowsBean searchDriverPositionBean;
    public static String driverName;
    public static String subOrderType;
    private SystemBarTintManager mTintManager;

    public static CarcatBrandListBean.CarBrand carBrand;
    public static String carTitle;
    public static String carCatId;
    public static OrderDetailBean.carCatListBean carCatListBean;

    /**
     * Fallback sid: getConfig, getVoiceConfig and setVoiceConfig pass it as the default when the
     * "sid" preference is missing. The other request helpers fall back to an empty string instead.
     */
    public static String sid;
    public Gson gson;
    /**
     * Set to this activity in onCreate. Helpers that use it, and every request method, must not
     * run before onCreate.
     */
    public Context mContext;
    public ObjectCacheUtil objUtil;
    protected PhoneClient phoneClient;
    /**
     * Built once per activity in onCreate, but it is registered with SDKManager only after a phone
     * login succeeds.
     */
    private MyIPhoneEcent iPhoneEcent;

    /**
     * Sends the text of each phone SDK log entry to Logcat at info level under the tag
     * "baseactivity".
     */
    private class MyBasePhoneLogWriter extends BasePhoneLogWriter {
        public MyBasePhoneLogWriter(ClientLogLevel loglevel) {
            super(loglevel);
        }

        @Override
        public void write(LogInfo logInfo) {
            Log.i("baseactivity", logInfo.getMsg());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        setTitleBarColor();
        // mContext must be assigned before ObjectCacheUtil, EncodeUtil, PhoneClient and
        // LoadingUtil receive it. EncodeUtil.setContext also has to run before any encodeBean call
        // made by the request helpers.
        mContext = this;
        objUtil = new ObjectCacheUtil(mContext);
        // isShowLoading is static, so every new screen resets the shared flag to true here.
        isShowLoading = true;
        gson = new Gson();

        EncodeUtil.setContext(mContext);
        phoneClient = PhoneClient.create(mContext);
        iPhoneEcent = new MyIPhoneEcent();
        // loadingUtil is created last. A showLoading call before this point fails inside its try
        // block and only prints the exception.
        loadingUtil = new LoadingUtil(mContext);
    }

    /**
     * An empty account or password means no attempt is made. PhoneClient.login blocks, so it runs
     * on an IO thread through ThreadUtils.runOnIO, and the result is posted back to the UI thread
     * for the toast and listener registration.
     */
    protected void doLoginPhone(final String accountName, final String password) {
        if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(password)) {
            return;
        }
        ThreadUtils.runOnIO(new Runnable() {
            @Override
            public void run() {
                ClientResultCode code;
                AccountInfo accountInfo = new AccountInfo(accountName, password);
                // The config takes the proxy and domain from CommonInfo, a DEBUG-level LogWriter,
                // no UBT mode and the RELEASE environment.
                ConfigInfo configInfo = new ConfigInfo(CommonInfo.getProxy(), CommonInfo.getDomain(), null, new LogWriter(
                        ClientLogLevel.DEBUG), UBTModeType.NOUSEUBT, ClientEnvironment.RELEASE);
                code = phoneClient.login(accountInfo, configInfo, "3I5p+AcylN/Jped31RrXwOsshhGOr5bAM3U2bDIdDz/sLaN5Y/lg/20VTtpUMoXK", "q9ZDpA1zinY=");

                // Copied into a final local so the inner Runnable can capture it.
                final ClientResultCode finalCode = code;
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On success the account name goes into CommonInfo, so callIPPhone can
                            // use it as the calling number and reconnects can reuse it.
                            // Registering iPhoneEcent is what lets a dropped connection trigger a
                            // new login.
                            if (finalCode == ClientResultCode.SUCCESS) {//登录成功
                                CommonInfo.setAccountName(accountName);
                                SDKManager.getInstance().addPhoneEventListener(iPhoneEcent);
                                PhoneClient.create(mContext).setCallQualityEnable(true);

                                ToastUtil.showToastLongConfig(mContext,"电话登陆成功");
                            } else {
                                ToastUtil.showToastLongConfig(mContext,"电话登陆失败");
                            }
                        }
                    });
                }
        });
    }

    /**
     * Only connection-status changes are acted on. The call-event, statistics, quality and
     * audio-timeout callbacks are left empty.
     */
    public class MyIPhoneEcent implements IPhoneEventListener {
        @Override
        public void handleEvent(IPhoneEvent iPhoneEvent) {

        }

        @Override
        public void reportCallStatistics(CallStatistics callStatistics) {

        }

        @Override
        public void reportCallQuality(CallQuality callQuality) {

        }

        @Override
        public void onConnectStatusChanged(final ConnectionStatus connectionStatus) {
            // KICKED_OFFLINE and DISCONNECTED both start a fresh doLoginPhone with the account
            // name and password held in CommonInfo; every other status is ignored. The re-login is
            // started from the UI thread, and doLoginPhone moves the blocking login back onto an
            // IO thread.
            if ((connectionStatus == ConnectionStatus.KICKED_OFFLINE)
                    || (connectionStatus == ConnectionStatus.DISCONNECTED)) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ((connectionStatus == ConnectionStatus.KICKED_OFFLINE)
                                || (connectionStatus == ConnectionStatus.DISCONNECTED)) {
                            doLoginPhone(CommonInfo.getAccountName(), CommonInfo.getPassword());
                        }

                    }
                });
            }
        }

        @Override
        public void onAudioStreamTimeout() {

        }
    }

    /**
     * These three fields hold the arguments of a call that is waiting for a permission answer, so
     * onRequestPermissionsResult can replay the call once the user grants it.
     */
    private String callNumber;
    private String voipPhoneNum;
    private String customerName;
    /**
     * The request code must differ from 2 and 3, because onRequestPermissionsResult picks its
     * branch by code alone.
     */
    public static final int PERMISSION_RECORD_AUDIO = 99;
    /**
     * If RECORD_AUDIO is already granted, the call starts at once. Otherwise the phone number and
     * name are kept and the permission is requested. A grant then calls callIPPhone with the kept
     * values, and a denial shows a toast.
     */
    public void callVOIPPhone(final String phone, String customerName){
        voipPhoneNum = phone;
        this.customerName = customerName;
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            callIPPhone(phone, customerName);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    PERMISSION_RECORD_AUDIO);
        }
    }

    /**
     * The call starts in the INITIALIZATION state. The calling number is the account name stored
     * by the last successful doLoginPhone, and CallActivity.start receives the application context
     * rather than this activity.
     */
    private void callIPPhone(final String phone, String customerName) {
        PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
        phoneCallInfo.setCallState(ClientCallState.INITIALIZATION);
        phoneCallInfo.setCalledNumber(phone);
        phoneCallInfo.setCallingNumber(CommonInfo.getAccountName());
        phoneCallInfo.setDisplayName(customerName);
        CallActivity.start(getApplicationContext(), phoneCallInfo);
    }

    public void setTitleBarColor() {
        // setStatusBarColor exists only from API 21, so devices older than that keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this,R.color.empty_bg_text));
        }
    }

    protected void addFragment(BaseFragment addedFragment) {

    }

    /**
     * A null handler is replaced by baseHandler. HttpUtils always receives baseHandler alongside
     * the chosen handler, and type is the Contact code that tags the reply.
     */
    public void sendPost(Handler mHandler, String data, int type) {
        if (mHandler == null) {
            mHandler = baseHandler;
        }
        HttpUtils.sendPostHttp(mContext, baseHandler, mHandler, data, type);
    }

    /**
     * Unlike sendPost, a null handler is passed to HttpUtils unchanged.
     */
    public void sendGet(Handler mHandler, int type, String url) {
        HttpUtils.sendGetHttp(mContext, baseHandler, mHandler, type, url);
    }

    /**
     * Follows the same null-handler rule as sendPost, but goes through OkHttpUtils and takes an
     * explicit URL instead of an encoded service name.
     */
    public void sendOkHttpPost(Handler handler, String url, String data, int type) {
        if (handler == null) {
            handler = baseHandler;
        }
        OkHttpUtils.okhttpPost(baseHandler, handler, url, data, type);
    }

    /**
     * 设置app语言
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // The preference is read from newBase because this runs before onCreate, when mContext is
        // not yet set. A missing or blank value becomes "-1", which getLanguage maps to the device
        // default locale.
        String lang = SPUtil.getString(newBase, "language","-1").trim();

        if (lang == null || TextUtils.isEmpty(lang)) {
            lang = "-1";
        }
        // Integer.valueOf parses the stored code, so the preference is expected to hold an integer
        // string, for example "0" for zh-CN.
        Locale newLocale = getLanguage(Integer.valueOf(lang));
        // The wrapped context carries the chosen locale, and passing it to super makes resource
        // lookups in this activity use that locale.
        Context newContext = MyContextWrapper.wrap(newBase, newLocale);
        super.attachBaseContext(newContext);
    }

    /**
     * Only the switch decides the result. Codes 0 to 3 each build a fixed Locale from the literals
     * below, and any other code, such as -1, returns Locale.getDefault().
     */
    public Locale getLanguage(int lang){
        Locale chin = new Locale("zh", "CN", "");
        Locale thai = new Locale("TH", "th", "");
        Locale en = new Locale("EN", "en", "");
        Locale curLocale = null;
        switch(lang) {
            case 0:
                curLocale = new Locale("zh", "CN", "");
                break;
            case 1:
                curLocale = new Locale("EN", "en", "");
                break;
            case 2:
                curLocale = new Locale("TH", "th", "");
                break;
            case 3:
                curLocale = new Locale("KO", "ko", "");
                break;
            default:
                curLocale = Locale.getDefault();
        }
        return curLocale;
    }

    public void loginCtrip() {
        LoginCtrip loginCtrip = new LoginCtrip();
        String driverId = SPUtil.getString(mContext, "driverId", "");
        String timeStamp = DensityUtil.getCurrTime();
        // The string signed is driverId, timeStamp and Contact.CTRIP_KEY joined in that order with
        // no separators. For example, driverId "42" and timestamp "T" give "42T" followed by the
        // key, and MD5Util then hashes it.
        String sign = driverId + timeStamp + Contact.CTRIP_KEY;
        sign = MD5Util.strToMd5(sign);
        loginCtrip.setSign(sign);
        loginCtrip.setDriverID(driverId);
        loginCtrip.setTimeStamp(timeStamp);
        String data = gson.toJson(loginCtrip);
        // The reply reaches baseHandler tagged HANDLER_LoginCtrip. Its success case saves the bean
        // and calls initIM, and its failure case retries through tryNum.
        sendOkHttpPost(baseHandler, Contact.LoginCtrip, data, Contact.HANDLER_LoginCtrip);
    }

    /**
     * 验证携程登录权限
     */
    public void checkAuth() {

        // The current time string from SPUtil.getNowBJString is checked against the saved
        // "deadLine" by DayUtils.getAuthIsPass. loginCtrip runs only when that check returns true.
        String curTime = SPUtil.getNowBJString(mContext, "");

        String deadTime = ShareUtils.getString(mContext,"deadLine","");
        boolean isPass = DayUtils.getAuthIsPass(curTime, deadTime);
        if (isPass) {
            loginCtrip();
        }

    }


    /**
     * Counts the loginCtrip retries made after failure replies. Only baseHandler's failure case
     * reads or changes it.
     */
    private int tryNum = 0;
    public void initIM(String usserId, String token) {

        // An empty user id or token means no login. The token is passed as both the second and
        // third IMLoginInfo argument.
        if (TextUtils.isEmpty(usserId) || TextUtils.isEmpty(token)) {
            return;
        }
        final IMLoginInfo loginInfo = new IMLoginInfo(usserId, token, token);
        IMSDK.getService(IMLoginService.class).login(loginInfo, new IMResultCallBack() {
            @Override
            public void onResult(IMResultCallBack.ErrorCode errorCode, Object o, Exception e) {

                // Only a SUCCESS result initializes the action log; any other error code is
                // ignored.
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                    boolean isDev = false;
                    // When the SDK options are null, isDev stays false, as for the PRD
                    // environment.
                    if (IMSDK.getSDKOptions() != null) {
                        isDev = IMSDK.getSDKOptions().envType != EnvType.PRD;
                    }
                    CtripActionLogUtil.initAppEnvironment(BaseContextUtil.getApplicationContext(), ClientIDManager.getClientId(), loginInfo.getAccount(), isDev);
                }
            }
        });

    }

    /**
     * Asks for two config keys. The success reply in baseHandler stores driverIdList, saves the
     * config and runs checkAuth, so this call starts the login chain.
     */
    public void getConfig(){
        Config config = new Config();
        config.setSid(SPUtil.getString(mContext,"sid",sid));
        List<String> list = new ArrayList<>();
        list.add("APP_UPLOAD_GPS_INTERVAL");
        list.add("NEW_DISP_DRVS");
        config.setKeylist(list);
        String json = gson.toJson(config);
        String result = EncodeUtil.encodeBean("sys_queryConfig",json);
        sendPost(baseHandler,result,Contact.HANDLER_QueryConfig);

    }

    /**
     * Returns without a request when neither the "sid" preference nor the static sid provides a
     * value. A success reply in baseHandler saves getOrderPsound through SPUtil.saveVoiceConfig.
     */
    public void getVoiceConfig(Handler mHandler) {
        if (mHandler == null) {
            mHandler = baseHandler;
        }
        Voice vioce = new Voice();
        String sids = SPUtil.getString(mContext, "sid", sid);
        if (sids == null || TextUtils.isEmpty(sids)) {
            return;
        }
        vioce.setSid(sids);

        String json = gson.toJson(vioce);
        String data = EncodeUtil.encodeBean("driver_querysound", json);
        sendPost(mHandler, data, Contact.HANDLER_QuerySound);
    }

    /**
     * Kept here because the PsoundSet success case in baseHandler saves this field, not a value
     * from the reply. If a second call comes before the first reply, the later status is what gets
     * saved.
     */
    private int status;
    public void setVoiceConfig(Handler mHandler, int status) {
        this.status = status;
        if (mHandler == null) {
            mHandler = baseHandler;
        }
        VoiceSet voiceSet = new VoiceSet();
        voiceSet.setSid(SPUtil.getString(mContext, "sid", sid));
        voiceSet.setOrderPsound(status);
        String json = gson.toJson(voiceSet);
        String data = EncodeUtil.encodeBean("driver_psoundset", json);
        sendPost(mHandler, data, Contact.HANDLER_PsoundSet);
    }
    /**
     * The id last passed to setJpAlias or loginPushEvent. The push-result log entries that
     * baseHandler and stopJpPush send to CTMonitor read it.
     */
    private String dricerId;
    /**
     *设置极光推送别名
     */
    public void setJpAlias(String dricerId) {
        this.dricerId = dricerId;
        // With a non-empty id, push is resumed and the alias LineConfig.getUserAlias() plus the id
        // is set through TagAliasOperatorHelper. The shared static sequence is raised first so
        // each request gets a new number. The result returns on baseHandler as MSG_ALIAS_DONE. A
        // null or empty id logs a record with code "-1" to CTMonitor instead, and the SID_FAIL
        // case relies on this by passing null.
        String registration = JPushInterface.getRegistrationID(this);
        if (dricerId != null && !TextUtils.isEmpty(dricerId)) {
            JPushInterface.resumePush(mContext);
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = 2;
            TagAliasOperatorHelper.sequence++;
            tagAliasBean.alias = LineConfig.getUserAlias() + dricerId;
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean,baseHandler);
        } else {
            CTMonitor.savePushData(SPUtil.getString(mContext,"driverId",null), DensityUtil.getCurrTimeTwo(), "-1","dricerId异常=" + dricerId,"alias="+LineConfig.getUserAlias() + dricerId , JPushInterface.getRegistrationID(mContext),DensityUtil.getVersionName(mContext), DensityUtil.getSystemModel());
        }

    }

    /**
     * An empty id stops here, after being stored in dricerId. The push SDK registers alias plus
     * id, while the server push key gets alias plus id plus "-C".
     */
    public void loginPushEvent(String dricerId) {
        this.dricerId = dricerId;
        if (TextUtils.isEmpty(dricerId)) {
            return;
        }
        PushSDK push = PushSDK.getInstance(mContext);
        // Integer.getInteger reads the JVM system property "push.port" and uses PushConfig's port
        // when the property is absent or not an integer.
        push.setServerConfig(PushConfig.getServerIP(mContext), Integer.getInteger("push.port", PushConfig.getServerPort(mContext)));
        String phoneId = LineConfig.getUserAlias() + dricerId;
        push.registerApp(phoneId);
        push.startPush();

        putDriverIdToService(LineConfig.getUserAlias() + dricerId + "-C");
    }

    /**
     * 停止极光推送服务
     */
    public void stopJpPush() {
        JPushInterface.stopPush(mContext);
        CTMonitor.savePushData(SPUtil.getString(mContext,"driverId",null), DensityUtil.getCurrTimeTwo(), "-2","用户退出登录，停止极光推送","alias=" + LineConfig.getUserAlias() +
                dricerId , JPushInterface.getRegistrationID(mContext),DensityUtil.getVersionName(mContext), DensityUtil.getSystemModel());
    }

    /**
     * Null or empty input sends nothing. The same string fills both phoneid and channelid.
     * MSG_ALIAS_DONE calls this with the bare alias, and loginPushEvent calls it with the "-C"
     * form. The reply is logged to CTMonitor by baseHandler's PushKey cases.
     */
    public void putDriverIdToService(String dricerId) {
        String rid = JPushInterface.getRegistrationID(this);
        if (dricerId == null || TextUtils.isEmpty(dricerId)) {
            return;
        }
        PushKey pushKey = new PushKey();
        pushKey.setSid(SPUtil.getString(mContext, "sid", ""));
        pushKey.setPhoneid(dricerId);
        pushKey.setChannelid(dricerId);
        String json = gson.toJson(pushKey);
        String data = EncodeUtil.encodeBean("push_pushkey", json);
        sendPost(baseHandler, data, Contact.HANDLER_PushKey);
    }

    /**
     * 获取静态网页的地址
     */
    public void getCommendUrl(Handler handler){
        String sid = SPUtil.getString(mContext,"sid","");
        CommonQuery commonQuery =new CommonQuery();
        commonQuery.setSid(sid);
        List<String>  list = new ArrayList<>();
        list.add("DRIVER_DIRECTOR");
        list.add("DRIVER_GETCASH_DESC");
        list.add("DRIVER_REGISTR");
        list.add("DRIVER_SERV_LICENSE");
        list.add("DRIVER_PAYPAL_DIRECTION");
        list.add("DRIVER_PAYPAL_NOTES");
        list.add("DRIVER_INVITE_REWARD");
        list.add("DRIVER_CONTACTUS");
        list.add("BID_RULE_URL");
        commonQuery.setUrlKeys(list);
        String json = gson.toJson(commonQuery);
        String data = EncodeUtil.encodeBean("common_queryStaticUrls",json);
        sendPost(handler,data,Contact.HANDLER_CommonQuery);
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // OR sets the translucent-status bit and AND with its complement clears it, leaving the
        // other window flags as they were. The flag exists from API 19, which matches the
        // annotation.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * A success reply is saved by baseHandler under the "sid" preference, which the later request
     * helpers read.
     */
    public void getSid(Handler mHandler) {
        ApplySid applySid = new ApplySid(mContext);
        String json = gson.toJson(applySid);
        String data = EncodeUtil.encodeBean("sys_applysid", json);
        sendPost(mHandler, data, Contact.HANDLER_GET_SID);
    }


    public void callPhone(final String phoneNum) {
        // The number is stored before the permission check so a later grant can replay this call.
        // ACTION_DIAL opens the dialer with the number filled in.
        callNumber = phoneNum;
        Intent intentPhone = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_REQUEST_READ_CALL_PHONE);

        } else {
            startActivity(intentPhone);
        }
    }

    /**
     * Static so that an order set on one screen can be read back on another.
     */
    public static OrderBean.BigOrder bigOrder;

    public void setBigOrder(OrderBean.BigOrder bigOrder) {

        BaseActivity.bigOrder = bigOrder;
    }

    public OrderBean.BigOrder getBigOrder() {
        return bigOrder;
    }

    /**
     * Static for the same reason as bigOrder: the route points and their names pass between
     * screens.
     */
    public static List<Double> listPoints;
    public static List<String> pointNames;

    public List<Double> getListPoints() {
        return listPoints;
    }

    public void setListPoints(List<Double> listPoints) {
        BaseActivity.listPoints = listPoints;
    }

    public void setPointNames(List<String> names) {
        BaseActivity.pointNames = names;
    }

    public List<String> getPointNames() {
        return pointNames;
    }

    public void getOrderMethod(Handler handler, String id, String orderId, String carId) {
        if (handler == null) {
            handler = baseHandler;
        }
        RobOrder robOrder = new RobOrder();
        robOrder.setSid(SPUtil.getString(mContext, "sid", ""));
        robOrder.setOrderId(id);
        robOrder.setRobOrderId(orderId);
        robOrder.setCarId(carId);
        String json = gson.toJson(robOrder);
        String data = EncodeUtil.encodeBean("order_robOrder", json);
        sendPost(handler, data, Contact.HANDLER_RobOrder);
    }

    /**
     * 获取订单的费用明细
     */
    public void OrderBalance(Handler handler, String orderId) {
        OrderBalance orderBalance = new OrderBalance();
        orderBalance.setSid(SPUtil.getString(mContext, "sid", ""));
        orderBalance.setOrderId(orderId);
        String json = gson.toJson(orderBalance);
        String data = EncodeUtil.encodeBean("ordernew_orderBalance", json);
        sendPost(handler, data, Contact.HANDLER_OrderBalance);
    }

    public void driverArriverMethod(Handler handler, String orderId) {
        OrderOpt orderOpt = new OrderOpt();
        orderOpt.setSid(SPUtil.getString(mContext, "sid", ""));
        orderOpt.setOpttype(1);
        orderOpt.setOrderId(orderId);
        String json = gson.toJson(orderOpt);
        String data = EncodeUtil.encodeBean("order_orderOpt", json);
        sendPost(handler, data, Contact.HANDLER_OrderOpt);
    }

    public void CollectionGps(String orderId, int type) {
        // The request is built first, but nothing is sent if either coordinate read from
        // GPSService is exactly 0.
        DriverCllectGps driverCollectionGps = new DriverCllectGps();
        driverCollectionGps.setSid(SPUtil.getString(mContext, "sid", ""));
        driverCollectionGps.setOrderId(orderId);
        driverCollectionGps.setOptType(type);

        double longitude = GPSService.longitude;
        double latitude = GPSService.latitude;

        if (longitude == 0 || latitude == 0) {
            return;
        }

        // Latitude comes first. For example, latitude 13.75 and longitude 100.5 give
        // "13.75,100.5".
        String gps = latitude + "," + longitude;

        driverCollectionGps.setGps(gps);

        String json = gson.toJson(driverCollectionGps);
        String data = EncodeUtil.encodeBean("ordernew_collectgps", json);
        // baseHandler has no case for this reply type, so receiving it only hides the loading
        // dialog.
        sendPost(baseHandler, data, Contact.HANDLER_DriverCllectGps);
    }

    public static String price = "0";

    /**
     * The three getResureStr variants pass this activity and one to three values to the matching
     * TextUtil method and return its string unchanged.
     */
    public String getResureStr(int res, String value) {
        String pFinalInfo = TextUtil.getResureStr(this, res, value);
        return pFinalInfo;
    }

    public String getResureStrTwo(int res, String value,String valueTwo) {
        String pFinalInfo = TextUtil.getResureStrTwo(this, res, value,valueTwo);
        return pFinalInfo;
    }

    public String getResureStrThree(int res, String value,String value2,String value3) {
        String pFinalInfo = TextUtil.getResureStrThree(this, res, value,value2,value3);
        return pFinalInfo;
    }

    /**
     * Shared static flags. This class sets isShowLoading to true in onCreate and to false in each
     * show and hide method.
     */
    public static boolean isShowDialog = false;
    public static boolean isShowLoading = true;
    public static boolean isMainActivity = false;
    public LoadingUtil loadingUtil;

    /**
     * 显示加载条
     */
    public void showLoading() {
        // Exceptions from the dialog, including loadingUtil still being null before onCreate ends,
        // are caught and printed.
        try {
            isShowLoading = false;
           loadingUtil.showDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示加载条
     */
    public void showLoading(String data) {
        try {
            isShowLoading = false;
            loadingUtil.showDialog(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Unlike showLoading, this waits 500 ms on baseHandler before showing the dialog.
     */
    public void ShowLoading() {
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowLoading = false;
                showLoading();
            }
        }, 500);
    }

    /**
     * 隐藏加载条
     */
    public void HideLoading() {
        // Hides the dialog 1000 ms later on baseHandler. The hideLoading it calls has no try
        // block, so loadingUtil must already exist.
        baseHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShowLoading = false;
                hideLoading();
            }
        }, 1000);
    }

    public void hideLoading() {
        isShowLoading = false;
            loadingUtil.hideDialog();

    }

    /**
     * times[0] holds the time of the latest back press and times[1] the press before it. Both
     * start at 0, so the first press always lands more than 3000 ms after the previous one.
     */
    private long[] times = {0, 0};

    /**
     * Created during field initialization on the thread that builds the activity, which is the
     * main thread, so every reply runs there. Whatever the case, each message ends with an
     * immediate hideLoading and a second one 1000 ms later.
     */
    private Handler baseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Contact.NET_ERROR:
                    // msg.obj is unboxed as an Integer request type. Types 213 and 219 skip the
                    // network-error toast.
                    int type = (int) msg.obj;
                    if (213 != type && 219 != type) {
                        CustomerToast.showToast(mContext, R.string.net_error, 2000);
                    }
                    break;
                case Contact.TIME_ERROR:
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
                case Contact.OTHER_ERROR:
                    ToastUtil.showToast(mContext, R.string.chuli_fail);
                    break;
                case Contact.HANDLER_GET_SID_SUCCESS:
                    // This local sid shadows the static field, so only the preference is updated.
                    String sid = (String) msg.obj;
                    SPUtil.saveString(mContext, "sid", sid);
                    break;
                case Contact.HANDLER_GET_SID_FAIL:
                    ToastUtil.showToast(mContext, R.string.sid_fail);
                    break;
                case Contact.SID_FAIL:
                    // The order is: clear the stored user, log out of IM, log the empty alias
                    // through setJpAlias(null), show a toast, close the tracked activities, open
                    // LoginActivity and finish this screen.
                    SPUtil.clareUser(mContext);
                    LoginInOrOutManager.getInstance().doLogout();
                    setJpAlias(null);
                    ToastUtil.showToast(mContext,R.string.sid_fail);
                    MyApplication.clearActivity();
                    startToActivity(LoginActivity.class);
                    finish();
                    break;
                case Contact.HANDLER_QuerySound_SUCCESS: //获取语音设置成功
                    VoiceBean voiceBean = (VoiceBean) msg.obj;
                    if (voiceBean != null) {
                        SPUtil.saveVoiceConfig(mContext, voiceBean.getOrderPsound());
                    }
                    break;
                case Contact.HANDLER_PsoundSet_SUCCESS: //设置语音设置成功
                    ToastUtil.showToastLong(mContext, R.string.chuli_success);
                    // Saves the status stored by setVoiceConfig, because the reply itself is not
                    // read.
                    SPUtil.saveVoiceConfig(mContext, status);
                    break;
                case Contact.HANDLER_PsoundSet_FAIL:
                    ToastUtil.showToastLong(mContext, R.string.chuli_fail);
                    break;
                case Contact.HANDLER_LoginCtrip_SUCCESS:   //携程登录成功
                    LoginCtripBean loginCtripBean = (LoginCtripBean) msg.obj;
                    ShareUtils.saveCtripLoginBean(mContext, loginCtripBean);
                    initIM(loginCtripBean.getUid(), loginCtripBean.getAuth());
                    break;
                case Contact.HANDLER_LoginCtrip_FAIL://携程登录失败
                    // Tracing it: failures arriving with tryNum 0, 1 and 2 each call loginCtrip
                    // and raise the count. A failure arriving with tryNum 3 resets it to 0 without
                    // retrying, so one attempt grows to at most four.
                    if (tryNum < 3) {
                        loginCtrip();
                        tryNum++;
                    } else {
                        tryNum = 0;
                    }
                    break;
                case Contact.HANDLER_QueryConfig_SUCCESS://自动调度开关设置查询
                    ConfigBean configBean = (ConfigBean) msg.obj;
                    // The static driverIdList and the saved config are updated before checkAuth
                    // runs.
                    driverIdList = configBean.getDriverIdList();
                    SPUtil.saveConfig(mContext, configBean);
                    checkAuth();
                    break;
                case Contact.HANDLER_CommonQuery_SUCCESS: //静态网页地址的回调
                    List<CommonQueryBean.StaticUrl> staticUrls = (List<CommonQueryBean.StaticUrl>) msg.obj;
                    SPUtil.saveStaticUrls(mContext,staticUrls);
                    break;
                case Contact.HANDLER_PushKey_FAIL://极光推送回调
                    // The object is expected to be a JSON string with "errorcode" and "desc". If
                    // either key is missing, getString throws, the exception is printed, and
                    // nothing reaches CTMonitor.
                    String bundle_key_result = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(bundle_key_result);
                        String code = jsonObject.getString("errorcode");
                        String desc = jsonObject.getString("desc");
                        // 极光推送服务端失败
                        CTMonitor.savePushData(SPUtil.getString(mContext,"driverId",null), DensityUtil.getCurrTimeTwo(), code,"alias推送服务端失败="+desc,"alias=" + LineConfig.getUserAlias() +
                                dricerId , JPushInterface.getRegistrationID(mContext),DensityUtil.getVersionName(mContext), DensityUtil.getSystemModel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case Contact.HANDLER_PushKey_SUCCESS://极光推送回调
                    String bundle_key_result143 = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(bundle_key_result143);
                        String code = jsonObject.getString("errorcode");
                        String desc = jsonObject.getString("desc");
                        // 极光推送服务端成功
                        CTMonitor.savePushData(SPUtil.getString(mContext,"driverId",null), DensityUtil.getCurrTimeTwo(), code,
                                "alias推送服务端成功="+desc,"alias=" +
                                        LineConfig.getUserAlias() + dricerId , JPushInterface.getRegistrationID(mContext),DensityUtil.getVersionName(mContext), DensityUtil.getSystemModel());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case TagAliasOperatorHelper.MSG_ALIAS_DONE:
                    // This is the result of setJpAlias. A non-null bean passes its alias to
                    // putDriverIdToService, which sends it to the server.
                    TagAliasOperatorHelper.TagAliasBean tagAliasBean = (TagAliasOperatorHelper.TagAliasBean) msg.obj;
                    if (tagAliasBean != null) {
                        //设置成功的回调

                        putDriverIdToService(tagAliasBean.alias);
                    }
                    break;
                default:
                    break;
            }
            hideLoading();
            HideLoading();
        }
    };

    protected void startToActivity(Class clazz) {
        Intent intent = new Intent(this,clazz);
        startActivity(intent);
    }

    protected void startToActivity(Class clazz, String data) {
        Intent intent = new Intent(this,clazz);
        // Extras go under DATA, so receiving screens read them with the key "data".
        intent.putExtra(DATA, data);
        startActivity(intent);

    }

    protected  void startToActivity(Class clazz, Serializable serializable){
        Intent intent = new Intent(this,clazz);
        intent.putExtra(DATA,serializable);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    public <T extends View> T $(int id) {
        return $(id,false);
    }

    /**
     * The cast is unchecked, so a view of the wrong type throws ClassCastException where the
     * caller assigns it. With isClick true the id must exist in the layout, or setOnClickListener
     * is called on null.
     */
    public <T extends View> T $(int id, boolean isClick) {
        T v = (T) findViewById(id);
        if (isClick) {
            v.setOnClickListener(this);
        }
        return v;
    }

    public <T extends View> T $(View v, int id) {
        return $(v, id,false);
    }

    /**
     * Same as the single-id form, except the search stays inside the given view's hierarchy.
     */
    public <T extends View> T $(View v, int id, boolean isClick) {
        T view = (T) v.findViewById(id);
        if (isClick) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public Resources getResources() {
        // Each call applies a Configuration reset by setToDefaults, whose fontScale is 1, so
        // scaled text sizes do not follow the system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * With no focused view, getCurrentFocus returns null, and the exception that follows is
     * caught, so the call does nothing.
     */
    public void hideSoftInput() {
        InputMethodManager im = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (im.isActive()) {
            try {
                im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {

            }

        }
    }

    public void showSoftInput() {
        InputMethodManager im = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (im.isActive()) {
            try {
                // toggleSoftInput flips the keyboard state, so calling this while the keyboard is
                // showing hides it.
                im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void back() {
        // the main screen needs a second back press within 3 seconds to quit
        String name = this.getClass().getSimpleName();
        // The class name is compared without regard to case.
        if (name.equalsIgnoreCase("mainactivity")) {
            // The previous press moves into times[1] before the new time is stored. For example,
            // presses at 10000 ms and 11500 ms differ by 1500, so the second one quits, while
            // 10000 ms and 14000 ms differ by 4000 and show the toast again.
            System.arraycopy(times, 0, times, 1, 1);
            times[0] = System.currentTimeMillis();
            if (times[0] - times[1] > 3000) {
                ToastUtil.showToast(this, "再点击一次退出");
            } else {
                quitApp();
            }
        } else if (name.equalsIgnoreCase("LauncherActivity")) {
            // The launcher screen quits on the first back press.
            quitApp();
        } else {
            // Any other screen goes back normally and is then removed from MyApplication's
            // activity list.
            super.onBackPressed();
            MyApplication.removeActivity(this);
        }
    }

    /** Shows a server message asking the driver to complete the profile (older screens). */
    public void showBaseInfoTip(String msg) {
        // The message is shown in a plain TextView, and both buttons only dismiss the dialog.
        final TipsDialog tipsDialog = new TipsDialog(mContext);
        TextView tv = new TextView(mContext);
        tv.setText(msg);
        tipsDialog.addChildView(tv);
        tipsDialog.setOnBottonClickListener(new TipsDialog.OnBottonClickListener() {
            @Override
            public void OnOkClick() {
                tipsDialog.dismiss();
            }

            @Override
            public void OnCancelClick() {
                tipsDialog.dismiss();
            }
        });
        tipsDialog.show();
    }

    public void quitApp() {
        // Every quit path in this class goes through MyApplication.clearActivity.
        MyApplication.clearActivity();
    }



    /**
     * Permission is requested only when neither fine nor coarse location is granted. Because the
     * request uses code 3, a denial makes onRequestPermissionsResult quit the app.
     */
    public void checkPermission() {
        // 判断权限问题
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);

        }
    }

    // Apart from the screens' own request codes: the bill downloads ask for storage with 1.
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 3;
    public static final int MY_PERMISSIONS_REQUEST_READ_CALL_PHONE = 2;
    /**
     * The intent extra key used by the startToActivity overloads that pass data.
     */
    public static final String DATA = "data";

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                @NonNull String[] permissions,
                                @NonNull int[] grantResults) {
        // Code 3: a grant does nothing, while a denial or a cancelled request (empty arrays) quits
        // and finishes. Code 2: a grant calls callPhone again with the stored number. Code 99: a
        // grant places the stored VOIP call, and a denial shows a toast. super runs last for every
        // code.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                } else {
                    quitApp();
                    finish();
                }
                break;
            }
            case MY_PERMISSIONS_REQUEST_READ_CALL_PHONE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callPhone(callNumber);
                }
                break;
            case PERMISSION_RECORD_AUDIO: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callIPPhone(voipPhoneNum, customerName);
                } else {
                    ToastUtil.showToast(mContext, "请打开麦克风权限");
                }
                break;
            }
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session call comes before the page-name filter, so every screen is counted for
        // sessions.
        MobclickAgent.onResume(this);

        // Example: "class com.garsafen.driver.activity.OrderActivity" becomes "OrderActivity". Main
        // and launcher screens are not tracked as pages. onPause skips the same two names, so both
        // lists must stay identical or page starts and ends won't pair.
        String currentPageName = getClass().toString();
        currentPageName = currentPageName.substring(currentPageName.lastIndexOf(".") + 1,
                currentPageName.length());
        if ("MainActivity".equalsIgnoreCase(currentPageName)) {
            return;
        }
        if ("LauncherActivity".equalsIgnoreCase(currentPageName)) {
            return;
        }
        MobclickAgent.onPageStart(currentPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause always ends the session, but it ends the page only for names that onResume
        // started.
        MobclickAgent.onPause(this);

        String currentPageName = getClass().toString();
        currentPageName = currentPageName.substring(currentPageName.lastIndexOf(".") + 1,
                currentPageName.length());
        if ("MainActivity".equalsIgnoreCase(currentPageName)) {
            return;
        }
        if ("LauncherActivity".equalsIgnoreCase(currentPageName)) {
            return;
        }
        MobclickAgent.onPageEnd(currentPageName);
    }
}
