/*
 * Converts events, call records and result codes from the phoneclient layer into the wrapper SDK's
 * own event, model and enum types. phoneEvent2PhoneEvent turns incoming, connect and disconnect
 * events into wrapper events that carry a PhoneCallInfo. Dump events go instead to
 * phoneEvent2CallQuality and phoneEvent2Statistics, which parse the dump text through
 * DumpInfoUtils. phoneCallInfoVector2List hands each element to phoneCallInfo2PhoneCallInfo, which
 * in turn maps the call state through callState2ClientCallState. All methods are static and share
 * no state; six of the eight return null for null or unsuitable input, while the two enum mappers
 * fall back to a default constant for values they do not list.
 */
package com.ctrip.basebiz.phonesdk.wrap.utils;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.ConnectCallEvent;
import com.ctrip.basebiz.phoneclient.DisconnectEvent;
import com.ctrip.basebiz.phoneclient.DumpEvent;
import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.EventIdType;
import com.ctrip.basebiz.phoneclient.HangupStatus;
import com.ctrip.basebiz.phoneclient.IncomingCallEvent;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 转换用的工具类<br>
 */
public class ConvertUtils {
    // 用于PhoneEvent转换IPhoneEvent
    public static IPhoneEvent phoneEvent2PhoneEvent(PhoneEvent phoneEvent) {
        // Stays null for a null event or for any event id other than the three cases below, so
        // callers must null-check the result.
        IPhoneEvent iPhoneEvent = null;
        if (phoneEvent != null) {
            EventIdType eventId = phoneEvent.getEventId();
            // Switching on an enum throws NullPointerException if getEventId returns null.
            switch (eventId) {
                case EVT_INCOMING_CALL: {
                    // The wrapper event created next has the same simple name as this phoneclient
                    // type, which is why it is written fully qualified.
                    IncomingCallEvent callEvent = IncomingCallEvent.typeCastPhoneEvent(phoneEvent);
                    com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent
                            incomingCallEvent = new com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent();
                    PhoneCallInfo info = new PhoneCallInfo();
                    info.setCallingNumber(callEvent.getCalling());
                    info.setCalledNumber(callEvent.getCalled());
                    info.setCallId(callEvent.getClientUUID());
                    // Only the incoming path fills the display name and UUI; the connect and
                    // disconnect paths copy just the two numbers and the call id.
                    info.setDisplayName(callEvent.getDisplayName());
                    String uui = callEvent.getUUI();
                    // TextUtils.isEmpty is true for both null and "", so a missing UUI is stored
                    // as "" and never as null.
                    if (TextUtils.isEmpty(uui)) {
                        uui = "";
                    } else {
                        // 以00C8开头的UUI需要解码
                        if (uui.startsWith("00C8") || uui.startsWith("00c8")) {
                            uui = CallInfoUtils.decodeUUI(uui);
                        }
                    }
                    info.setUui(uui);

                    incomingCallEvent.setPhoneCallInfo(info);
                    iPhoneEvent = incomingCallEvent;
                    break;
                }
                case EVT_CONNECT_CALL: {
                    // A connect event is surfaced to callers as an AnswerCallEvent that carries
                    // calling number, called number and call id.
                    ConnectCallEvent connectCallEvent = ConnectCallEvent.typeCastPhoneEvent(phoneEvent);
                    PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
                    phoneCallInfo.setCallingNumber(connectCallEvent.getCalling());
                    phoneCallInfo.setCalledNumber(connectCallEvent.getCalled());
                    phoneCallInfo.setCallId(connectCallEvent.getClientUUID());

                    AnswerCallEvent answerCallEvent = new AnswerCallEvent();
                    answerCallEvent.setPhoneCallInfo(phoneCallInfo);
                    iPhoneEvent = answerCallEvent;
                    break;
                }
                case EVT_DISCONNECT_CALL: {
                    DisconnectEvent disconnectEvent = DisconnectEvent.typeCastPhoneEvent(phoneEvent);
                    PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
                    phoneCallInfo.setCallingNumber(disconnectEvent.getCalling());
                    phoneCallInfo.setCalledNumber(disconnectEvent.getCalled());
                    phoneCallInfo.setCallId(disconnectEvent.getClientUUID());

                    HangupCallEvent disconnectedCallEvent = new HangupCallEvent();
                    // The numeric code is read once, serves as the fallback classifier below and
                    // is also stored unchanged on the event.
                    int hangupCode = disconnectEvent.getCodeNumber();
                    CallHangupReason hangupReason;
                    // The hangup status takes priority over the numeric code: the code ranges are
                    // consulted only when the status matches none of the seven values listed. For
                    // example, status REJECT with code 603 yields REJECT rather than the
                    // destination-failure reason.
                    if (disconnectEvent.getHangupStatus() == HangupStatus.NOANSWER) {
                        hangupReason = CallHangupReason.NOANSWER;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.REJECT) {
                        hangupReason = CallHangupReason.REJECT;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.NORMAL) {
                        hangupReason = CallHangupReason.NORMAL;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.CANCEL) {
                        hangupReason = CallHangupReason.CANCEL;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.BUSY) {
                        hangupReason = CallHangupReason.BUSY;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.NOT_FOUND) {
                        // A NOT_FOUND status is reported to callers as OFF_LINE.
                        hangupReason = CallHangupReason.OFF_LINE;
                    } else if (disconnectEvent.getHangupStatus() == HangupStatus.REQUEST_TIMEOUT) {
                        hangupReason = CallHangupReason.REQUEST_TIMEOUT;
                    } else if (hangupCode == 403) {
                        hangupReason = CallHangupReason.FORBIDDEN;
                    } else if (hangupCode == 481) {
                        hangupReason = CallHangupReason.SERVER_NOSESSION;
                    } else if (400 <= hangupCode && hangupCode < 500) {
                        hangupReason = CallHangupReason.CLIENT_RESPONSES_FAILURE;
                    } else if (500 <= hangupCode && hangupCode < 600) {
                        hangupReason = CallHangupReason.SERVER_RESPONSES_FAILURE;
                    } else if (600 <= hangupCode && hangupCode < 700) {
                        hangupReason = CallHangupReason.HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE;
                    } else {
                        hangupReason = CallHangupReason.OTHER;
                    }

                    // Both the raw code and the derived reason are kept, so callers can still
                    // inspect the exact code behind OTHER or a range-based reason.
                    disconnectedCallEvent.setHangupCode(hangupCode);
                    disconnectedCallEvent.setHangupStatus(hangupReason);
                    disconnectedCallEvent.setPhoneCallInfo(phoneCallInfo);
                    iPhoneEvent = disconnectedCallEvent;
                    break;
                }
                default:
                    break;
            }

        }

        return iPhoneEvent;
    }

