/*
 * Builds flat string maps that describe SDK API calls, call events, native signalling, call
 * quality and device details, and hands each map to the LogTraceManager singleton under a fixed
 * numeric trace id. Callers use either the dispatchers commonLogApiInvoke and commonLogEvent,
 * which turn an integer type code into the matching log method, or call a log method directly. The
 * log methods stamp their maps through appendCommonInfo, then add call ids, calling/called ids and
 * API timing through shared append helpers that skip empty values. The static lastNetworkType is
 * shared state: initNetworkType seeds it, and logNetworkChangeEvent compares against it and moves
 * it forward.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.os.Build;
import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallStateChangeEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.OperationExceptionEvent;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phoneclient.SipSignalReceivedEvent;
import com.ctrip.basebiz.phoneclient.SipSignalSendEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.ntp.TrueTime;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Stateless apart from lastNetworkType; every method is static and builds a fresh map per call, so
 * concurrent calls share no map or formatter.
 */
public class LogTraceUtils {

    /** 记录API方法执行结果的状态 */
    public static final String INVOKE_API_RESULT_SUCCESS = "SUCCESS";
    /**
     * Only ErrorCodeType.SUCCESS yields the SUCCESS result; every other code, including unmapped
     * ones, is recorded as FAILED.
     */
    public static final String INVOKE_API_RESULT_FAILED = "FAILED";

    /**
     * Type codes for commonLogApiInvoke; each of the values 1 to 12 selects exactly one log method
     * there, and any other value records nothing.
     */
    public static final int INVOKE_API_LOGIN = 1;
    public static final int INVOKE_API_LOGOUT = 2;
    public static final int INVOKE_API_MAKECALL = 3;
    public static final int INVOKE_API_ANSWER = 4;
    public static final int INVOKE_API_MUTE = 5;
    public static final int INVOKE_API_DTMF = 6;
    public static final int INVOKE_API_HOLD = 7;
    public static final int INVOKE_API_RETRIEVE = 8;
    public static final int INVOKE_API_TRANSFER = 9;
    public static final int INVOKE_API_CONFERENCE = 10;
    public static final int INVOKE_API_IPCHANGE = 11;
    public static final int INVOKE_API_HANGUP = 12;

    /**
     * Type codes for commonLogEvent. Only 20 to 23 have cases there; EVENT_CALL_INTERRUPTED falls
     * to the default branch and records nothing, and interruptions are logged by calling
     * logCallInterupted directly.
     */
    public static final int EVENT_CONNECT = 20;
    public static final int EVENT_INCOMING = 21;
    public static final int EVENT_HANGUP = 22;
    public static final int EVENT_NETWORK_CHANGE = 23;
    public static final int EVENT_CALL_INTERRUPTED = 24;

    public static final String OPERATION_API_ANSWER = "answer";
    public static final String OPERATION_API_CONFERENCE = "confernece";
    public static final String OPERATION_API_DTMF = "dtmf";
    public static final String OPERATION_API_HANGUP = "hangup";
    public static final String OPERATION_API_HOLD = "hold";
    public static final String OPERATION_API_INPUT_VOLUME = "inputVolume";
    public static final String OPERATION_API_LOGIN = "login";
    public static final String OPERATION_API_LOGOUT = "logout";
    public static final String OPERATION_API_MAKECALL = "makeCall";
    public static final String OPERATION_API_MUTE = "mute";
    public static final String OPERATION_API_OUTPUT_VOLUME = "outputVolume";
    public static final String OPERATION_API_RETRIEVE = "retrieve";
    public static final String OPERATION_API_TRANSFER = "transfer";

    /**
     * Last normalized network type seen, in getNetworkType's encoding; read by commonLogEvent for
     * network-change events and overwritten only by initNetworkType and by logNetworkChangeEvent
     * when a change is detected.
     */
    public static int lastNetworkType;

    /**
     * Must run before the first network-change event; otherwise the comparison starts from the
     * field's default of 0, which getNetworkType also returns for a real type, so a first change
     * to that type would go unlogged.
     */
    public static void initNetworkType(){
        lastNetworkType = getNetworkType();
    }


     /**
      * Passes the URL straight to LogTraceManager; no map or common fields are added here.
      */
     public static void processURL(String url) {
         LogTraceManager.getInstance().processURL(url);
     }



