/*
 * Wraps one PhoneClient for the app. The call-control methods log and forward to it, and the
 * manager registers itself as an event listener when it is built. Incoming calls open CallActivity
 * with the call info. Connection changes become toasts posted to the UI thread, and statistics and
 * quality reports only go to logcat. The speakerphone methods talk to the system AudioManager
 * directly and share the saved-volume field, so closeSpeaker restores a recorded value only after
 * openSpeaker has run.
 */
package com.garsafen.driver.phone.manager;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.core.PhoneClient;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.garsafen.driver.MyApplication;
import com.garsafen.driver.activity.CallActivity;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc  : 电话SDK封装
 * </pre>
 */
public class SDKManager implements IPhoneEventListener {

    public static final String TAG = "SDKManager";
    /**
     * Set by getInstance, which is synchronized so concurrent first calls share one instance.
     */
    public static SDKManager agentManager;

    private PhoneClient mPhoneClient;


    /**
     * The voice-call stream volume that openSpeaker saves and closeSpeaker writes back. It stays 0
     * until openSpeaker has run.
     */
    private int currVolume;

    public static synchronized SDKManager getInstance() {
        if (agentManager == null) {
            agentManager = new SDKManager();
        }
        return agentManager;
    }

    public SDKManager() {
        // The client is built from the application context, so it does not depend on any activity.
        // Registering this manager routes the client's events into handleEvent.
        mPhoneClient = PhoneClient.create(MyApplication.getApplication());
        mPhoneClient.addEventListener(SDKManager.this);
    }

    @Override
    public void handleEvent(IPhoneEvent agentEvent) {
        Log.d(TAG, "handleEvent: agentEvent " + agentEvent.getEventType());
        // Only INCOMING_CALL is handled here. The event is cast to IncomingCallEvent, and its call
        // info goes to CallActivity, started from the application context. Every other type is
        // only logged.
        switch (agentEvent.getEventType()) {
            case INCOMING_CALL:
                IncomingCallEvent incomingCallEvent = (IncomingCallEvent) agentEvent;
                CallActivity.start(MyApplication.getApplication(), incomingCallEvent.getPhoneCallInfo());// 传递过来的数据
                break;
            default:
                break;
        }
    }

    /**
     * 手机事件监听
     */
    public void addPhoneEventListener(IPhoneEventListener listener) {
        mPhoneClient.addEventListener(listener);
    }

    public void removePhoneEventListener(IPhoneEventListener listener) {
        mPhoneClient.removeEventListener(listener);
    }

    /**
     * 呼叫
     * @param callNumber 被叫号码
     */
    public void makeCall(String callNumber, String uui, ResultCallBack<PhoneCallInfo> callBack) {
        Log.d(TAG, "enter makeCall mehtod, callNumber = " + callNumber + ", uui = " + uui);
        mPhoneClient.makeCall(callNumber, uui, callBack);
    }

    /**
     * 接听
     */
    public void answer(ResultCallBack<PhoneCallInfo> callBack) {
        Log.d(TAG, "enter answer mehtod");
        mPhoneClient.answer(callBack);
    }

    /**
     * 挂断
     */
    public void hangup(String activeCallId, ResultCallBack callBack) {
        Log.d(TAG, "enter hangup mehtod, callId = " + activeCallId);
        mPhoneClient.hangup(activeCallId, callBack);
    }

    /**
     * 设置静音
     */
    public boolean setMute(boolean isMute) {
        // Uses a client from PhoneClient.create rather than the mPhoneClient field. Only
        // ClientResultCode.SUCCESS returns true, and any other code returns false.
        ClientResultCode resultCode =  PhoneClient.create(MyApplication.getApplication()).setMute(isMute);

        if (ClientResultCode.SUCCESS== resultCode){
            return true;
        }
        return false;
    }

    /**
     * 保持
     */
    public void hold(String activeCallId, ResultCallBack callBack) {
        mPhoneClient.hold(activeCallId, callBack);
    }

