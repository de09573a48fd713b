/*
 * Wraps the native phone SDK in a process-wide singleton that logs an account in and out, places
 * and controls calls, and relays SDK events to the app. Call operations check their arguments on
 * the caller's thread, then delegate to the current BaseCallState, mostly on the request executor,
 * and report through a ResultCallBack. The SDK calls back into the PhoneEventListener overrides:
 * call events reach the internal listeners, while statistics, quality, audio timeouts and
 * connection changes reach app listeners on the callback executor. Lost registration or a return
 * to the foreground drives re-registration with retries; when every attempt fails, calls are hung
 * up and the account logs out.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.JetterBufferConfig;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.PhoneEventListener;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phoneclient.SDKTransportConfig;
import com.ctrip.basebiz.phoneclient.SipAccountInfo;
import com.ctrip.basebiz.phoneclient.StatusCodeByPjsip;
import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.listener.OnDurationChangedListener;
import com.ctrip.basebiz.phonesdk.wrap.model.AccountInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.ConfigInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.KeepAliveContact;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.model.SBCServerInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.DeviceUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceManager;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：对设备操作的入口类，提供设备注册、状态变更、来电、去电等设备逻辑管理能力；
 */
public class PhoneClient extends PhoneEventListener implements OnDurationChangedListener {
    /**
     * 静态对象
     */
    private static volatile PhoneClient mPhoneClient;
    /**
     * 当前通话状态
     */
    private BaseCallState currentCallState;
    /**
     * 设备事件回调监听集合
     */
    private List<InnerPhoneEventListener> phoneEventListeners;
    /**
     * 本地初始化上下文
     */
    private Context mContext;
    /**
     * 设备SDK core入口
     */
    private PhoneSDK phoneSDK;
    /**
     * 注册信令管理,当前注册状态
     */
    private ConnectionStatus currentConnStatus;
    /**
     * 接口暴露给应用层的事件回调监听集合
     */
    private List<IPhoneEventListener> listeners;
    /**
     * 是否开启质量量化上传
     */
    private boolean isCallQualityEnable;
    /**
     * 账号信息
     */
    private AccountInfo accountInfo;
    /**
     * Account used by reRegister. updateSipAccountInfo fills it on each login that passes
     * validation, and reRegister rewrites its proxy while walking the server list.
     */
    private SipAccountInfo mSipAccountInfo;
    /**
     * Bridge for native log output; it is put into the PhoneInfo at login and takes the app's
     * writer when ConfigInfo supplies one.
     */
    private ClientLogWriter writer;// C++日志输出

    /**
     * Registered by startNetstatCheck on each successful login and unregistered by
     * stopNetstatCheck on a successful logout.
     */
    private NetworkChangedReceiver networkChangedReceiver;

    /**
     * Only read here, by login, which writes it into the login trace when it is non-empty.
     */
    List<String> mIpList;

    /**
     * Last non-empty server list fetched by reRegister; an empty or null fetch leaves the previous
     * list in place.
     */
    List<SBCServerInfo> mSbcServerInfos;

    /**
     * Last foreground observation made by the poller; login sets it to true before starting the
     * poller.
     */
    private boolean isFrond = true;

    private boolean isbackground = false;

    private long nowTimeSec = 0L;

    /**
     * Records of re-register attempts allowed while the app is in the background, used by
     * isInvokeReRegister as a throttle. Login creates a new list on each success, and it is
     * cleared whenever a foreground check runs.
     */
    private List<KeepAliveContact> keepAliveContacts;

    /**
     * Running counter stamped onto each KeepAliveContact; it is not reset by login or logout.
     */
    private long countReg = 0L;

    /**
     * Loop flag of the foreground poller: login sets it to true before starting a poller, and
     * logout clears it first so the poller exits.
     */
    private volatile boolean isRunningFrond = true;

    /**
     * The foreground poller started by the latest successful login.
     */
    private volatile Thread frondPoller;

    /**
     * Used only in the background throttle window of isInvokeReRegister.
     */
    private int keepAliveSend = 50;

    /**
     * Milliseconds; the throttle window uses it after integer division by 1000, so 6500 counts as
     * 6.
     */
    private int registerSignalTimeout = 6 * 1000;

    /**
     * Serialises logout, whether it is called directly, through asyncLogout or from
     * handleDisconnectState.
     */
    protected Object mLock = new Object();

    /**
     * Guards keepAliveContacts, isInvokeReconnect and the check-then-set of CONNECTING in
     * notifyRegState, so the poller and SDK callbacks do not interleave there.
     */
    private Object reRegisterLock = new Object();
    /**
     * 构造器入口之一
     *
     * @param context
     */
    private PhoneClient(Context context) {
        // The application context is kept, so the process-wide singleton does not hold the
        // shorter-lived context that was passed in; CommonUtils gets it before anything else can
        // read it.
        mContext = context.getApplicationContext();
        //初始化Common 工具类
        CommonUtils.setContext(mContext);
        //创建SDK入口
        phoneSDK = new PhoneSDK(this);
        //创建各种容器
        phoneEventListeners = new ArrayList<>();
        // Internal and app listener lists; each list is used as its own lock whenever it is read
        // or changed.
        listeners = new ArrayList<>();
        //初始化第一个状态
        currentCallState = new NoLoginState(this, phoneSDK);
        //创建C++写LOG接口
        writer = new ClientLogWriter(PjsipLogLevel.VERBOSE,
                PjsipLogLevel.VERBOSE,
                PjsipLogLevel.VERBOSE, "");
        //通话中通知监听
        TimerManager.getInstance().setOnDurationChangedListener(this);
        //创建Android网络变化广播接收器
        networkChangedReceiver = new NetworkChangedReceiver(this);
    }

    /**
     * Affects only the width of the background throttle window; for example, raising it from 50 to
     * 60 widens the window by (60-50)*5 = 50 seconds.
     */
    public void setKeepAliveSend(int keepAliveSend) {
        this.keepAliveSend = keepAliveSend;
    }