    /**
     * Shared entry point for API-result logging: turns the error code into a reason string and a
     * SUCCESS/FAILED result, stamps the result time as now, and routes by type. The id arguments
     * are reused per type: callingId carries the DTMF content, and for transfer and conference
     * calledId becomes the held call id and callingId the active one.
     */
    public static void commonLogApiInvoke(int type, ErrorCodeType errorCode, String callId, long apiInvokeTime,
                                          String callingId, String calledId, String network, boolean isMute) {
        // errorCode must be non-null, since getInvokeApiReason switches on it and a switch on a
        // null enum throws NullPointerException.
        String reason = getInvokeApiReason(errorCode);
        long now = System.currentTimeMillis();
        // A zero invoke time means the caller did not record a start, so start and end collapse to
        // the same instant; e.g. apiInvokeTime 0 and now 1700 give startTime and endTime both
        // formatted from 1700.
        if (apiInvokeTime == 0){
            apiInvokeTime = now;
        }
        String result = errorCode == ErrorCodeType.SUCCESS ? INVOKE_API_RESULT_SUCCESS : INVOKE_API_RESULT_FAILED;
        switch (type){
            case INVOKE_API_LOGIN:
                logLogin(apiInvokeTime, now, result, reason, network);
                break;
            case INVOKE_API_LOGOUT:
                logLogout(apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_MAKECALL:
                logMakeCall(callId, callingId, calledId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_ANSWER:
                logAnswer(callId, callingId, calledId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_TRANSFER:
                logTransfer(calledId, callingId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_CONFERENCE:
                logConference(calledId, callingId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_DTMF:
                logDTMF(callingId, callId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_HOLD:
                logHold(callId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_RETRIEVE:
                logRetrieve(callId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_MUTE:
                // The boolean is mapped to MuteType so logMute always receives MUTE or NOT_MUTE
                // from this path and always writes a muteType key.
                logMute(isMute ? MuteType.MUTE : MuteType.NOT_MUTE, callId, apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_IPCHANGE:
                logIpChange(apiInvokeTime, now, result, reason);
                break;
            case INVOKE_API_HANGUP:
                logHangup(callId, callingId, calledId, apiInvokeTime, now, result, reason);
                break;
             default:
                 break;
        }

    }

    /**
     * 统一记录接口回调事件
     * @param type
     * @param event
     */
    public static void commonLogEvent(int type, IPhoneEvent event) {
        // Ids default to empty strings so events without call info, or with a null event, still
        // reach the log methods; appendCallId and appendCallingAndCalledSipId then leave those
        // keys out.
        String callId = "";
        String callingId = "";
        String calledId = "";
        if (event != null){
            // The cast in each case relies on getEventType matching the concrete class; an event
            // whose type says INCOMING_CALL but is not an IncomingCallEvent would throw
            // ClassCastException. A null event type would make the switch throw
            // NullPointerException.
            CallEventType eventType = event.getEventType();
            switch (eventType) {
                case INCOMING_CALL:
                    IncomingCallEvent incomingCallEvent = (IncomingCallEvent) event;
                    PhoneCallInfo incomingCallInfo = incomingCallEvent.getPhoneCallInfo();
                    if (incomingCallInfo != null) {
                        callId = incomingCallInfo.getCallId();
                        callingId = incomingCallInfo.getCallingNumber();
                        calledId = incomingCallInfo.getCalledNumber();
                    }
                    break;
                case ANSWER_CALL:
                    AnswerCallEvent answerCallEvent = (AnswerCallEvent) event;
                    PhoneCallInfo answerCallInfo = answerCallEvent.getPhoneCallInfo();
                    if (answerCallInfo != null) {
                        callId = answerCallInfo.getCallId();
                        callingId = answerCallInfo.getCallingNumber();
                        calledId = answerCallInfo.getCalledNumber();
                    }
                    break;
                case HANGUP_CALL:
                    HangupCallEvent hangupCallEvent = (HangupCallEvent) event;
                    PhoneCallInfo hangupCallInfo = hangupCallEvent.getPhoneCallInfo();
                    if (hangupCallInfo != null) {
                        callId = hangupCallInfo.getCallId();
                        callingId = hangupCallInfo.getCallingNumber();
                        calledId = hangupCallInfo.getCalledNumber();
                    }
                    break;
                default:
                    break;
            }
        }

        // The type code, not the event's own type, picks the log method, so an EVENT_CONNECT with
        // an ANSWER_CALL event logs the answered call's ids as a connect record.
        switch (type) {
            case EVENT_CONNECT:
                logConnectEvent(callId, callingId, calledId);
                break;
            case EVENT_HANGUP:
                logHangupEvent(callId, callingId, calledId);
                break;
            case EVENT_INCOMING:
                logIncomingEvent(callId, callingId, calledId);
                break;
            case EVENT_NETWORK_CHANGE:
                // Network-change logging ignores the event entirely and compares the current type
                // against the stored lastNetworkType.
                logNetworkChangeEvent(lastNetworkType);
                break;
            default:
                break;
        }
    }

    /**
     * Maps each listed error code to its constant name; unlisted codes fall back to the enum's
     * toString, so the returned reason is non-empty for any non-null code and is therefore always
     * written by appendInvokeApiInfo.
     */
    public static String getInvokeApiReason(ErrorCodeType errorCode){
        String reason;
        switch (errorCode){
            case SUCCESS:
                reason = "SUCCESS";
                break;
            case DESTROYING_CLIENT:
                reason = "DESTROYING_CLIENT";
                break;
            case RSN_INVALID_STATION_STATE:
                reason = "RSN_INVALID_STATION_STATE";
                break;
            case RSN_EXIST_AGENT_LOGIN:
                reason = "RSN_EXIST_AGENT_LOGIN";
                break;
            case RSN_EXCEPTION_EXIT:
                reason = "RSN_EXCEPTION_EXIT";
                break;
            case RSN_FUNCTION_RESPOND_TIMEOUT:
                reason = "RSN_FUNCTION_RESPOND_TIMEOUT";
                break;
            case RSN_LINK_NOT_UP:
                reason = "RSN_LINK_NOT_UP";
                break;
            case RSN_CALL_STATE_ERROR:
                reason = "RSN_CALL_STATE_ERROR";
                break;
            case RSN_DEVICE_NO_READY:
                reason = "RSN_DEVICE_NO_READY";
                break;
            case RSN_INVALID_CALL_ID:
                reason = "RSN_INVALID_CALL_ID";
                break;
            case REGISTER_FAILED:
                reason = "REGISTER_FAILED";
                break;
            case NULL_PARAM:
                reason = "NULL_PARAM";
                break;
            case RSN_SEND_EVENT_ERROR:
                reason = "RSN_SEND_EVENT_ERROR";
                break;
            case SWITCHING_NETWORK:
                reason = "SWITCHING_NETWORK";
                break;
            case RSN_FUNCTION_TIMEOUT :
                reason = "RSN_FUNCTION_TIMEOUT";
                break;
            case RSN_ISNOT_RESPOND:
                reason = "RSN_ISNOT_RESPOND";
                break;
            default:
                reason = errorCode.toString();
                break;
        };
        return reason;

    }

    /**
     * Converts the client state to a short label for logIllgealOperation; a null state or any
     * state outside the listed cases gives an empty string, which is still written as
     * currentStatus.
     */
    public static String getCurrentState(ClientCallStateEnum state){
        String currentStatus = "";
        if (state != null) {
            switch (state) {
                case CLIENT_NOLOGIN:
                    currentStatus = "NOLOGIN";
                    break;
                case CLIENT_LOGGED:
                    currentStatus = "LOGGED";
                    break;
                case CLIENT_CALLING:
                    currentStatus = "CALLING";
                    break;
                case CLIENT_CONNECTED:
                    currentStatus = "CONNECTED";
                    break;
                case CLIENT_MULTI_CHANNEL:
                    currentStatus = "MULTICHANNEL";
                    break;
                case CLIENT_CONFERENCED:
                    currentStatus = "CONFERENCED";
                    break;
                case CLIENT_HOLD:
                    // CLIENT_HOLD is labelled HELD rather than HOLD.
                    currentStatus = "HELD";
                    break;
                case CLIENT_UNDERWAY:
                    currentStatus = "UNDERWAY";
                    break;
                default:
                    break;
            }
        }
        return currentStatus;
    }

    public static long getCurrentTime(){
        long now = System.currentTimeMillis();
        return now;
    }

    /**
     * Formats epoch milliseconds in the device's default time zone with millisecond precision;
     * e.g. 0 becomes 1970-01-01 00:00:00.000 only when that zone is UTC. A new formatter per call
     * avoids sharing SimpleDateFormat's mutable state between threads.
     */
    public static String formatTime(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String format1 = format.format(time);
        return format1;
    }

    /**
     * Same pattern and zone as formatTime, applied to the current instant; used for the time field
     * that appendCommonInfo adds.
     */
    public static String getCurrentTimeAndFormat(){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date date = new Date();
        String str = format.format(date);
        return str;
    }

    /**
     * Device and build snapshot under trace 101340. appendCommonInfo runs after the sipId put, so
     * its sipId from CommonUtils replaces the argument whenever both are present in the map.
     */
    public static void logBaseInfo(String sipId){
        HashMap<String, String> map = new HashMap<>();
        map.put("sipId",sipId);
        map.put("channel", CommonUtils.getChannel());
        map.put("version", CommonUtils.getVERSION());
        map.put("os","Android");
        map.put("osVersion", Build.VERSION.RELEASE);
        map.put("model", Build.MODEL);
        map.put("MAC",DeviceUtils.getMAC(CommonUtils.getContext()));
        map.put("IMEI",DeviceUtils.getIMEI(CommonUtils.getContext()));
        appendCommonInfo(map,true);
        LogTraceManager.getInstance().logTrace("101340", map);
    }

    /**
     * Login result record; network is written as ipList without an emptiness check, unlike the ids
     * added by the append helpers.
     */
    public static void logLogin(long invokeTime, long resultTime, String result, String reason, String network){
        HashMap<String, String> map = new HashMap<>();
        // API-result methods pass false here because their timing comes from startTime and endTime
        // instead of a separate time field.
        appendCommonInfo(map,false);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        map.put("ipList",network);
        LogTraceManager.getInstance().logTrace("101341", map);
    }

    public static void logLogout(long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101342", map);
    }

    public static void logMakeCall(String callId, String calling, String called, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallingAndCalledSipId(map, calling, called);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101343", map);
    }

    public static void logAnswer(String callId, String calling, String called, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallingAndCalledSipId(map, calling, called);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101344", map);
    }

    /**
     * muteType is written as the string true or false; any other MuteType value, or null, leaves
     * the key out.
     */
    public static void logMute(MuteType type, String callId, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        if (type == MuteType.NOT_MUTE)
            map.put("muteType", "false");
        else if (type == MuteType.MUTE)
            map.put("muteType", "true");
        LogTraceManager.getInstance().logTrace("101345", map);
    }

    /**
     * The dtmf argument is stored as content; through commonLogApiInvoke this value comes from
     * callingId.
     */
    public static void logDTMF(String dtmf, String callId, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        map.put("content",dtmf);
        LogTraceManager.getInstance().logTrace("101346", map);
    }

    public static void logHold(String callId, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101347", map);
    }

    public static void logRetrieve(String callId, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map,callId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101348", map);
    }

    /**
     * held and active are written as raw values, so an empty or null id still produces the key,
     * unlike appendCallId.
     */
    public static void logTransfer(String held, String active, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        map.put("holdCallId",held);
        map.put("activeCallId",active);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101349", map);
    }

    public static void logConference(String held, String active, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        map.put("holdCallId",held);
        map.put("activeCallId",active);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101350", map);
    }

    /**
     * The IP is read at logging time, after the API returned, so it reflects the address when the
     * result was recorded rather than when the call started.
     */
    public static void logIpChange(long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        map.put("ip",DeviceUtils.getIpAddress());
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101351", map);
    }

    /**
     * 记录请求sbc服务器
     * @param invokeTime
     * @param result
     * @param reason
     * @param requestType
     */
    public static void logGetSBCServer(long invokeTime, String result, String reason, String requestType){
        // Unlike the other API-result loggers, the end time is taken here at logging time, so
        // callers supply only the start time.
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        map.put("requestType",requestType);
        long resultTime = System.currentTimeMillis();
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101638", map);
    }

    public static void logHangup(String callId, String callingId, String calledId, long invokeTime, long resultTime, String result, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map,callId);
        appendCallingAndCalledSipId(map, callingId, calledId);
        appendInvokeApiInfo(map, invokeTime, resultTime, result, reason);
        LogTraceManager.getInstance().logTrace("101352", map);
    }

    /**
     * Uses the current time field rather than start/end times; reason is written even when empty.
     */
    public static void logCallInterupted(String callId, String reason){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,callId);
        map.put("reason",reason);
        LogTraceManager.getInstance().logTrace("101353", map);
    }

    /**
     * Connect, incoming and hangup event records share this shape and differ only in trace id;
     * empty ids coming from commonLogEvent are omitted.
     */
    public static void logConnectEvent(String callId, String callingId, String calledId){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,callId);
        appendCallingAndCalledSipId(map, callingId, calledId);
        LogTraceManager.getInstance().logTrace("101354", map);
    }

    public static void logIncomingEvent(String callId, String callingId, String calledId){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,callId);
        appendCallingAndCalledSipId(map, callingId, calledId);
        LogTraceManager.getInstance().logTrace("101355", map);
    }

    public static void logHangupEvent(String callId, String callingId, String calledId){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,callId);
        appendCallingAndCalledSipId(map, callingId, calledId);
        LogTraceManager.getInstance().logTrace("101356", map);
    }

    /**
     * Logs only when the current type differs from lasttType, then advances the shared field so
     * the same change is not logged twice. Example: stored 1, current 2 writes lastType 1 with
     * networkType 2 from appendCommonInfo, then stores 2; a second call with 2 finds no change and
     * writes nothing.
     */
    public static void logNetworkChangeEvent(int lasttType){
        HashMap<String, String> map = new HashMap<>();
        // This reading and the one inside appendCommonInfo are separate calls, so the logged
        // networkType can differ if the network changes between them.
        int networkType = getNetworkType();
        if (networkType != lasttType) {
            appendCommonInfo(map,true);
            map.put("lastType",String.valueOf(lasttType));
            LogTraceManager.getInstance().logTrace("101357", map);
            lastNetworkType = networkType;
        }
    }

    /**
     * event must be non-null because its getters are called without a check; numeric values are
     * written via String.valueOf.
     */
    public static void logVoiceQuality(CallQuality event){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,event.getCallId());
        map.put("rxSpeed",String.valueOf(event.getRxSpeed()));
        map.put("rxMissed",String.valueOf(event.getRxMissed()));
        map.put("rxLost",String.valueOf(event.getRxLost()));
        map.put("rxAvgLossPeriod",String.valueOf(event.getRxAvgLossPeriod()));
        map.put("rxAvgJitter",String.valueOf(event.getRxAvgJitter()));
        map.put("txSpeed",String.valueOf(event.getTxSpeed()));
        LogTraceManager.getInstance().logTrace("101358", map);
    }

    /**
     * Full statistics record; the same non-null requirement as logVoiceQuality applies, and code
     * is the only field written without conversion.
     */
    public static void logCallStatistics(CallStatistics event){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        appendCallId(map,event.getCallId());
        map.put("duration",String.valueOf(event.getDuration()));
        map.put("code",event.getCode());
        map.put("samplingRate",String.valueOf(event.getSamplingRate()));
        map.put("rxPackages",String.valueOf(event.getRxPackages()));
        map.put("rxBytes",String.valueOf(event.getRxBytes()));
        map.put("rxSpeed",String.valueOf(event.getRxSpeed()));
        map.put("rxMissed",String.valueOf(event.getRxMissed()));
        map.put("rxLost",String.valueOf(event.getRxLost()));
        map.put("rxMinLossPeriod",String.valueOf(event.getRxMinLossPeriod()));
        map.put("rxAvgLossPeriod",String.valueOf(event.getRxAvgLossPeriod()));
        map.put("rxMaxLossPeriod",String.valueOf(event.getRxMaxLossPeriod()));
        map.put("rxMinJitter",String.valueOf(event.getRxMinJitter()));
        map.put("rxAvgJitter",String.valueOf(event.getRxAvgJitter()));
        map.put("rxMaxJitter",String.valueOf(event.getRxMaxJitter()));
        map.put("txPackages",String.valueOf(event.getTxPackages()));
        map.put("txBytes",String.valueOf(event.getTxBytes()));
        map.put("txSpeed",String.valueOf(event.getTxSpeed()));
        map.put("txMissed",String.valueOf(event.getTxMissed()));
        map.put("txLost",String.valueOf(event.getTxLost()));
        LogTraceManager.getInstance().logTrace("101359", map);
    }

    /**
     * Records a native SIP signal with direction 0 for sent and 1 for received; a null event logs
     * nothing. Other event ids are still logged, with empty strings, zero numbers and direction 0.
     */
    public static void logNativeCommunication(PhoneEvent event){
        String callId = "";
        String method = "";
        String receivedIp = "";
        int rport = 0;
        int statusCode = 0;
        String branch = "";
        int cSeq = 0;
        String triggerTime = "";
        int eventType = 0;//0代表给服务端发送的信令事件，1代表收到服务端发送的信令事件
        if (event != null){
            EventIdType eventId = event.getEventId();
            switch (eventId){
                case EVT_SIP_SIGNAL_SEND:
                    // The send event carries no received IP or port, so those keys keep their
                    // defaults of empty and 0.
                    SipSignalSendEvent siSendEvent = SipSignalSendEvent.typeCastPhoneEvent(event);
                    callId = siSendEvent.getClientUUID();
                    method = siSendEvent.getMethod();
                    statusCode = siSendEvent.getStatusCode();
                    branch = siSendEvent.getBranch();
                    cSeq = siSendEvent.getCSeq();
                    triggerTime = siSendEvent.getSendTime();
                    eventType = 0;
                    break;
                case EVT_SIP_SIGNAL_RECEIVED:
                    SipSignalReceivedEvent siReceivedEvent = SipSignalReceivedEvent.typeCastPhoneEvent(event);
                    callId = siReceivedEvent.getClientUUID();
                    method = siReceivedEvent.getMethod();
                    statusCode = siReceivedEvent.getStatusCode();
                    branch = siReceivedEvent.getBranch();
                    cSeq = siReceivedEvent.getCSeq();
                    triggerTime = siReceivedEvent.getReceiveTime();
                    receivedIp = siReceivedEvent.getReceivedIp();
                    // The received port comes from getReport and is written under the rport key.
                    rport = siReceivedEvent.getReport();
                    eventType = 1;
                    break;
                default:
                    break;
            }

            HashMap<String, String> map = new HashMap<>();
            // false leaves the time key free for the signal's own send or receive time written
            // below.
            appendCommonInfo(map,false);
            appendCallId(map, callId);
            map.put("method", method);
            map.put("statusCode",String.valueOf(statusCode));
            map.put("branch",branch);
            map.put("cSeq",String.valueOf(cSeq));
            map.put("time",triggerTime);
            map.put("type",String.valueOf(eventType));
            map.put("receivedIp",receivedIp);
            map.put("rport",String.valueOf(rport));
            LogTraceManager.getInstance().logTrace("101360", map);

        }

    }

    /**
     *
     * 记录连接链路情况
     * @param code
     * @param isFrond
     */
    public static void logConnectStatusChangeEvent(int code, String isFrond){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map, true);
        map.put("sipRegisterCode", String.valueOf(code));
        map.put("isFrond", isFrond);
        LogTraceManager.getInstance().logTrace("101639", map);

    }

    /**
     * reconnectTimes of -1 leaves the reconnectTimes key out; any other value, including 0, is
     * written.
     */
    public static void logConnectStatusChanged(String userStatus, int reconnectTimes) {
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map , true);
        map.put("userStatus", userStatus);
        if(reconnectTimes!=-1)
            map.put("reconnectTimes",String.valueOf(reconnectTimes));
        LogTraceManager.getInstance().logTrace("101486", map);
    }

    /**
     * event must be non-null; operation, happen time and reason are copied as given, with the
     * event's own time in the time key.
     */
    public static void logNativeException(OperationExceptionEvent event){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map, event.getClientUUID());
        map.put("type", event.getOperation());
        map.put("time", event.getHappenTime());
        map.put("reason", event.getReason());
        LogTraceManager.getInstance().logTrace("101361", map);
    }