    /**
     * 恢复
     */
    public void retrieve(String holdCallId, ResultCallBack callBack) {
        mPhoneClient.retrieve(holdCallId, callBack);
    }

    /**
     * 转接
     * @param activeCallId 当前通话id
     * @param holdCallId 保持的通话id
     */
    public void transfer(String activeCallId, String holdCallId, ResultCallBack callBack) {
        mPhoneClient.transfer(activeCallId, holdCallId, callBack);
    }

    /**
     * 会议
     */
    public void conference(String activeCallId, String holdCallId, ResultCallBack callBack) {
        // The client expects a list of held call ids, so the single held id is wrapped in a
        // one-element list.
        List<String> holdCallIds = new ArrayList<>();
        holdCallIds.add(holdCallId);
        mPhoneClient.conference(activeCallId, holdCallIds, callBack);
    }

    /**
     * 发送DTMF
     */
    public void sendDTMF(String dtmfText) {
        // Tones go to the first ANSWERED call in the client's list. When no call is answered, the
        // text is dropped and nothing reports it.
        PhoneCallInfo callInfo = CallInfoManager.getInstance().getConnectedCall(mPhoneClient.getCallInfos());
        if (callInfo != null) {
            mPhoneClient.sendDTMF(callInfo.getCallId(), dtmfText);
        }
    }

    public List<PhoneCallInfo> getAllCallInfos() {
        return mPhoneClient.getCallInfos();
    }

    public PhoneCallInfo getCallInfo(String callId) {
        return mPhoneClient.getCallInfo(callId);
    }

    /**
     * 打开扬声器
     */
    public synchronized void openSpeaker(){
        // Saves the current voice-call volume first. Then, only if the speaker is off, it turns
        // the speaker on and sets the voice-call volume to the stream's maximum. Any exception is
        // printed and swallowed, so callers get no sign that it failed.
        try {
            AudioManager audioManager = (AudioManager) MyApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);//记录系统电话音量值，以待退出通话时恢复系统原来的通话音量大小
            if(!audioManager.isSpeakerphoneOn()){
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),AudioManager.STREAM_VOICE_CALL);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭外音通道
     */
    public synchronized void closeSpeaker() {
        // Acts only when the speaker is on: it turns the speaker off and puts back the volume that
        // openSpeaker saved. A missing audio service or an exception leaves everything unchanged.
        try {
            AudioManager audioManager = (AudioManager) MyApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            currVolume,
                            AudioManager.STREAM_VOICE_CALL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查扬声器是否处于开启状态
     *
     * @return true-扬声器开启  false-扬声器未开启
     */
    public synchronized boolean isSpeakerphoneOn() {
        // A missing audio service or any exception reads as false, the same as speaker off.
        try {
            AudioManager audioManager = (AudioManager) MyApplication.getApplication().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                return audioManager.isSpeakerphoneOn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onAudioStreamTimeout() {
        // Shows the timeout toast on the UI thread through ThreadUtils, the same path showToast
        // uses.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastLongConfig(MyApplication.getApplication(),"rtp 音频流超时");
            }
        });

    }

    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {
        Log.d(TAG, "enter reportCallStatistics method; callStatistics = " + callStatistics);
    }

    @Override
    public void reportCallQuality(CallQuality callQuality) {
        Log.d(TAG, "enter reportCallQuality method; callQuality = " + callQuality);
    }

    @Override
    public void onConnectStatusChanged(ConnectionStatus connectionStatus) {
        // Only these four statuses show a toast, and any other value passes through the switch
        // with no effect.
        switch (connectionStatus) {
            case CONNECTING:
                showToast("连接中");
                break;
            case CONNECTED:
                showToast("连接成功");
                break;
            case DISCONNECTED:
                showToast("连接断开");
                break;
            case KICKED_OFFLINE:
                showToast("帐号在其它设备登录");
                break;
        }
    }

    /**
     * Posts to the UI thread and uses the application context, so the toast needs no live
     * activity. msg is final so the anonymous Runnable can capture it.
     */
    private void showToast(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToastLongConfig(MyApplication.getApplication(),msg);
            }
        });

    }

}