    // 用于PhoneEvent转CallQuality
    public static CallQuality phoneEvent2CallQuality(PhoneEvent phoneEvent) {
        CallQuality callQuality = null;
        // Only EVT_DUMP events produce a result; a null event or any other event id returns null.
        if (phoneEvent != null && phoneEvent.getEventId() == EventIdType.EVT_DUMP) {
            DumpEvent dumpEvent = DumpEvent.typeCastPhoneEvent(phoneEvent);
            callQuality = new CallQuality();
            String dumpInfo = dumpEvent.getDumpInfo();
            callQuality.setCallId(dumpEvent.getClientUUID());
            // The same dump string is parsed once per metric; these six fields match those filled
            // by dumpInfo2CallQuality, so both paths yield comparable objects.
            callQuality.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dumpInfo));
            callQuality.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dumpInfo));
            callQuality.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dumpInfo));
            callQuality.setRxLost(DumpInfoUtils.getRxLostFromDump(dumpInfo));
            callQuality.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dumpInfo));
            callQuality.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dumpInfo));
        }
        return callQuality;

    }

    // 用于Dump2CallQuality
    public static CallQuality dumpInfo2CallQuality(String callId, String dumpInfo) {
        // Same field set as phoneEvent2CallQuality, but built from a call id and raw dump text
        // supplied directly; null or empty input for either argument returns null before any
        // parser runs.
        CallQuality callQuality = null;
        if (!TextUtils.isEmpty(callId) && !TextUtils.isEmpty(dumpInfo)) {
            callQuality = new CallQuality();
            callQuality.setCallId(callId);
            callQuality.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dumpInfo));
            callQuality.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dumpInfo));
            callQuality.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dumpInfo));
            callQuality.setRxLost(DumpInfoUtils.getRxLostFromDump(dumpInfo));
            callQuality.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dumpInfo));
            callQuality.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dumpInfo));
        }
        return callQuality;

    }

    // 用于PhoneEvent转CallStatistics
    public static CallStatistics phoneEvent2Statistics(PhoneEvent phoneEvent) {
        CallStatistics dumpStatistics = null;
        // Like phoneEvent2CallQuality, this accepts only EVT_DUMP events and returns null
        // otherwise.
        if (phoneEvent != null && phoneEvent.getEventId() == EventIdType.EVT_DUMP) {
            DumpEvent dumpEvent = DumpEvent.typeCastPhoneEvent(phoneEvent);
            dumpStatistics = new CallStatistics();
            String dumpInfo = dumpEvent.getDumpInfo();
            dumpStatistics.setCallId(dumpEvent.getClientUUID());
            // The statistics object is a superset of the quality fields, adding duration, code,
            // sampling rate, packet and byte counts, min and max jitter and loss periods, and
            // transmit-side missed and lost counts.
            dumpStatistics.setDuration(DumpInfoUtils.getCallDurationFromDump(dumpInfo));
            dumpStatistics.setCode(DumpInfoUtils.getCodeFromDump(dumpInfo));
            dumpStatistics.setSamplingRate(DumpInfoUtils.getSamplingRateFromDump(dumpInfo));
            dumpStatistics.setRxPackages(DumpInfoUtils.getRxPackagesFromDump(dumpInfo));
            dumpStatistics.setRxBytes(DumpInfoUtils.getRxBytesFromDump(dumpInfo));
            dumpStatistics.setRxLost(DumpInfoUtils.getRxLostFromDump(dumpInfo));
            dumpStatistics.setRxMaxLossPeriod(DumpInfoUtils.getRxMaxLostPeriodFromDump(dumpInfo));
            dumpStatistics.setRxAvgLossPeriod(DumpInfoUtils.getRxAvgLostPeriodFromDump(dumpInfo));
            dumpStatistics.setRxMinLossPeriod(DumpInfoUtils.getRxMinLostPeriodFromDump(dumpInfo));
            dumpStatistics.setRxMinJitter(DumpInfoUtils.getRxMinJitterFromDump(dumpInfo));
            dumpStatistics.setRxMaxJitter(DumpInfoUtils.getRxMaxJitterFromDump(dumpInfo));
            dumpStatistics.setRxSpeed(DumpInfoUtils.getRxSpeedFromDump(dumpInfo));
            dumpStatistics.setRxAvgJitter(DumpInfoUtils.getRxAvgJitterFromDump(dumpInfo));
            dumpStatistics.setRxMissed(DumpInfoUtils.getRxMissedFromDump(dumpInfo));
            dumpStatistics.setTxSpeed(DumpInfoUtils.getTxSpeedFromDump(dumpInfo));
            dumpStatistics.setTxPackages(DumpInfoUtils.getTxPackagesFromDump(dumpInfo));
            dumpStatistics.setTxBytes(DumpInfoUtils.getTxBytesFromDump(dumpInfo));
            dumpStatistics.setTxMissed(DumpInfoUtils.getTxMissedFromDump(dumpInfo));
            dumpStatistics.setTxLost(DumpInfoUtils.getTxLostFromDump(dumpInfo));
        }
        return dumpStatistics;

    }

    // 用于PhoneCallInfoVector转List<PhoneCallInfo>
    public static List<PhoneCallInfo> phoneCallInfoVector2List(PhoneCallInfoVector phoneCallInfoVector) {
        List<PhoneCallInfo> phoneCallInfoList = null;
        // A null or empty vector returns null, not an empty list.
        if (phoneCallInfoVector != null && phoneCallInfoVector.size() > 0) {
            phoneCallInfoList = new ArrayList<PhoneCallInfo>();
            // size() is re-read on every pass; null elements are skipped, so the list can be
            // shorter than the vector, e.g. three entries with one null give two items.
            for (int i = 0; i < phoneCallInfoVector.size(); i++) {
                com.ctrip.basebiz.phoneclient.PhoneCallInfo phoneCallInfo = phoneCallInfoVector.get(i);
                if (phoneCallInfo != null) {
                    phoneCallInfoList.add(phoneCallInfo2PhoneCallInfo(phoneCallInfo));
                }
            }
        }
        return phoneCallInfoList;
    }

    // 用于phoneclient的PhoneCallInfo转PhoneCallInfo
    public static PhoneCallInfo phoneCallInfo2PhoneCallInfo(com.ctrip.basebiz.phoneclient.PhoneCallInfo callinfo) {
        PhoneCallInfo phoneCallInfo = null;
        if (callinfo != null) {
            phoneCallInfo = new PhoneCallInfo();
            // The state goes through callState2ClientCallState, whose switch throws
            // NullPointerException if getCallState returns null.
            phoneCallInfo.setCallState(callState2ClientCallState(callinfo.getCallState()));
            phoneCallInfo.setCallId(callinfo.getClientUUID());
            phoneCallInfo.setUui(callinfo.getUui());
            phoneCallInfo.setCallingNumber(callinfo.getCalling());
            phoneCallInfo.setCalledNumber(callinfo.getCalled());
        }
        return phoneCallInfo;
    }

    // 用于ErrorCodeType转ClientResultCode
    public static ClientResultCode errorCodeType2ClientResultCode(ErrorCodeType callerrorcode) {
        // OTHER_FAILED is the result for any error code not listed in the switch.
        ClientResultCode ret = ClientResultCode.OTHER_FAILED;
        // A null argument throws NullPointerException at this switch rather than reaching the
        // default.
        switch (callerrorcode) {
            // The plain success code and both alerting and connected successes all collapse into
            // SUCCESS, so callers cannot tell them apart.
            case SUCCESS:
            case RSN_SUCCESS_ALERTING:
            case RSN_SUCCESS_CONNECTED:
                ret = ClientResultCode.SUCCESS;
                break;
            case RSN_DEVICE_NO_READY:
                ret = ClientResultCode.DEVICE_UNREADY;
                break;
            // These two codes become FUNCTION_TIMEOUT, whereas RSN_FUNCTION_TIMEOUT below maps to
            // the separate IP_SERVICE_TIMEOUT.
            case RSN_ISNOT_RESPOND:
            case RSN_FUNCTION_RESPOND_TIMEOUT:
                ret = ClientResultCode.FUNCTION_TIMEOUT;
                break;
            case RSN_FUNCTION_TIMEOUT:
                ret = ClientResultCode.IP_SERVICE_TIMEOUT;
                break;
            case RSN_CALL_STATE_ERROR:
                ret = ClientResultCode.CALL_STATE_ERROR;
                break;
            case RSN_INVALID_CALL_ID:
                ret = ClientResultCode.INVALID_CALLID;
                break;
            // Both an exceptional exit and an event-send error are reported as the single
            // EXCEPTION result.
            case RSN_EXCEPTION_EXIT:
            case RSN_SEND_EVENT_ERROR:
                ret = ClientResultCode.EXCEPTION;
                break;
            case NULL_PARAM:
                ret = ClientResultCode.PARAM_ERROR;
                break;
            case RSN_LINK_NOT_UP:
                ret = ClientResultCode.LINK_NOT_UP;
                break;
            case ILLEGAL_OPERATION:
                ret = ClientResultCode.ILLEGAL_OPERATION;
                break;
            case AUDIO_INIT_FAILED:
                ret = ClientResultCode.AUDIO_INIT_FAILED;
                break;
            case SERVICE_UNAVAILABLE:
                ret = ClientResultCode.SERVICE_UNAVAILABLE;
                break;
            default:
                break;
        }
        return ret;
    }

    // 用于CallState转sdk对外ClientCallState属性
    public static ClientCallState callState2ClientCallState(CallState ccs) {
        // INITIALIZATION is both the mapping for NOSTATE and the fallback for any state not
        // listed; a null state throws at the switch.
        ClientCallState returnCcs = ClientCallState.INITIALIZATION;
        switch (ccs) {
            case NOSTATE:
                returnCcs = ClientCallState.INITIALIZATION;
                break;
            // CALLING and CONNECTING both become ORIGINATED, so a ClientCallState cannot be mapped
            // back to a unique CallState.
            case CALLING:
                returnCcs = ClientCallState.ORIGINATED;
                break;
            case INCOMING:
                returnCcs = ClientCallState.INCOMING;
                break;
            // EARLY is exposed as ALERTING, while CONFIRMED below is exposed as ANSWERED.
            case EARLY:
                returnCcs = ClientCallState.ALERTING;
                break;
            case CONNECTING:
                returnCcs = ClientCallState.ORIGINATED;
                break;
            case CONFIRMED:
                returnCcs = ClientCallState.ANSWERED;
                break;
            case HELD:
                returnCcs = ClientCallState.HELD;
                break;
            // CALL_DISCONNECTTED is matched under that exact constant name and reported as HANGUP.
            case CALL_DISCONNECTTED:
                returnCcs = ClientCallState.HANGUP;
                break;
            default:
                break;
        }
        return returnCcs;
    }
}