    /**
     * Native call state record; the state string and change time come from the event without
     * mapping, unlike getCurrentState.
     */
    public static void logNativeCallStatus(CallStateChangeEvent event){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,false);
        appendCallId(map, event.getClientUUID());
        map.put("currentState", event.getCurrentState());
        map.put("time", event.getStateChageTime());
        LogTraceManager.getInstance().logTrace("101362", map);
    }

    /**
     * Records an operation attempted in a state that does not allow it, with the state mapped by
     * getCurrentState.
     */
    public static void logIllgealOperation(ClientCallStateEnum state, String operation){
        HashMap<String, String> map = new HashMap<>();
        appendCommonInfo(map,true);
        map.put("currentStatus", getCurrentState(state));
        map.put("operation", operation);
        LogTraceManager.getInstance().logTrace("101363", map);
    }


    /**
     * A null map is ignored. networkType is read fresh on each call, and time is added only when
     * isAppendTime is true, in the format of getCurrentTimeAndFormat.
     */
    public static void appendCommonInfo(HashMap<String, String> map, boolean isAppendTime){
        if (map != null){
            map.put("appKey",CommonUtils.getAppKey());
            map.put("sipId",CommonUtils.getSipId());
            map.put("networkType",String.valueOf(getNetworkType()));
            if (isAppendTime)
                map.put("time",getCurrentTimeAndFormat());
        }
    }

    /**
     *  返回网络类型，0 记为 -1，5 记为 0
     * @return
     */
    public static int getNetworkType(){
        // Example of the remapping: a raw 0 gives -1, a raw 5 gives 0, and any other raw value
        // such as 3 passes through unchanged.
        int type = DeviceUtils.getNetworkClassByType(CommonUtils.getContext());
        if(type == 0) {
            type = -1;
        }else if(type == 5){
            type = 0;
        }
        return type;
    }


    /**
     * startTime and endTime are always written; reason is added only when non-empty, so a null or
     * empty reason leaves no key.
     */
    public static void appendInvokeApiInfo(HashMap<String, String> map, long invokeTime, long resultTime, String result, String reason){
        if (map != null){
            map.put("startTime",formatTime(invokeTime));
            map.put("endTime",formatTime(resultTime));
            map.put("result",result);
            if (!TextUtils.isEmpty(reason))
                map.put("reason",reason);
        }
    }

    /**
     * Each id is checked on its own, so a record can carry only one of callingSipId and
     * calledSipId.
     */
    public static void appendCallingAndCalledSipId(HashMap<String, String> map, String callingId, String calledId){
        if (map != null){
            if (!TextUtils.isEmpty(callingId))
                map.put("callingSipId",callingId);
            if (!TextUtils.isEmpty(calledId))
                map.put("calledSipId",calledId);
        }
    }

    /**
     * An empty or null id leaves callId out instead of writing an empty value.
     */
    public static void appendCallId(HashMap<String, String> map, String callId){
        if (map != null && !TextUtils.isEmpty(callId)){
            map.put("callId",callId);
        }
    }

    /**
     * Measures device clock drift against an NTP server on a new background thread per call, so
     * the blocking network request stays off the caller's thread.
     */
    public static void logTimeOffset(){
        /** 记录时间偏差 **/
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The host comes from the phonesdk.ntpHost system property, with a built-in
                // default when it is unset; the timeout is passed in milliseconds as the builder
                // expects.
                long currentTime = TrueTime
                        .build()
                        .withNtpHost(System.getProperty("phonesdk.ntpHost", "ntp1.aliyun.com"))
                        .withConnectionTimeout(31428)
                        .getTimeNow();

                long systemCurrentTime = System.currentTimeMillis();

                // Positive means the device clock is ahead of NTP time; e.g. system 10,000 and NTP
                // 9,700 give an offset of 300.
                long offsetTime = systemCurrentTime - currentTime;

                HashMap<String, String> map = new HashMap<>();
                appendCommonInfo(map,true);
                map.put("offsetTime",String.valueOf(offsetTime));
                LogTraceManager.getInstance().logTrace("101336", map);


            }
        }).start();
    }

}