    /**
     * Value in milliseconds; each whole second adds 6 seconds to the throttle window.
     */
    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        this.registerSignalTimeout = registerSignalTimeout;
    }

    /**
     * 同步方式，创建设备操作入口实例；
     * 可以在Application完成
     *
     * @param context 上下文
     * @return PhoneClient的实例
     */
    public static PhoneClient create(Context context) {
        // Double-checked locking on the volatile field builds the instance once; the context
        // passed on later calls is ignored.
        if (mPhoneClient == null) {
            synchronized (PhoneClient.class) {
                if (mPhoneClient == null) {
                    mPhoneClient = new PhoneClient(context);
                }
            }
        }
        return mPhoneClient;
    }

    /**
     * 更新SDK实例内部状态机
     *
     * @param callState 状态机
     */
    synchronized void setCallState(BaseCallState callState) {
        // State objects install their successors through this; handleDisconnectState reads the
        // state back through getCallState.
        currentCallState = callState;
    }

    /**
     * 查询SDK内部状态机状态
     *
     * @return 状态机
     */
    synchronized BaseCallState getCallState() {
        return currentCallState;
    }

    /**
     * SDK层添加事件回调监听
     *
     * @param phonelistener 事件回调监听
     */
    protected void addPhoneEventListener(InnerPhoneEventListener phonelistener) {
        // The list is cleared before the add, so only the most recent internal listener is kept
        // and a second registration replaces the first.
        LogWriter.d("enter addPhoneEventListener method, listener = " + phonelistener + ", size = " + phoneEventListeners.size());
        synchronized (phoneEventListeners) {
            phoneEventListeners.clear();
            if (!phoneEventListeners.contains(phonelistener)) {
                phoneEventListeners.add(phonelistener);
            }
        }
    }

    /**
     * 判断自己的应用是否在前台运行
     *
     * @param context
     * @return
     */
    public boolean isRunningForeground(Context context) {
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获取进程信息
        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();

        // getRunningAppProcesses can return null, and that case counts as background.
        if (appProcesses == null) {
            return false;
        }

        // Foreground means a process whose name equals the package name and whose importance is
        // IMPORTANCE_FOREGROUND; processes with any other name are not counted.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            //判断是否是自己的应用
            if (appProcess.processName.equals(context.getPackageName())) {
                //判断是否是前台可见的
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * SDK层移除事件回调监听
     *
     * @param phonelistener 事件回调监听
     */
    protected void removePhoneEventListener(InnerPhoneEventListener phonelistener) {
        // Removing a listener that is not in the list does nothing.
        LogWriter.d("enter removePhoneEventListener method, listener = " + phonelistener + ", size = " + phoneEventListeners.size());
        synchronized (phoneEventListeners) {
            if (phoneEventListeners.contains(phonelistener)) {
                phoneEventListeners.remove(phonelistener);
            }
        }
    }

    /**
     * 登录
     *
     * @param accountInfo 账号信息
     * @param configInfo  设备库配置信息
     * @return 登录结果，有登录长度校验，appkey-appsecret校验等
     */
    public ClientResultCode login(AccountInfo accountInfo, final ConfigInfo configInfo, String appKey, String appSecret) {
        // Returns on the caller's thread. A null or blank argument, or an empty account name,
        // password or domain, gives PARAM_ERROR, and an already logged-in state gives SUCCESS
        // without any further check. Otherwise the app key is validated, the SIP ID and process
        // name are matched against it, the SDK setup is built and the current state performs the
        // login; only SUCCESS starts the foreground poller and the network receiver.
        LogWriter.i("enter login method; accountInfo = " + accountInfo
                + ", configInfo = " + configInfo + ", currentCallState = " + currentCallState);
        long startTime = LogTraceUtils.getCurrentTime();
        ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
        //参数合法性检查
        if (accountInfo == null
                || configInfo == null
                || TextUtils.isEmpty(appKey)
                || TextUtils.isEmpty(appSecret)) {
            // A null object or an empty key or secret is rejected before anything else runs, and
            // the failure is still written to the API trace.
            resultCode = ClientResultCode.PARAM_ERROR;
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_LOGIN, ErrorCodeType.NULL_PARAM,
                    "", startTime, "", "", "", false);
            return resultCode;
        } else if (!TextUtils.isEmpty(accountInfo.getAccountName()) &&
                !TextUtils.isEmpty(accountInfo.getPassword()) &&
                !TextUtils.isEmpty(configInfo.domain)) {
            //当前状态校验
            if (currentCallState.getCallState() == ClientCallStateEnum.CLIENT_LOGGED) {
                // An existing login is reported as success with no new SDK login, no new poller
                // and no change to the stored account.
                resultCode = ClientResultCode.SUCCESS;
            } else {
                //appKey 校验
                String tempAppIdGet = CommonUtils.appIdValidate(appKey, appSecret);
                //ReleaseId校验（appId期望进程packageName相匹配）
                String appIdGet = "";
                // Will hold the third dash-separated field of the validation result; it feeds both
                // the SIP ID check and the client id.
                String appKeyToUserAgent = "";
                // The validation result must split into at least three dash-separated fields, or
                // both values stay empty and the app id check below fails. For a result of the
                // form A-B-C, appIdGet becomes A and appKeyToUserAgent becomes C.
                if (!TextUtils.isEmpty(tempAppIdGet)) {
                    String[] appIdGets = tempAppIdGet.split("-");
                    if (appIdGets.length > 2) {
                        appIdGet = appIdGets[0];
                        appKeyToUserAgent = appIdGets[2];
                    }
                }

                // The app id taken from the key must equal this process's name, so the same key
                // fails when it is used in a process with another name.
                String appIdLocal = DeviceUtils.getProcessName(CommonUtils.getContext());
                String sipId = accountInfo.getAccountName();
                // Only account names longer than 15 characters are checked here. Characters at
                // indexes 3 to 6 must equal the key's third field, ignoring case, or be one of the
                // two fixed codes below. A mismatch returns OTHER_FAILED without writing the API
                // trace.
                if (!TextUtils.isEmpty(sipId) && sipId.length() > 15) {//说明是16位
                    String tempBzNumber;
                    try {
                        //取出SIPID里面的BZNumber做比较
                        tempBzNumber = sipId.substring(3, 7);
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultCode = ClientResultCode.OTHER_FAILED;
                        return resultCode;
                    }
                    if (!tempBzNumber.equalsIgnoreCase(appKeyToUserAgent)) {
                        if (!tempBzNumber.equalsIgnoreCase("9999") &&
                                !tempBzNumber.equalsIgnoreCase("0000")) {
                            resultCode = ClientResultCode.OTHER_FAILED;
                            return resultCode;
                        }
                    }
                }
                // An empty or mismatched app id fails with OTHER_FAILED, and on this path no trace
                // entry is written and no SDK call is made.
                if (TextUtils.isEmpty(appIdGet) ||
                        TextUtils.isEmpty(appIdLocal)
                        || !appIdGet.equals(appIdLocal)) {
                    resultCode = ClientResultCode.OTHER_FAILED;
                } else {
                    //保存业务线号
                    CommonUtils.setAppKey(appKey);
                    // The PhoneInfo handed to the SDK login carries its own SipAccountInfo,
                    // separate from the mSipAccountInfo that reRegister uses later.
                    PhoneInfo phoneInfo = new PhoneInfo();
                    SipAccountInfo sipAccountInfo = new SipAccountInfo();
                    sipAccountInfo.setAccount(accountInfo.getAccountName());
                    sipAccountInfo.setPassword(accountInfo.getPassword());
                    sipAccountInfo.setDisplayName(accountInfo.getDisplayName());
                    sipAccountInfo.setProxy(configInfo.proxy);
                    sipAccountInfo.setRegistrar(configInfo.domain);
                    // The client id for this login is built from device data, the account, the
                    // domain and the key's third field; the reRegister copy keeps the id from
                    // getDeviceId instead.
                    String clientId = DeviceUtils.getDeviceInfo(CommonUtils.getContext(), accountInfo.getAccountName(), configInfo.domain, appKeyToUserAgent);
                    sipAccountInfo.setClientId(clientId);
                    phoneInfo.setSipAccountInfo(sipAccountInfo);
                    // Process-wide values read elsewhere through CommonUtils, such as getSipId in
                    // makeCall and getChannel in reRegister, are updated here even if the SDK
                    // login then fails.
                    CommonUtils.setUbtModeType(configInfo.ubtModeType);
                    CommonUtils.setSipId(accountInfo.getAccountName());
                    CommonUtils.setChannel(configInfo.domain);
                    CommonUtils.setClientEnvironment(configInfo.clientEnvironment);
                    CommonUtils.setAudioStreamTimeout(configInfo.audioStreamTimeout);
                    //设置Jetter config
                    if (configInfo.jbConfig != null) {
                        // A jitter buffer config is sent only when the app supplies one; otherwise
                        // none is set here.
                        JetterBufferConfig jetterBufferConfig = new JetterBufferConfig();
                        jetterBufferConfig.setInit(configInfo.jbConfig.getInitValue());
                        jetterBufferConfig.setMax(configInfo.jbConfig.getMaxValue());
                        jetterBufferConfig.setMaxPre(configInfo.jbConfig.getMaxPreValue());
                        jetterBufferConfig.setMinPre(configInfo.jbConfig.getMinPreValue());
                        phoneInfo.setJetterBufferConfig(jetterBufferConfig);

                    }
                    //设置写日志回调
                    if (configInfo.writer != null) {
                        // The app's writer is attached to both the native log bridge and
                        // LogWriter, so native and Java logs go to the same place from here on.
                        writer.setLogWriter(configInfo.writer);
                        LogWriter.setWriter(configInfo.writer);
                    }
                    // A playback and capture latency of 100 and TCP transport are applied on every
                    // login; ConfigInfo has no field for them.
                    phoneInfo.setM_pPhoneLogWriter(writer);
                    phoneInfo.getLatencyConfig().setPlayback(100);
                    phoneInfo.getLatencyConfig().setCapture(100);
                    phoneInfo.setSdkTransportConfig(SDKTransportConfig.TCP);
                    // UBT logging is set up on each login that passes validation, even a failed
                    // one; logout frees it only when logout succeeds.
                    LogTraceManager.getInstance().init();
                    LogTraceUtils.logBaseInfo(accountInfo.getAccountName());
                    //更新账号信息
                    updateSipAccountInfo(accountInfo.getAccountName(), accountInfo.getPassword(), configInfo.domain, configInfo.proxy);
                    // The SDK login is carried out by the current state object, so its effect
                    // depends on that state; the returned ErrorCodeType is mapped to a
                    // ClientResultCode below.
                    ErrorCodeType code = currentCallState.login(phoneInfo);

                    // mIpList, when non-empty, goes into the login trace as text.
                    String ipList = "";
                    if (mIpList != null && !mIpList.isEmpty()) {
                        ipList = mIpList.toString();
                    }
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_LOGIN, code, "", startTime, "", "", ipList, false);
                    LogTraceUtils.logTimeOffset();
                    resultCode = ConvertUtils.errorCodeType2ClientResultCode(code);
                    if (resultCode == ClientResultCode.SUCCESS) {
                        // Set before the poller starts; a false value left by an earlier logout
                        // would otherwise end the new poller's loop at once.
                        isRunningFrond = true;
                        // CONNECTED is recorded without notifying app listeners, so they only hear
                        // about later status changes.
                        updateConnectionStatus(ConnectionStatus.CONNECTED, false, -1);
                        this.accountInfo = accountInfo;
                        // The network receiver is registered on each successful login, and a
                        // successful logout unregisters it.
                        startNetstatCheck();
                        // A new throttle list for each login drops the attempts recorded under an
                        // earlier session.
                        keepAliveContacts = new ArrayList<>();
                        isFrond = true;
                        // The poller checks the foreground state every 500 ms. When the app
                        // returns to the foreground after a background re-register was refused, it
                        // raises BACKGROUND_TO_FROND through notifyRegState, which re-registers
                        // without the throttle. It holds reRegisterLock while doing so;
                        // notifyRegState takes the same lock again, which Java monitors allow on
                        // the same thread.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                // Ends once logout clears isRunningFrond or a later login starts another poller.
                                while (isRunningFrond && frondPoller == this) {
                                    // An interrupt only cuts one sleep short; the loop keeps going
                                    // while both of its conditions hold.
                                    try {
                                        Thread.sleep(500);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    // Only a change from background to foreground takes this
                                    // branch; every other poll just records the current state. The
                                    // throttle list is cleared because isInvokeReRegister does not
                                    // limit attempts in the foreground.
                                    if (!isFrond && isRunningForeground(mContext)) {
                                        isFrond = true;
                                        synchronized (reRegisterLock) {
                                            keepAliveContacts.clear();
                                            // The flag is read and reset under reRegisterLock, the
                                            // lock isInvokeReRegister runs under when it sets it,
                                            // so one refused attempt leads to one re-register on
                                            // return.
                                            if (isInvokeReconnect) {
                                                isInvokeReconnect = false;
                                                notifyRegState(StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND, "logoffOwn", -1);
                                            }
                                        }

                                    } else {
                                        isFrond = isRunningForeground(mContext);
                                    }
                                }
                            }
                        };
                        // Publishing the new thread makes any poller left from an earlier login
                        // see that it is no longer current and exit on its next check.
                        frondPoller = thread;
                        thread.start();
                    }
                    LogWriter.i("exit login method; resultCode = " + resultCode);
                }
            }
        } else {
            // Reached when the account name, password or domain is empty; traced and reported the
            // same way as a null argument.
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_LOGIN, ErrorCodeType.NULL_PARAM,
                    "", startTime, "", "", "", false);
            resultCode = ClientResultCode.PARAM_ERROR;
        }
        return resultCode;
    }

    /**
     * 退出
     *
     * @return 退出结果
     */
    public ClientResultCode logout() {
        // Everything runs under mLock, so concurrent logouts do not overlap their hangups or the
        // state logout.
        synchronized (mLock) {
            // Cleared first, so the foreground poller stops even if the state logout below fails.
            isRunningFrond = false;
            LogWriter.i("enter logout method, currentCallState = " + currentCallState);
            long startTime = LogTraceUtils.getCurrentTime();
            // Each call the SDK lists is hung up through the current state before the account logs
            // out. App listeners get a HangupCallEvent with reason NORMAL and code 200 for each
            // call, whatever that hangup returned.
            List<PhoneCallInfo> phoneCallInfos = ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
            if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
                PhoneCallInfo callInfo;
                for (int i = 0; i < phoneCallInfos.size(); i++) {
                    callInfo = phoneCallInfos.get(i);
                    if (callInfo != null) {
                        startTime = LogTraceUtils.getCurrentTime();
                        LogWriter.i("before logout hangup; callid = " + callInfo.getCallId());
                        ErrorCodeType errorCodeType = currentCallState.hangup(callInfo.getCallId());
                        ClientResultCode code = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                        LogWriter.i("before logout over; result = " + code);
                        LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HANGUP, errorCodeType, callInfo.getCallId(), startTime, "", "", "", false);
                        HangupCallEvent disconnectedCallEvent = new HangupCallEvent();
                        CallHangupReason clientHangupStatus = CallHangupReason.NORMAL;
                        int hanupCode = 200;
                        disconnectedCallEvent.setHangupCode(hanupCode);
                        disconnectedCallEvent.setHangupStatus(clientHangupStatus);
                        disconnectedCallEvent.setPhoneCallInfo(callInfo);
                        notifyPhoneEvent(disconnectedCallEvent);
                    }
                }
            }

            // Reset so that the logout trace measures only the state logout, not the hangups
            // above.
            startTime = LogTraceUtils.getCurrentTime();
            ErrorCodeType errorCodeType = currentCallState.logout();
            ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
            LogWriter.i("exit logout method, resultCode = " + resultCode);
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_LOGOUT, errorCodeType, "", startTime, "", "", "", false);
            // Only a successful logout unregisters the network receiver, frees the UBT environment
            // and calls ThreadPoolHandler.destory; after a failure these are left as they were.
            if (resultCode == ClientResultCode.SUCCESS) {
                stopNetstatCheck();
                LogTraceManager.getInstance().freeUBTEnv();
                ThreadPoolHandler.destory();
            }
            return resultCode;
        }

    }

    /**
     * 设置是否上传质量参数
     *
     * @param enable true表示上传，否则不上传
     */
    public void setCallQualityEnable(boolean enable) {
        // The flag is kept here and also pushed to CommonUtils.
        isCallQualityEnable = enable;
        CommonUtils.setEnableCallQualityReport(isCallQualityEnable);
    }

    /**
     * 对外提供的事件回调监听接口
     *
     * @param listener 回调监听
     */
    public void addEventListener(final IPhoneEventListener listener) {
        LogWriter.i("enter addEventListener method, listener = " + listener);
        // The add runs later on the request executor, so the listener may not be in place when
        // this method returns; a listener already in the list is not added twice.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (!listeners.contains(listener)) {
                        listeners.add(listener);
                    }
                }
            }
        });
    }

    public void removeEventListener(final IPhoneEventListener listener) {
        LogWriter.i("enter removeEventListener method, listener = " + listener);
        // Like addEventListener, the removal runs later on the request executor, and a listener
        // not in the list is ignored.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    if (listeners.contains(listener)) {
                        listeners.remove(listener);
                    }
                }
            }
        });
    }

    /**
     * 呼出
     *
     * @param calledNumber 被叫号码
     * @param uui          9001#ABC或普通UUI
     * @param callBack     调用的结果回调监听
     */
    public void makeCall(final String calledNumber, final String uui, final ResultCallBack<PhoneCallInfo> callBack) {
        // Shorthand that treats the UUI as needing encoding.
        makeCall(calledNumber, uui, true, callBack);
    }

    /**
     * 呼出
     *
     * @param calledNumber 被叫号码
     * @param uui          9001#ABC或普通UUI
     * @param isUuiEncrypt uui是否需要加密，如果是9001#ABC数据下发则不需要加密，
     *                     如果需要传递其它数据则需要加密
     * @param callBack     调用的结果回调监听
     */
    public void makeCall(final String calledNumber,
                         final String uui,
                         final boolean isUuiEncrypt,
                         final ResultCallBack<PhoneCallInfo> callBack) {
        LogWriter.i("enter makeCall method; calledNumber = " + calledNumber + ", uui = " + uui
                + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        //参数校验
        if (TextUtils.isEmpty(calledNumber)) {
            // An empty number fails on the caller's thread, and the callback runs there too rather
            // than on an executor.
            LogWriter.w("calledNumber is null, makecall failed");
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, "calledNumber is null");
            }
            String callingSipId = CommonUtils.getSipId();
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_MAKECALL, ErrorCodeType.NULL_PARAM,
                    "", startTime, callingSipId, calledNumber, "", false);
        } else {
            // The UUI length is checked on the caller's thread. With encoding on, the encodeHex
            // form must be shorter than 200 characters; with it off, the raw text must be. For
            // example, an unencoded UUI of exactly 200 characters is rejected.
            if (!TextUtils.isEmpty(uui)) {
                boolean isUUIIllegal = false;
                if (isUuiEncrypt) {
                    String hexUUI = CallInfoUtils.encodeHex(uui);
                    if (hexUUI.length() >= 200) {
                        isUUIIllegal = true;
                    }
                } else {
                    if (uui.length() >= 200) {
                        isUUIIllegal = true;
                    }
                }
                if (isUUIIllegal) {
                    LogWriter.w("uui is too long, make call failed");
                    if (callBack != null) {
                        callBack.onResult(ClientResultCode.PARAM_ERROR, null, "uui is too long");
                    }
                    String callingSipId = CommonUtils.getSipId();
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_MAKECALL, ErrorCodeType.NULL_PARAM,
                            "", startTime, callingSipId, calledNumber, "", false);
                    return;
                }
            }
            // The SDK call and the callback both run on the request executor thread.
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String tempUui = "";
                    if (!TextUtils.isEmpty(uui)) {
                        if (isUuiEncrypt) {
                            // The text sent is made by encodeUUI, a different method from the
                            // encodeHex used for the length check above.
                            tempUui = CallInfoUtils.encodeUUI(uui);
                        } else {
                            tempUui = uui;
                        }
                    }
                    //呼出
                    ErrorTypeAndUUID errorTypeAndUUID = currentCallState.makeCall(calledNumber, tempUui);
                    ErrorCodeType errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                    ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                    String callId = "";
                    PhoneCallInfo phoneCallInfo = null;
                    // A null result from the state gives OTHER_FAILED and a null PhoneCallInfo.
                    // Otherwise the info is built here, not read from the SDK: ALERTING state, the
                    // client UUID as call id, and the calling number only if a login has succeeded
                    // and stored accountInfo.
                    if (errorTypeAndUUID != null) {
                        callId = errorTypeAndUUID.getClientUUID();
                        errorCodeType = errorTypeAndUUID.getErrorCodeType();
                        resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                        phoneCallInfo = new PhoneCallInfo();
                        phoneCallInfo.setCallState(ClientCallState.ALERTING);
                        phoneCallInfo.setCallId(errorTypeAndUUID.getClientUUID());
                        phoneCallInfo.setCalledNumber(calledNumber);
                        if (accountInfo != null) {
                            phoneCallInfo.setCallingNumber(accountInfo.getAccountName());
                        }
                    } else {
                        resultCode = ClientResultCode.OTHER_FAILED;
                    }
                    String callingSipId = CommonUtils.getSipId();
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_MAKECALL, errorCodeType, callId, startTime, callingSipId, calledNumber, "", false);
                    LogWriter.i("exit makeCall method, resultCode = " + resultCode);
                    //应用层反馈呼出结果
                    if (callBack != null) {
                        callBack.onResult(resultCode, phoneCallInfo, null);
                    }
                }
            });
        }
    }

    /**
     * 接听操作，只有来电才有效
     *
     * @param callBack
     */
    public void answer(final ResultCallBack<PhoneCallInfo> callBack) {
        LogWriter.i("enter answer method; currentCallState = " + currentCallState);
        // There is no argument check: the current state picks the call to answer, and the returned
        // UUID is used to read that call's info back from the SDK through getCallInfo.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                ErrorTypeAndUUID errorTypeAndUUID = currentCallState.answer();
                ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                PhoneCallInfo phoneCallInfo = null;
                String callId = "";
                String callingSipId = "";
                String calledSipId = CommonUtils.getSipId();
                ErrorCodeType errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                if (errorTypeAndUUID != null) {
                    errorCodeType = errorTypeAndUUID.getErrorCodeType();
                    resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    phoneCallInfo = getCallInfo(errorTypeAndUUID.getClientUUID());
                    callId = errorTypeAndUUID.getClientUUID();
                    if (phoneCallInfo != null) {
                        callingSipId = phoneCallInfo.getCallingNumber();
                    }
                } else {
                    resultCode = ClientResultCode.OTHER_FAILED;
                }
                LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_ANSWER, errorCodeType, callId, startTime, callingSipId, calledSipId, "", false);
                LogWriter.i("exit answer method, resultCode = " + resultCode);
                //应用层反馈结果
                if (callBack != null) {
                    callBack.onResult(resultCode, phoneCallInfo, null);
                }
            }
        });
    }

    /**
     * 通话保持；
     * 只有通话中才有效
     *
     * @param callId   通话ID
     * @param callBack 调用结果回调
     */
    public void hold(final String callId, final ResultCallBack callBack) {
        LogWriter.i("enter hold method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        // An empty callId fails on the caller's thread; otherwise the state's hold runs on the
        // request executor, and the callback carries only the result code.
        if (TextUtils.isEmpty(callId)) {
            LogWriter.w("callId is null, hold failed");
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HOLD, ErrorCodeType.NULL_PARAM,
                    callId, startTime, "", "", "", false);
        } else {
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ErrorCodeType errorCodeType = currentCallState.hold(callId);
                    ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    LogWriter.i("exit hold method, resultCode = " + resultCode);
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HOLD, errorCodeType, callId, startTime, "", "", "", false);
                    if (callBack != null) {
                        callBack.onResult(resultCode, null, null);
                    }
                }
            });
        }
    }

    /**
     * 恢复通话；
     * 只有保持才有效
     *
     * @param callId   通话ID
     * @param callBack 结果回调监听
     */
    public void retrieve(final String callId, final ResultCallBack callBack) {
        LogWriter.i("enter retrieve method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        // Same pattern as hold: PARAM_ERROR on the caller's thread for an empty id, otherwise the
        // state's retrieve on the request executor.
        if (TextUtils.isEmpty(callId)) {
            LogWriter.w("callId is null, retrieve failed");
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_RETRIEVE, ErrorCodeType.NULL_PARAM,
                    callId, startTime, "", "", "", false);
        } else {
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ErrorCodeType errorCodeType = currentCallState.retrieve(callId);
                    ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    LogWriter.i("exit retrieve method, resultCode = " + resultCode);
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_RETRIEVE, errorCodeType, callId, startTime, "", "", "", false);
                    if (callBack != null) {
                        callBack.onResult(resultCode, null, null);
                    }
                }
            });
        }
    }

    /**
     * 挂断通话
     *
     * @param callId
     * @param callBack
     */
    public void hangup(final String callId, final ResultCallBack callBack) {
        LogWriter.i("enter hangup method; callId = " + callId + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        // Same pattern as hold. Unlike logout, this path sends no HangupCallEvent to app
        // listeners.
        if (TextUtils.isEmpty(callId)) {
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HANGUP, ErrorCodeType.NULL_PARAM,
                    callId, startTime, "", "", "", false);
        } else {
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ErrorCodeType errorCodeType = currentCallState.hangup(callId);
                    ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    LogWriter.i("exit hangup method, resultCode = " + resultCode);
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HANGUP, errorCodeType, callId, startTime, "", "", "", false);
                    if (callBack != null) {
                        callBack.onResult(resultCode, null, null);
                    }
                }
            });
        }
    }

    /**
     * 盲转
     *
     * @param calledNumber 被转号码
     * @param uui          9001#ABC或普通UUI
     * @param callId       需要被转的通话
     * @param callBack     转移结果回调
     */
    private void transfer(final String calledNumber,
                            final String uui,
                            final String callId,
                            final ResultCallBack<PhoneCallInfo> callBack) {
        LogWriter.i("enter transfer method; calledNumber = " + calledNumber + ", uui = "
                + uui + ", callId = " + callId + ", currentCallState = " + currentCallState);
        if (TextUtils.isEmpty(calledNumber) || TextUtils.isEmpty(callId)) {
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
        } else {
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    String tempUui = "";
                    if (!TextUtils.isEmpty(uui)) {
                        tempUui = uui;
                    }
                    ErrorTypeAndUUID errorTypeAndUUID = currentCallState.transfer(calledNumber, tempUui, callId);
                    LogWriter.i("exit transfer method, resultCode = " + errorTypeAndUUID);
                    ClientResultCode resultCode = ClientResultCode.OTHER_FAILED;
                    PhoneCallInfo phoneCallInfo = null;
                    if (errorTypeAndUUID != null) {
                        resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorTypeAndUUID.getErrorCodeType());
                        phoneCallInfo = new PhoneCallInfo();
                        phoneCallInfo.setCallId(errorTypeAndUUID.getClientUUID());
                    }
                    if (callBack != null) {
                        callBack.onResult(resultCode, phoneCallInfo, null);
                    }
                }
            });
        }
    }

    /**
     * 咨询转移
     *
     * @param activeCallId 活动的通话ID
     * @param holdCallId   保持的通话ID
     * @param callBack     方法执行结果回调
     */
    public void transfer(final String activeCallId,
                         final String holdCallId,
                         final ResultCallBack callBack) {
        LogWriter.i("enter transfer method; activeCallId = " + activeCallId + ", holdCallId = " + holdCallId
                + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        // Both ids are required; the trace records the active and held ids in its calling and
        // called slots.
        if (TextUtils.isEmpty(activeCallId) || TextUtils.isEmpty(holdCallId)) {
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_TRANSFER, ErrorCodeType.NULL_PARAM,
                    "", startTime, activeCallId, holdCallId, "", false);
        } else {
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    ErrorCodeType errorCodeType = currentCallState.transfer(activeCallId, holdCallId);
                    ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    LogWriter.i("exit transfer method, resultCode = " + resultCode);
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_TRANSFER, errorCodeType, "", startTime, activeCallId, holdCallId, "", false);
                    if (callBack != null) {
                        callBack.onResult(resultCode, null, null);
                    }
                }
            });
        }
    }

    /**
     * 发起三方
     *
     * @param activeCallId 活动的通话ID
     * @param callIds      保持的通话IDs
     * @param callBack     方法执行结果回调
     */
    public void conference(final String activeCallId,
                           final List<String> callIds,
                           final ResultCallBack callBack) {
        LogWriter.i("enter sendDTMF method; activeCallId = " + activeCallId + ", callIds = " + callIds
                + ", currentCallState = " + currentCallState);
        final long startTime = LogTraceUtils.getCurrentTime();
        // A null or empty id list fails before the executor is used.
        if (TextUtils.isEmpty(activeCallId) || callIds == null || callIds.size() == 0) {
            if (callBack != null) {
                callBack.onResult(ClientResultCode.PARAM_ERROR, null, null);
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_CONFERENCE, ErrorCodeType.NULL_PARAM, "", startTime, activeCallId, "", "", false);
            return;
        }
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // callIds is read on the worker thread after this method returns, so later changes
                // to the caller's list change the request.
                ErrorCodeType errorCodeType = currentCallState.conference(activeCallId, callIds);
                ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                LogWriter.i("exit conference method, resultCode = " + resultCode);
                // Only the first held id is written to the trace.
                LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_CONFERENCE, errorCodeType, "", startTime, activeCallId, callIds.get(0), "", false);
                if (callBack != null) {
                    callBack.onResult(resultCode, null, null);
                }
            }
        });
    }

    /**
     * 发送按键
     *
     * @param callId
     * @param dtmf
     * @return
     */
    public ClientResultCode sendDTMF(String callId, String dtmf) {
        LogWriter.i("enter sendDTMF method; callId = " + callId + ", dtmf = " + dtmf + ", currentCallState = " + currentCallState);
        long startTime = LogTraceUtils.getCurrentTime();
        // Runs on the caller's thread and returns the mapped code directly; the DTMF string goes
        // into the trace's calling slot.
        if (TextUtils.isEmpty(callId) || TextUtils.isEmpty(dtmf)) {
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_DTMF, ErrorCodeType.NULL_PARAM, callId, startTime, dtmf, "", "", false);
            return ClientResultCode.PARAM_ERROR;
        }
        ErrorCodeType errorCodeType = currentCallState.sendDTMF(callId, dtmf);
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
        LogWriter.i("exit sendDTMF method, resultCode = " + resultCode);
        LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_DTMF, errorCodeType, callId, startTime, dtmf, "", "", false);
        return resultCode;
    }

    /**
     * 静音，解除，等于开麦与关麦的区别
     *
     * @param isMute
     * @return
     */
    public ClientResultCode setMute(boolean isMute) {
        LogWriter.i("enter setMute method; isMute = " + isMute + ", currentCallState = " + currentCallState);
        long startTime = LogTraceUtils.getCurrentTime();
        // Takes no call id, so the current state decides which audio is muted; the flag is also
        // written into the trace's boolean slot.
        ErrorCodeType errorCodeType = currentCallState.setMute(isMute);
        ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
        LogWriter.i("exit setMute method, resultCode = " + resultCode);
        LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_MUTE, errorCodeType, "", startTime, "", "", "", isMute);
        return resultCode;
    }

    /**
     * 根据通话ID获取设备库层的电话
     *
     * @param callId 通话ID
     * @return 通话信息
     */
    public PhoneCallInfo getCallInfo(String callId) {
        LogWriter.i("enter getCallInfo mehtod; callId = " + callId);
        // Reads the SDK's native record and converts it to the wrapper model; a null from the SDK
        // gives null.
        com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = phoneSDK.getPhoneCallInfo(callId);
        PhoneCallInfo callInfo = null;
        if (phoneCallInfo != null) {
            callInfo = ConvertUtils.phoneCallInfo2PhoneCallInfo(phoneCallInfo);
        }
        LogWriter.i("exit getCallInfo mehtod; phoneCallInfo = " + callInfo);
        return callInfo;
    }

    /**
     * 获取所有的通话信息
     *
     * @return 返回所有当前所有的通话消息,List
     */
    public List<PhoneCallInfo> getCallInfos() {
        LogWriter.i("enter getCallInfos mehtod;");
        // The list is built from the SDK's current call vector through ConvertUtils on each call.
        PhoneCallInfoVector phoneCallInfoVector = phoneSDK.getAllCallInfo();
        List<PhoneCallInfo> phoneCallInfos = ConvertUtils.phoneCallInfoVector2List(phoneCallInfoVector);
        LogWriter.i("exit getCallInfos mehtod; phoneCallInfos = " + phoneCallInfos);
        return phoneCallInfos;
    }

    /**
     * 获取质量量化参数信息
     *
     * @param callId 通话ID
     * @return
     */
    private CallQuality getCallQuality(String callId) {
        LogWriter.i("enter getCallQuality mehtod; callId = " + callId);
        // Used by onChanged; an empty id returns null without asking the state.
        if (TextUtils.isEmpty(callId)) {
            return null;
        } else {
            return currentCallState.getCallQuality(callId);
        }
    }

    @Override
    public void handleEvent(final PhoneEvent event) {
        // Entry point for native events. A null event is only logged. EVT_DUMP becomes
        // CallStatistics for app listeners; any other event is converted to an IPhoneEvent and
        // passed to the internal listeners on this same thread.
        if (event == null) {
            LogWriter.i("handleEvent; event is null ");
        } else {
            LogWriter.i("handleEvent; event = " + event.getEventId());
            if (event.getEventId() == EventIdType.EVT_DUMP) {
                notifyCallStatistics(ConvertUtils.phoneEvent2Statistics(event));
            } else {
                // Disconnect events are only logged here for their code; they still go through the
                // general conversion below.
                if (event.getEventId() == EventIdType.EVT_DISCONNECT_CALL) {
                    DisconnectEvent disconnectEvent = DisconnectEvent.typeCastPhoneEvent(event);
                    LogWriter.i("handleDisconnectEvent; codeNumber = " + disconnectEvent.getCodeNumber());
                }
                IPhoneEvent evt = ConvertUtils.phoneEvent2PhoneEvent(event);
                handleEvent(evt);
            }
        }
    }

    private void handleEvent(IPhoneEvent evt) {
        // Internal listeners run on the SDK's calling thread while the list lock is held, so add
        // and remove calls wait until they return.
        synchronized (phoneEventListeners) {
            LogWriter.i("handleEvent , size = " + phoneEventListeners.size());
            for (InnerPhoneEventListener listener : phoneEventListeners) {
                if (listener != null) {
                    listener.handleEvent(evt);
                }
            }
        }
    }

    @Override
    public void notifyRegState(StatusCodeByPjsip code, String reason, int expiresSec) {
        // Every registration status is traced with the current foreground state. Only
        // DETECT_LOGOFF and BACKGROUND_TO_FROND can lead to a re-register, and the poller also
        // calls this directly with BACKGROUND_TO_FROND.
        LogWriter.d("enter notifyRegState method; statusCodeByPjsip = " + code.swigValue() + ", reason = " + reason);
        LogTraceUtils.logConnectStatusChangeEvent(code.swigValue(), isRunningForeground(mContext) ? "frond" : "background");
        // 心跳超时或后台变前台时尝试重新注册
        if (code == StatusCodeByPjsip.SC_PJSIP_DETECT_LOGOFF
                || code == StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND) {
            synchronized (reRegisterLock) {
                // BACKGROUND_TO_FROND always re-registers. DETECT_LOGOFF re-registers only when
                // isInvokeReRegister allows it, and that call also records the attempt. The
                // reRegisterLock makes the status check and the switch to CONNECTING one step, so
                // concurrent triggers start at most one reRegister.
                if (code == StatusCodeByPjsip.SC_PJSIP_BACKGROUND_TO_FROND || (code == StatusCodeByPjsip.SC_PJSIP_DETECT_LOGOFF && isInvokeReRegister())) {
                    ConnectionStatus status = ConnectionStatus.CONNECTING;
                    LogWriter.d("currentConnStatus = " + currentConnStatus + ", status = " + status);
                    // CONNECTING means a reRegister run is already going. The status stays so
                    // until that run ends in CONNECTED or in DISCONNECTED.
                    if (currentConnStatus != status) {
                        // CONNECTING is the only case, and the only value status can hold here;
                        // the app hears CONNECTING before the retry run is queued.
                        switch (status) {
                            case CONNECTING:
                                updateConnectionStatus(status, true, -1);
                                reRegister();
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Set when a background re-register is refused; the poller reads and clears it under
     * reRegisterLock when the app next returns to the foreground.
     */
    private boolean isInvokeReconnect = false;

    /**
     * Throttles re-registers in the background. In the foreground it allows the attempt and clears
     * the record. In the background, once more than four attempts are recorded and the first and
     * last lie closer together than the window, it refuses and sets isInvokeReconnect; otherwise
     * it records this attempt and allows it. With the defaults 50 and 6000 the window is (50+5)*5
     * + 6*6 + 150 + 180 = 641 seconds.
     */
    private boolean isInvokeReRegister() {
        boolean isInvoke = true;
        if (isRunningForeground(mContext)) {
            isInvoke = true;
            keepAliveContacts.clear();
        } else if (keepAliveContacts.size() > 4
                && keepAliveContacts.get(keepAliveContacts.size() - 1).getTimeSec() - keepAliveContacts.get(0).getTimeSec() < (keepAliveSend + 5) * 5 + (registerSignalTimeout / 1000) * 6 + 150 + 180) {
            // Example: records at 0, 100, 200, 300 and 400 seconds give size 5 and a span of 400,
            // under 641, so this attempt is refused; five records spread over 700 seconds let it
            // through and add a sixth.
            isInvoke = false;
            isInvokeReconnect = true;
        } else {
            // An allowed background attempt is stamped with the counter, the foreground flag and
            // the time in seconds. The list grows until a foreground check or a new login clears
            // it, so the span is measured from the oldest record since then.
            Date date = new Date();
            KeepAliveContact keepliveContact = new KeepAliveContact();
            keepliveContact.setCount(countReg++);
            keepliveContact.setFrond(isRunningForeground(mContext));
            keepliveContact.setTimeSec(date.getTime() / 1000);
            keepAliveContacts.add(keepliveContact);
            isInvoke = true;
        }
        return isInvoke;
    }

    void notifyPhoneEvent(final IPhoneEvent event) {
        // App listeners run on the callback executor while the listeners lock is held, so the list
        // does not change during the loop and add or remove tasks wait for it.
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    LogWriter.i("will notify event; listeners size = " + listeners.size());
                    for (final IPhoneEventListener listener : listeners) {
                        listener.handleEvent(event);
                    }
                }
            }
        });
    }

    void notifyCallQualite(final CallQuality quality) {
        // The quality data is traced once before any listener runs.
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    LogWriter.i("will notify call quality; listeners size = " + listeners.size());
                    LogTraceUtils.logVoiceQuality(quality);
                    for (final IPhoneEventListener listener : listeners) {
                        listener.reportCallQuality(quality);
                    }
                }
            }
        });
    }

    void notifyAudioStreamTimeout() {
        // onChanged calls this only while the CommonUtils notify flag is unset, and sets the flag
        // right after.
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    LogWriter.i("will audio stream timeout; listeners size = " + listeners.size());
                    for (final IPhoneEventListener listener : listeners) {
                        listener.onAudioStreamTimeout();
                    }
                }
            }
        });
    }

    void notifyCallStatistics(final CallStatistics statistics) {
        // The statistics are traced once before any listener runs.
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    LogWriter.i("will notify call statistics; listeners size = " + listeners.size());
                    LogTraceUtils.logCallStatistics(statistics);
                    for (final IPhoneEventListener listener : listeners) {
                        listener.reportCallStatistics(statistics);
                    }
                }
            }
        });
    }

    void notifyConnectStatus(final ConnectionStatus statusType, final int reconnectTimes) {
        // The change is traced with the attempt count, while listeners receive only the status.
        ThreadPoolHandler.getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    LogTraceUtils.logConnectStatusChanged(statusType.name(), reconnectTimes);
                    LogWriter.i("will notify connect status; listeners size = " + listeners.size());
                    for (final IPhoneEventListener listener : listeners) {
                        listener.onConnectStatusChanged(statusType);
                    }
                }
            }
        });
    }

    private void startNetstatCheck() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for connectivity and Wi-Fi state broadcasts; a registration error is only
        // logged, leaving network changes unwatched.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        // The receiver's first-broadcast flag is set again before each registration.
        networkChangedReceiver.setFirstReceiveBroadcast(true);
        try {
            mContext.registerReceiver(networkChangedReceiver, intentFilter);
        } catch (Exception e) {
            LogWriter.e("startNetstatCheck exception.");
        }
    }

    private void stopNetstatCheck() {
        try {
            // Android throws when unregistering a receiver that is not registered; the exception
            // is logged and ignored.
            mContext.unregisterReceiver(networkChangedReceiver);
        } catch (Exception e) {
            LogWriter.e("stopNetstatCheck exception: " + e.getMessage());
        }
    }

    void onNetworkChanged() {
        try {
            LogWriter.d("enter onNetworkChanged method;");
            // Entry point for network changes; the SDK calls run on the request executor instead
            // of the calling thread.
            ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    invokeIpAddressChanged();
                }
            });
        } catch (Exception e) {
            LogWriter.e("onNetworkChanged exception: " + e.getMessage());
        }
    }

    private boolean invokeIpAddressChanged() {
        boolean result = false;
        // The SDK is told about the change only once the state has left CLIENT_NOLOGIN; before
        // that the method returns true without calling it.
        if (currentCallState != null && currentCallState.getCallState() != ClientCallStateEnum.CLIENT_NOLOGIN) {
            long startTime = System.currentTimeMillis();
            LogWriter.i("action registerThread start");
            // The executor thread is registered with the SDK before ipAddressChanged, as
            // reRegister also does before its SDK calls.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action ipAddressChanged start");
            result = phoneSDK.ipAddressChanged();
            LogWriter.i("action ipAddressChanged end; result = " + result);
            ErrorCodeType errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
            if (result) {
                errorCodeType = ErrorCodeType.SUCCESS;
            }
            LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_IPCHANGE, errorCodeType, "", startTime, "", "", "", false);
        } else {
            LogWriter.w("invoke ipAddressChanged not allowed");
            result = true;
        }
        return result;
    }

    @Override
    public void onChanged(long duration) {
        // Called by TimerManager with the running duration. While no audio-timeout notice has been
        // sent, the received packet count is turned into a timeout count; reaching exactly the
        // configured audioStreamTimeout sends one notice and sets the flag, so later ticks skip
        // this block. A count of -1 from the state skips the check.
        if (!CommonUtils.getNotifyRtpTimeout()) {
            int pktSize = currentCallState.getRxPkt();
            if (pktSize != -1) {
                int timeoutTimes = CallInfoUtils.getRtpTimeoutTimes(pktSize);
                LogWriter.i("enter onChanged method; timeoutTimes = " + timeoutTimes + "; pktSize = " + pktSize);
                if (timeoutTimes == CommonUtils.getAudioStreamTimeout()) {
                    notifyAudioStreamTimeout();
                    CommonUtils.setNotifyRtpTimeout(true);
                }
            }
        }

        // Quality is pushed for durations divisible by 5, including 0: 10 reports and 12 does not.
        // Only the call returned by getConnecttedCall is measured, and only if it has a client
        // UUID.
        if (duration % 5 == 0) {
            // 定时通知应用层回调应具备的质量相关的参数
            PhoneCallInfoVector pcis = phoneSDK.getAllCallInfo();
            com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = CallInfoUtils.getConnecttedCall(pcis);
            if (phoneCallInfo != null && !TextUtils.isEmpty(phoneCallInfo.getClientUUID())) {
                CallQuality qualityInfo = getCallQuality(phoneCallInfo.getClientUUID());
                if (qualityInfo != null) {
                    notifyCallQualite(qualityInfo);
                }
            }
        }
    }

    @Override
    public void handleSipSignalEvent(PhoneEvent event) {
        if (event != null) {
            EventIdType eventType = event.getEventId();
            // Native signalling, exception and call-state events are only traced; other event ids
            // match no case and are ignored.
            switch (eventType) {
                case EVT_SIP_SIGNAL_SEND:
                case EVT_SIP_SIGNAL_RECEIVED:
                    LogTraceUtils.logNativeCommunication(event);
                    break;
                case EVT_OPERATION_EXCEPTION:
                    OperationExceptionEvent exEvent = OperationExceptionEvent.typeCastPhoneEvent(event);
                    LogTraceUtils.logNativeException(exEvent);
                    break;
                case EVT_CALL_STATE_CHANGE:
                    CallStateChangeEvent callstatechange = CallStateChangeEvent.typeCastPhoneEvent(event);
                    LogTraceUtils.logNativeCallStatus(callstatechange);
                    break;
            }
        }
    }

    private void handleStateOnConnStateChange(ConnectionStatus status) {
        PhoneCallInfoVector pcis = phoneSDK.getAllCallInfo();
        if (pcis != null && pcis.size() > 0) {
            if (status == ConnectionStatus.KICKED_OFFLINE) {
                if (currentCallState.getCallState() != ClientCallStateEnum.CLIENT_KICKOFF) {
                    currentCallState.updateCallState(currentCallState.createCallState(ClientCallStateEnum.CLIENT_KICKOFF));
                }
            } else if (status == ConnectionStatus.DISCONNECTED) {
                if (currentCallState.getCallState() != ClientCallStateEnum.CLIENT_DISCONNECT) {
                    currentCallState.updateCallState(currentCallState.createCallState(ClientCallStateEnum.CLIENT_DISCONNECT));
                }
            }
        } else {
            asyncLogout();
        }
    }

    /**
     * 注册失败，在重新注册不成功的情况下，先关闭通话，然后执行退出操作
     */
    private void handleDisconnectState(int reconnectTimes) {
        long startTime = 0;
        // Called after every reRegister attempt has failed. An underway call gets up to 24 checks
        // 500 ms apart, about 12 seconds, to leave that state; an interrupted sleep ends the wait
        // early. Then each remaining call is hung up, logout runs, and only a successful logout
        // reports DISCONNECTED with the attempt count.
        if (getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
            for (int i = 0; i < 24; i++) {
                try {
                    Thread.sleep(500);
                    if (getCallState().getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY) {
                        break;
                    }
                } catch (Exception ex) {
                    break;
                }
            }
        }
        // These hangups send no HangupCallEvent; logout below sends one for each call the SDK
        // still lists.
        List<PhoneCallInfo> phoneCallInfos = ConvertUtils.phoneCallInfoVector2List(phoneSDK.getAllCallInfo());
        if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
            PhoneCallInfo callInfo;
            for (int i = 0; i < phoneCallInfos.size(); i++) {
                callInfo = phoneCallInfos.get(i);
                if (callInfo != null) {
                    startTime = LogTraceUtils.getCurrentTime();
                    LogWriter.i("handleDisconnectState will hangup; callid = " + callInfo.getCallId());
                    ErrorCodeType errorCodeType = currentCallState.hangup(callInfo.getCallId());
                    ClientResultCode resultCode = ConvertUtils.errorCodeType2ClientResultCode(errorCodeType);
                    LogWriter.i("handleDisconnectState hangup over; result = " + resultCode);
                    LogTraceUtils.commonLogApiInvoke(LogTraceUtils.INVOKE_API_HANGUP, errorCodeType, callInfo.getCallId(), startTime, "", "", "", false);
                }
            }
        }
        ClientResultCode resultCode = logout();
        if (resultCode == ClientResultCode.SUCCESS) {
            updateConnectionStatus(ConnectionStatus.DISCONNECTED, true, reconnectTimes);
        }
    }

    protected void asyncLogout() {
        // Queues logout on the request executor and drops its result.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                logout();
            }
        });
    }

    private void updateConnectionStatus(ConnectionStatus status, boolean needNotifyApp, int reconnectTimes) {
        LogWriter.i("enter updateConnectionStatus method; current status = " + currentConnStatus + "; new status = " + status);
        // A status is stored, and optionally sent to app listeners, only when it differs from the
        // current one; setting the same status again does nothing, which is what stops
        // notifyRegState from starting a second run while CONNECTING.
        if (currentConnStatus != status) {
            currentConnStatus = status;
            if (needNotifyApp) {
                notifyConnectStatus(currentConnStatus, reconnectTimes);
            }
        }
    }

    private void reRegister() {
        LogWriter.i("enter reRegister method");
        // The retry runs on the request executor. With a proxy set it retries the same account up
        // to 6 times. Without one it retries 6 times if calls exist, or else walks the server list
        // fetched for reconnection. Success reports CONNECTED; running out of attempts hands over
        // to handleDisconnectState.
        ThreadPoolHandler.getRequestExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ErrorCodeType errorCodeType;
                boolean isRegsiterFailure = true;
                // Counts registerAccount calls; the count goes to the status trace and to
                // handleDisconnectState.
                int reconnectTimes = 0;
                try {
                    if (!TextUtils.isEmpty(mSipAccountInfo.getProxy())) {
                        LogWriter.i("action registerThread start proxy is not empty");
                        phoneSDK.registerThread();
                        LogWriter.i("action registerThread end proxy is not empty");
                        // Delays grow by 2 seconds: 0, 2, 4, 6, 8 and 10 seconds before attempts 1
                        // to 6, so six failures sleep 30 seconds in total, plus each
                        // registerAccount's own waiting.
                        for (int index = 0; index < 6; index++) {
                            long sleepTime = index * 2 * 1000;
                            Thread.sleep(sleepTime);
                            reconnectTimes++;
                            errorCodeType = registerAccount(mSipAccountInfo);
                            if (errorCodeType == ErrorCodeType.SUCCESS) {
                                isRegsiterFailure = false;
                                break;
                            }
                        }

                    } else {
                        LogWriter.i("action registerThread start");
                        phoneSDK.registerThread();
                        LogWriter.i("action registerThread end");
                        LogWriter.i("action getAllCallInfo start");
                        // With calls present the current proxy is kept and the same six-step
                        // backoff is used; the server list is consulted only when the SDK lists no
                        // call.
                        PhoneCallInfoVector callInfoVector = phoneSDK.getAllCallInfo();
                        LogWriter.i("action getAllCallInfo end; size = " + (callInfoVector == null ? "0" : String.valueOf(callInfoVector.size())));
                        CommonUtils.getClientEnvironment();
                        if (callInfoVector != null && callInfoVector.size() > 0) {
                            for (int index = 0; index < 6; index++) {
                                long sleepTime = index * 2 * 1000;
                                Thread.sleep(sleepTime);
                                reconnectTimes++;
                                errorCodeType = registerAccount(mSipAccountInfo);
                                if (errorCodeType == ErrorCodeType.SUCCESS) {
                                    isRegsiterFailure = false;
                                    break;
                                }
                            }
                        } else {
                            // A new server list is fetched for this account and channel. An empty
                            // or null reply keeps the list from an earlier fetch; with no list at
                            // all no attempt is made, and the run ends as a failure with zero
                            // attempts.
                            List<SBCServerInfo> mSbcServerInfosTemps = HttpHandler.getSBCServerInfo(mSipAccountInfo.getAccount(), CommonUtils.getChannel(), "RECONNECT");
                            if (mSbcServerInfosTemps != null && mSbcServerInfosTemps.size() != 0) {
                                mSbcServerInfos = mSbcServerInfosTemps;
                            }
                            if (mSbcServerInfos != null) {
                                // The first server gets up to 4 attempts, each after its
                                // delaytime, and each later server gets one. Example with three
                                // servers that all fail: 4 + 1 + 1 = 6 attempts. The loop
                                // condition stops at the first success.
                                for (int index = 0; index < mSbcServerInfos.size() && isRegsiterFailure; index++) {
                                    String proxy = mSbcServerInfos.get(index).getPublicIp();
                                    // The proxy is written into the shared mSipAccountInfo, so
                                    // after the loop it holds the last server tried, and a later
                                    // run takes the first branch because the proxy is then
                                    // non-empty.
                                    mSipAccountInfo.setProxy(proxy);
                                    long delayTime = mSbcServerInfos.get(index).delaytime;
                                    if (index == 0) {
                                        for (int i = 0; i < 4; i++) {
                                            Thread.sleep(delayTime);
                                            reconnectTimes++;
                                            errorCodeType = registerAccount(mSipAccountInfo);
                                            if (errorCodeType == ErrorCodeType.SUCCESS) {
                                                isRegsiterFailure = false;
                                                break;
                                            }
                                        }
                                    } else {
                                        Thread.sleep(delayTime);
                                        reconnectTimes++;
                                        errorCodeType = registerAccount(mSipAccountInfo);
                                        if (errorCodeType == ErrorCodeType.SUCCESS) {
                                            isRegsiterFailure = false;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (isRegsiterFailure) {
                        handleDisconnectState(reconnectTimes);
                    } else {
                        updateConnectionStatus(ConnectionStatus.CONNECTED, true, reconnectTimes);
                    }
                } catch (Exception ex) {
                    // An exception, including an interrupted sleep, ends the run before either
                    // outcome. DISCONNECTED is then reported if the status is still CONNECTING,
                    // so notifyRegState can start another run later.
                    LogWriter.e("reRegister throw exception; message = " + ex.getMessage());
                    if (currentConnStatus == ConnectionStatus.CONNECTING) {
                        updateConnectionStatus(ConnectionStatus.DISCONNECTED, true, reconnectTimes);
                    }
                }
            }
        });
    }

    private ErrorCodeType registerAccount(SipAccountInfo sipAccountInfo) {
        ErrorCodeType errorCodeType;
        // Repeats while the SDK answers SWITCHING_NETWORK, sleeping 500 ms between tries, for at
        // most 60 tries, about 30 seconds. Any other code returns at once. Running out of tries,
        // or any exception, gives SWITCHING_NETWORK, which the callers count as a failed attempt.
        for (int i = 0; i < 60; i++) {
            try {
                LogWriter.i("action updateRegisterAccount start");
                errorCodeType = phoneSDK.updateRegisterAccount(sipAccountInfo);
                LogWriter.i("action updateRegisterAccount end; errorCodeType = " + errorCodeType);
                if (errorCodeType != ErrorCodeType.SWITCHING_NETWORK) {
                    return errorCodeType;
                } else {
                    Thread.sleep(500);
                }
            } catch (Exception ex) {
                LogWriter.e("registerAccount throw exception; message = " + ex.getMessage());
                break;
            }
        }
        errorCodeType = ErrorCodeType.SWITCHING_NETWORK;
        return errorCodeType;
    }

    private void updateSipAccountInfo(String sipAccounId, String password, String registrar, String proxy) {
        // The copy is created once, with the client id from getDeviceId; later logins overwrite
        // only account, password, registrar and proxy, which also replaces a proxy set by an
        // earlier reRegister.
        if (mSipAccountInfo == null) {
            mSipAccountInfo = new SipAccountInfo();
            mSipAccountInfo.setClientId(DeviceUtils.getDeviceId(CommonUtils.getContext()));
        }
        mSipAccountInfo.setAccount(sipAccounId);
        mSipAccountInfo.setPassword(password);
        mSipAccountInfo.setRegistrar(registrar);
        mSipAccountInfo.setProxy(proxy);
    }

    static {
        // Loads the native library when the class is initialised, before create can build the SDK.
        System.loadLibrary("phoneclient");
    }
}
