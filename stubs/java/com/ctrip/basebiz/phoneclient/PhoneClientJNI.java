/*
 * Plain stand-in for the native phone engine (libphoneclient: a SIP/RTP stack behind SWIG), which
 * can't be had here. It holds every member that the SWIG proxies of this package call, each doing the
 * least that lets the calling code run: a struct's fields keep what is set on them, constructors and
 * calls that hand back a new struct give a fresh handle, other queries read as defaults (0, false, "")
 * and the rest does nothing. No call is placed and no event is raised. The app-key check in
 * PhoneClient.login refuses before any of it.
 */
package com.ctrip.basebiz.phoneclient;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public class PhoneClientJNI {

    /**
     * Handles come from this counter and run 1, 2, 3 in creation order, never 0, where the native
     * calls give C++ addresses.
     */
    private static long handles;
    private static final Map<String, Object> fields = Collections.synchronizedMap(new HashMap<String, Object>());

    private static void set(long h, String field, Object value) {
        // Keys join the handle's digits and the field name, so handle 12 and "init" give "12init";
        // every field name here starts with a letter, so two handles never share a key. The native
        // setters write into the C++ struct instead.
        fields.put(h + field, value);
    }

    private static <T> T get(long h, String field, T none) {
        Object v = fields.get(h + field);
        // A field never set reads as the caller's default, not as whatever the C++ constructor put
        // there. The cast is unchecked, so the default must have the type the setter stored:
        // Integer for int fields, Long for handles, which is why the handle fields pass 0L.
        return v == null ? none : (T) v;
    }

    // enum constants: each value is the constant's position in its enum
    public static int RSN_EXIST_STATION_LOGIN_get() { return 0; }
    /**
     * The native getters return the C++ enumerator values, which equal these positions only where
     * the C++ enum gives no value of its own.
     */
    public static int RSN_EXIST_AGENT_LOGIN_get() { return 1; }
    public static int RSN_INVALID_STATION_NO_get() { return 2; }
    public static int RSN_INVALID_AGENT_NO_get() { return 3; }
    public static int RSN_INVALID_STATION_STATE_get() { return 4; }
    public static int RSN_UNKNOWED_LOGIN_ERR_get() { return 5; }
    public static int RSN_WRONG_AGENT_PASSWORD_get() { return 6; }
    public static int RSN_MONITOR_DEVICE_ERROR_get() { return 7; }
    public static int RSN_INVALID_CALL_ID_get() { return 8; }
    public static int RSN_INVALID_CONNECTION_get() { return 9; }
    public static int RSN_DEVICE_NO_READY_get() { return 10; }
    public static int RSN_FUNCTION_TIMEOUT_get() { return 11; }
    public static int RSN_CALL_STATE_ERROR_get() { return 12; }
    public static int RSN_SEND_EVENT_ERROR_get() { return 13; }
    public static int RSN_MAX_DEVICEID_LENGTH_get() { return 14; }
    public static int RSN_ERROR_FUNCTION_CODE_get() { return 15; }
    public static int RSN_FUNCTION_RESPOND_TIMEOUT_get() { return 16; }
    public static int RSN_NO_DEFINE_FUNCTIONSTEP_get() { return 17; }
    public static int DESTROYING_CLIENT_get() { return 18; }
    public static int RSN_DBSERVER_ERROR_get() { return 19; }
    public static int RSN_LINK_NOT_UP_get() { return 20; }
    public static int RSN_EXCEPTION_EXIT_get() { return 21; }
    public static int RSN_IS_SENDING_get() { return 22; }
    public static int RSN_ISNOT_RESPOND_get() { return 23; }
    public static int SWITCHING_NETWORK_get() { return 24; }
    public static int NULL_PARAM_get() { return 25; }
    public static int CALL_EXISTS_get() { return 26; }
    public static int RSN_NOT_FOUND_get() { return 27; }
    public static int RSN_BUSY_HERE_get() { return 28; }
    public static int RSN_SC_DECLINE_get() { return 29; }
    public static int RSN_SUCCESS_ALERTING_get() { return 30; }
    public static int RSN_SUCCESS_CONNECTED_get() { return 31; }
    public static int REGISTER_FAILED_get() { return 32; }
    public static int ILLEGAL_OPERATION_get() { return 33; }
    public static int AUDIO_INIT_FAILED_get() { return 34; }
    public static int SERVICE_UNAVAILABLE_get() { return 35; }
    /**
     * Each enum restarts at 0, so EVT_INCOMING_CALL, MAKE_CALL, UDP and SC_PJSIP_TRYING all read 0
     * here.
     */
    public static int EVT_INCOMING_CALL_get() { return 0; }
    public static int EVT_CONNECT_CALL_get() { return 1; }
    public static int EVT_DISCONNECT_CALL_get() { return 2; }
    public static int EVT_SERVICE_INITIATED_get() { return 3; }
    public static int EVT_ALERTING_get() { return 4; }
    public static int EVT_CALL_FAILURE_get() { return 5; }
    public static int EVT_AGENT_STATE_CHANGE_get() { return 6; }
    public static int EVT_ORIGINATED_CALL_get() { return 7; }
    public static int EVT_HOLD_CALL_get() { return 8; }
    public static int EVT_RETRIEVE_CALL_get() { return 9; }
    public static int EVT_CONFERENCE_CALL_get() { return 10; }
    public static int EVT_CONNECTION_DISCONNECT_get() { return 11; }
    public static int EVT_PICKUP_CALL_get() { return 12; }
    public static int EVT_TRANSFER_CALL_get() { return 13; }
    public static int EVT_REV_USER_STRING_get() { return 14; }
    public static int EVT_HEART_BEAT_get() { return 15; }
    public static int EVT_CHECK_CALL_LIST_get() { return 16; }
    public static int EVT_CHANGE_AUDIOMEDIA_CONF_get() { return 17; }
    public static int EVT_SDK_DESTORYED_get() { return 18; }
    public static int EVT_IPADDRESS_CHANGE_get() { return 19; }
    public static int EVT_SYS_COMUNICATION_get() { return 20; }
    public static int EVT_DUMP_get() { return 21; }
    public static int EVT_SIP_SIGNAL_SEND_get() { return 22; }
    public static int EVT_SIP_SIGNAL_RECEIVED_get() { return 23; }
    public static int EVT_OPERATION_EXCEPTION_get() { return 24; }
    public static int EVT_CALL_STATE_CHANGE_get() { return 25; }
    public static int EVT_MODIFY_ACCOUNT_get() { return 26; }
    public static int EVT_SENDIM_get() { return 27; }
    public static int EVT_IPCHANGE_get() { return 28; }
    public static int EVT_UNKNOWN_get() { return 29; }
    public static int MAKE_CALL_get() { return 0; }
    public static int ANSWER_get() { return 1; }
    public static int HOLD_get() { return 2; }
    public static int RETRIEVE_get() { return 3; }
    public static int HANGUP_get() { return 4; }
    public static int TRANSFER_get() { return 5; }
    public static int CONFERENCE_get() { return 6; }
    public static int GET_DUMP_get() { return 7; }
    public static int DELETE_CALLS_get() { return 8; }
    public static int UPDATE_CALL_MEDIAS_get() { return 9; }
    public static int SET_VOLUME_get() { return 10; }
    public static int REGISTER_get() { return 11; }
    public static int UPDATE_REGISTER_get() { return 12; }
    public static int IPCHANGE_get() { return 13; }
    public static int SET_MUTE_get() { return 14; }
    public static int SEND_INSTANT_MESSAGE_get() { return 15; }
    public static int UDP_get() { return 0; }
    public static int TCP_get() { return 1; }
    public static int BOTH_get() { return 2; }
    public static int SC_PJSIP_TRYING_get() { return 0; }
    public static int SC_PJSIP_RINGING_get() { return 1; }
    public static int SC_PJSIP_CALL_BEING_FORWARDED_get() { return 2; }
    public static int SC_PJSIP_QUEUED_get() { return 3; }
    public static int SC_PJSIP_PROGRESS_get() { return 4; }
    public static int SC_PJSIP_OK_get() { return 5; }
    public static int SC_PJSIP_ACCEPTED_get() { return 6; }
    public static int SC_PJSIP_MULTIPLE_CHOICES_get() { return 7; }
    public static int SC_PJSIP_MOVED_PERMANENTLY_get() { return 8; }
    public static int SC_PJSIP_MOVED_TEMPORARILY_get() { return 9; }
    public static int SC_PJSIP_USE_PROXY_get() { return 10; }
    public static int SC_PJSIP_ALTERNATIVE_SERVICE_get() { return 11; }
    public static int SC_PJSIP_BAD_REQUEST_get() { return 12; }
    public static int SC_PJSIP_UNAUTHORIZED_get() { return 13; }
    public static int SC_PJSIP_PAYMENT_REQUIRED_get() { return 14; }
    public static int SC_PJSIP_FORBIDDEN_get() { return 15; }
    public static int SC_PJSIP_NOT_FOUND_get() { return 16; }
    public static int SC_PJSIP_METHOD_NOT_ALLOWED_get() { return 17; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_get() { return 18; }
    public static int SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get() { return 19; }
    public static int SC_PJSIP_REQUEST_TIMEOUT_get() { return 20; }
    public static int SC_PJSIP_GONE_get() { return 21; }
    public static int SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get() { return 22; }
    public static int SC_PJSIP_REQUEST_URI_TOO_LONG_get() { return 23; }
    public static int SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get() { return 24; }
    public static int SC_PJSIP_UNSUPPORTED_URI_SCHEME_get() { return 25; }
    public static int SC_PJSIP_BAD_EXTENSION_get() { return 26; }
    public static int SC_PJSIP_EXTENSION_REQUIRED_get() { return 27; }
    public static int SC_PJSIP_SESSION_TIMER_TOO_SMALL_get() { return 28; }
    public static int SC_PJSIP_INTERVAL_TOO_BRIEF_get() { return 29; }
    public static int SC_PJSIP_REQUEST_LINE_MODIFY_get() { return 30; }
    public static int SC_PJSIP_TEMPORARILY_UNAVAILABLE_get() { return 31; }
    public static int SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get() { return 32; }
    public static int SC_PJSIP_LOOP_DETECTED_get() { return 33; }
    public static int SC_PJSIP_TOO_MANY_HOPS_get() { return 34; }
    public static int SC_PJSIP_ADDRESS_INCOMPLETE_get() { return 35; }
    public static int SC_PJSIP_AC_AMBIGUOUS_get() { return 36; }
    public static int SC_PJSIP_BUSY_HERE_get() { return 37; }
    public static int SC_PJSIP_REQUEST_TERMINATED_get() { return 38; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_HERE_get() { return 39; }
    public static int SC_PJSIP_BAD_EVENT_get() { return 40; }
    public static int SC_PJSIP_REQUEST_UPDATED_get() { return 41; }
    public static int SC_PJSIP_REQUEST_PENDING_get() { return 42; }
    public static int SC_PJSIP_UNDECIPHERABLE_get() { return 43; }
    public static int SC_PJSIP_INTERNAL_SERVER_ERROR_get() { return 44; }
    public static int SC_PJSIP_NOT_IMPLEMENTED_get() { return 45; }
    public static int SC_PJSIP_BAD_GATEWAY_get() { return 46; }
    public static int SC_PJSIP_SERVICE_UNAVAILABLE_get() { return 47; }
    public static int SC_PJSIP_SERVER_TIMEOUT_get() { return 48; }
    public static int SC_PJSIP_VERSION_NOT_SUPPORTED_get() { return 49; }
    public static int SC_PJSIP_MESSAGE_TOO_LARGE_get() { return 50; }
    public static int SC_PJSIP_PRECONDITION_FAILURE_get() { return 51; }
    public static int SC_PJSIP_BUSY_EVERYWHERE_get() { return 52; }
    public static int SC_PJSIP_DECLINE_get() { return 53; }
    public static int SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get() { return 54; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get() { return 55; }
    public static int SC_PJSIP_TSX_TIMEOUT_get() { return 56; }
    public static int SC_PJSIP_TSX_TRANSPORT_ERROR_get() { return 57; }
    public static int SC_PJSIP_UNKNOWN_get() { return 58; }
    public static int SC_PJSIP__force_32bit_get() { return 59; }
    public static int SC_PJSIP_TIMEOUT_FAILED_get() { return 60; }
    public static int SC_PJSIP_BACKGROUND_TO_FROND_get() { return 61; }
    public static int SC_PJSIP_CONNECTING_get() { return 62; }
    public static int SC_PJSIP_FORCED_LOGOFF_get() { return 63; }
    public static int SC_PJSIP_DETECT_LOGOFF_get() { return 64; }

    /**
     * The listener is dropped, and addEventListener and removeEventListener below keep no list, so
     * no listener is ever called back.
     */
    public static long new_PhoneSDK(long listenerPtr, PhoneEventListener listener) { return ++handles; }
    public static void delete_PhoneSDK(long sdk) { }
    public static void PhoneSDK_addEventListener(long sdk, PhoneSDK self, long listenerPtr, PhoneEventListener listener) { }
    public static void PhoneSDK_removeEventListener(long sdk, PhoneSDK self, long listenerPtr, PhoneEventListener listener) { }
    public static void PhoneSDK_handleEvent(long sdk, PhoneSDK self, long eventPtr, PhoneEvent event) { }
    public static void PhoneSDK_registerThread(long sdk, PhoneSDK self) { }
    /**
     * init and updateRegisterAccount return 0 without reading their info, and destroy and
     * ipAddressChanged return false; the native calls act on the SIP stack.
     */
    public static int PhoneSDK_init(long sdk, PhoneSDK self, long info, PhoneInfo phoneInfo) { return 0; }
    public static int PhoneSDK_updateRegisterAccount(long sdk, PhoneSDK self, long account, SipAccountInfo info) { return 0; }
    public static boolean PhoneSDK_destroy(long sdk, PhoneSDK self) { return false; }
    public static boolean PhoneSDK_ipAddressChanged(long sdk, PhoneSDK self) { return false; }
    public static long PhoneSDK_call(long sdk, PhoneSDK self, String dnis, String uui, String ext) { return ++handles; }
    public static long PhoneSDK_answer(long sdk, PhoneSDK self) { return ++handles; }
    public static int PhoneSDK_hangup__SWIG_0(long sdk, PhoneSDK self, String clientUUID) { return 0; }
    public static int PhoneSDK_hangup__SWIG_1(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_hold__SWIG_0(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_hold__SWIG_1(long sdk, PhoneSDK self, String clientUUID) { return 0; }
    public static int PhoneSDK_retrieve__SWIG_0(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_retrieve__SWIG_1(long sdk, PhoneSDK self, String clientUUID) { return 0; }
    public static int PhoneSDK_transfer__SWIG_0(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_transfer__SWIG_2(long sdk, PhoneSDK self, String activeCallId, String holdCallId) { return 0; }
    public static long PhoneSDK_transfer__SWIG_1(long sdk, PhoneSDK self, String dnis, String uui, String ext) { return ++handles; }
    public static int PhoneSDK_consultation(long sdk, PhoneSDK self, String dnis, String uui, String ext) { return 0; }
    public static long PhoneSDK_complexTransfer(long sdk, PhoneSDK self, String dnis, String uui, String ext) { return ++handles; }
    public static int PhoneSDK_invite(long sdk, PhoneSDK self, String dnis, String uui, String ext) { return 0; }
    public static int PhoneSDK_conference__SWIG_0(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_conference__SWIG_1(long sdk, PhoneSDK self, String activeClientUUID, String holdClientUUID) { return 0; }
    public static int PhoneSDK_sendDTMF(long sdk, PhoneSDK self, String dtmf) { return 0; }
    public static int PhoneSDK_setMute(long sdk, PhoneSDK self, int muteType) { return 0; }
    public static int PhoneSDK_setVolume(long sdk, PhoneSDK self, int mediaType, int volume) { return 0; }
    /**
     * setVolume, setMute, setMediaRoute and setECConfig keep nothing, so getVolume, getMediaRoute
     * and both echo-config getters read 0 whatever was set before.
     */
    public static int PhoneSDK_getVolume(long sdk, PhoneSDK self, int mediaType) { return 0; }
    public static int PhoneSDK_setMediaRoute(long sdk, PhoneSDK self, int mediaRoute) { return 0; }
    public static int PhoneSDK_getMediaRoute(long sdk, PhoneSDK self) { return 0; }
    public static void PhoneSDK_setECConfig(long sdk, PhoneSDK self, int options, int tailLen) { }
    public static int PhoneSDK_getECConfigOptions(long sdk, PhoneSDK self) { return 0; }
    public static int PhoneSDK_getECConfigTailLen(long sdk, PhoneSDK self) { return 0; }
    public static void PhoneSDK_setRingback(long sdk, PhoneSDK self, int ringbackOccurType, boolean ringback) { }
    public static void PhoneSDK_setDataPath(long sdk, PhoneSDK self, String dataPath) { }
    public static void PhoneSDK_codecSetPriority(long sdk, PhoneSDK self, String codecId) { }
    public static long PhoneSDK_getCodecEnum(long sdk, PhoneSDK self) { return ++handles; }
    public static int PhoneSDK_getRxCount(long sdk, PhoneSDK self) { return 0; }
    public static String PhoneSDK_getCallDump(long sdk, PhoneSDK self, String clientUUID) { return ""; }
    public static int PhoneSDK_playVoice(long sdk, PhoneSDK self, String path, int channelType) { return 0; }
    public static void PhoneSDK_startVideoPreview(long sdk, PhoneSDK self, long surface) { }
    public static void PhoneSDK_stopVideoPreview(long sdk, PhoneSDK self) { }
    public static void PhoneSDK_showVideoWindow(long sdk, PhoneSDK self, long surface) { }
    public static void PhoneSDK_hideVideoWindow(long sdk, PhoneSDK self) { }
    public static void PhoneSDK_trackOperationExceptionMethod(long sdk, PhoneSDK self, int operationId) { }
    /**
     * Both lookups give 0, the null pointer to SWIG, so no current or named call is ever found.
     * getAllCallInfo gives a fresh handle whose vector holds nothing.
     */
    public static long PhoneSDK_getCurrentCallInfo(long sdk, PhoneSDK self) { return 0; }
    public static long PhoneSDK_getPhoneCallInfo(long sdk, PhoneSDK self, String clientUUID) { return 0; }
    public static long PhoneSDK_getAllCallInfo(long sdk, PhoneSDK self) { return ++handles; }
    public static void PhoneCallInfoVector_add(long v, PhoneCallInfoVector self, long info, PhoneCallInfo x) { }
    public static long PhoneCallInfoVector_get(long v, PhoneCallInfoVector self, int i) { return 0; }
    public static void PhoneCallInfoVector_set(long v, PhoneCallInfoVector self, int i, long info, PhoneCallInfo x) { }
    public static void CodecIdVector_add(long v, CodecIdVector self, String codec) { }
    public static String CodecIdVector_get(long v, CodecIdVector self, int i) { return ""; }
    public static void CodecIdVector_set(long v, CodecIdVector self, int i, String codec) { }
    /**
     * Date keeps no time: currentTime and setTime are dropped, getTime and getSec read 0, and
     * after and before both read false for any pair of dates.
     */
    public static void Date_currentTime(long d, Date self) { }
    public static int Date_getTime(long d, Date self) { return 0; }
    public static void Date_setTime(long d, Date self, int milliseconds) { }
    public static int Date_getSec(long d, Date self) { return 0; }
    public static boolean Date_after(long d, Date self, long other, Date date) { return false; }
    public static boolean Date_before(long d, Date self, long other, Date date) { return false; }
    public static void Date_timeString(long d, Date self, String buf, int msec) { }
    public static void Date_dateString(long d, Date self, String buf, int msec) { }
    public static void Date_getCurrentTime(long ostr) { }
    /**
     * change_ownership and director_connect do nothing here. In SWIG they link the Java proxy to
     * its C++ object, so that C++ virtual calls reach the Java subclass's overrides; without them,
     * none are reached from native code.
     */
    public static void AbstractPhoneEvent_change_ownership(AbstractPhoneEvent self, long h, boolean own) { }
    public static void AbstractPhoneEvent_clientUUID_set(long h, AbstractPhoneEvent self, String value) { set(h, "clientUUID", value); }
    public static void AbstractPhoneEvent_director_connect(AbstractPhoneEvent self, long h, boolean own, boolean weak) { }
    /**
     * getClientUUID gives "" and getEventId gives 0 for every event, whatever was set, so each
     * event reads as code 0, EVT_INCOMING_CALL above.
     */
    public static String AbstractPhoneEvent_getClientUUID(long h, AbstractPhoneEvent self) { return ""; }
    public static String AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return ""; }
    public static int AbstractPhoneEvent_getEventId(long h, AbstractPhoneEvent self) { return 0; }
    public static int AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return 0; }
    /**
     * Every upcast returns the same handle, so a base proxy and its subtype proxy read and write
     * the same stored fields.
     */
    public static long AbstractPhoneEvent_SWIGUpcast(long h) { return h; }
    public static String AbstractPhoneEvent_toString(long h, AbstractPhoneEvent self) { return ""; }
    public static String AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return ""; }
    public static void AbstractPhoneLogWriter_change_ownership(AbstractPhoneLogWriter self, long h, boolean own) { }
    public static void AbstractPhoneLogWriter_director_connect(AbstractPhoneLogWriter self, long h, boolean own, boolean weak) { }
    /**
     * The log-writer getters read 0 and an empty path, and write does nothing, so no log line is
     * ever written.
     */
    public static int AbstractPhoneLogWriter_getConsoleLogLevel(long h, AbstractPhoneLogWriter self) { return 0; }
    public static int AbstractPhoneLogWriter_getLogLevel(long h, AbstractPhoneLogWriter self) { return 0; }
    public static int AbstractPhoneLogWriter_getMsgLogLevel(long h, AbstractPhoneLogWriter self) { return 0; }
    public static String AbstractPhoneLogWriter_getSdCardPath(long h, AbstractPhoneLogWriter self) { return ""; }
    public static void AbstractPhoneLogWriter_write(long h, AbstractPhoneLogWriter self, int value, int value2, String value3, String value4) { }
    public static void AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(long h, AbstractPhoneLogWriter self, int value, int value2, String value3, String value4) { }
    public static String AlertingEvent_called_get(long h, AlertingEvent self) { return get(h, "called", ""); }
    public static void AlertingEvent_called_set(long h, AlertingEvent self, String value) { set(h, "called", value); }
    public static String AlertingEvent_calling_get(long h, AlertingEvent self) { return get(h, "calling", ""); }
    public static void AlertingEvent_calling_set(long h, AlertingEvent self, String value) { set(h, "calling", value); }
    public static String AlertingEvent_deviceID_get(long h, AlertingEvent self) { return get(h, "deviceID", ""); }
    public static void AlertingEvent_deviceID_set(long h, AlertingEvent self, String value) { set(h, "deviceID", value); }
    public static long AlertingEvent_SWIGUpcast(long h) { return h; }
    public static String AlertingEvent_toString(long h, AlertingEvent self) { return ""; }
    /**
     * Every typeCastPhoneEvent returns 0, which SWIG proxies take as a null pointer, so no
     * PhoneEvent casts down to its subtype here.
     */
    public static long AlertingEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String CallStateChangeEvent_currentState_get(long h, CallStateChangeEvent self) { return get(h, "currentState", ""); }
    public static void CallStateChangeEvent_currentState_set(long h, CallStateChangeEvent self, String value) { set(h, "currentState", value); }
    public static String CallStateChangeEvent_stateChageTime_get(long h, CallStateChangeEvent self) { return get(h, "stateChageTime", ""); }
    public static void CallStateChangeEvent_stateChageTime_set(long h, CallStateChangeEvent self, String value) { set(h, "stateChageTime", value); }
    public static long CallStateChangeEvent_SWIGUpcast(long h) { return h; }
    public static String CallStateChangeEvent_toString(long h, CallStateChangeEvent self) { return ""; }
    public static long CallStateChangeEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static long CodecIdVector_capacity(long h, CodecIdVector self) { return 0; }
    public static void CodecIdVector_clear(long h, CodecIdVector self) { }
    /**
     * add keeps nothing, size and capacity read 0 and get gives "", yet isEmpty reads false. A
     * std::vector reports empty exactly when its size is 0.
     */
    public static boolean CodecIdVector_isEmpty(long h, CodecIdVector self) { return false; }
    public static void CodecIdVector_reserve(long h, CodecIdVector self, long value) { }
    public static long CodecIdVector_size(long h, CodecIdVector self) { return 0; }
    public static int ComunicationEvent_comunicationState_get(long h, ComunicationEvent self) { return get(h, "comunicationState", 0); }
    public static void ComunicationEvent_comunicationState_set(long h, ComunicationEvent self, int value) { set(h, "comunicationState", value); }
    public static String ComunicationEvent_message_get(long h, ComunicationEvent self) { return get(h, "message", ""); }
    public static void ComunicationEvent_message_set(long h, ComunicationEvent self, String value) { set(h, "message", value); }
    public static long ComunicationEvent_SWIGUpcast(long h) { return h; }
    public static String ComunicationEvent_toString(long h, ComunicationEvent self) { return ""; }
    public static long ComunicationEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String ConnectCallEvent_called_get(long h, ConnectCallEvent self) { return get(h, "called", ""); }
    public static void ConnectCallEvent_called_set(long h, ConnectCallEvent self, String value) { set(h, "called", value); }
    public static String ConnectCallEvent_calling_get(long h, ConnectCallEvent self) { return get(h, "calling", ""); }
    public static void ConnectCallEvent_calling_set(long h, ConnectCallEvent self, String value) { set(h, "calling", value); }
    public static String ConnectCallEvent_deviceID_get(long h, ConnectCallEvent self) { return get(h, "deviceID", ""); }
    public static void ConnectCallEvent_deviceID_set(long h, ConnectCallEvent self, String value) { set(h, "deviceID", value); }
    public static int ConnectCallEvent_isOwerAnswer_get(long h, ConnectCallEvent self) { return get(h, "isOwerAnswer", 0); }
    public static void ConnectCallEvent_isOwerAnswer_set(long h, ConnectCallEvent self, int value) { set(h, "isOwerAnswer", value); }
    public static long ConnectCallEvent_SWIGUpcast(long h) { return h; }
    public static String ConnectCallEvent_toString(long h, ConnectCallEvent self) { return ""; }
    public static long ConnectCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static void delete_AbstractPhoneEvent(long h) { }
    public static void delete_AbstractPhoneLogWriter(long h) { }
    public static void delete_AlertingEvent(long h) { }
    public static void delete_CallStateChangeEvent(long h) { }
    public static void delete_CodecIdVector(long h) { }
    public static void delete_ComunicationEvent(long h) { }
    public static void delete_ConnectCallEvent(long h) { }
    public static void delete_Date(long h) { }
    public static void delete_DisconnectEvent(long h) { }
    public static void delete_DumpEvent(long h) { }
    public static void delete_EchoConfig(long h) { }
    public static void delete_EnumToString(long h) { }
    public static void delete_ErrorTypeAndStatus(long h) { }
    public static void delete_ErrorTypeAndUUID(long h) { }
    public static void delete_HangupVoiceFiles(long h) { }
    public static void delete_HoldCallEvent(long h) { }
    public static void delete_IncomingCallEvent(long h) { }
    public static void delete_IpChangeCompleteEvent(long h) { }
    public static void delete_JetterBufferConfig(long h) { }
    public static void delete_LatencyConfig(long h) { }
    public static void delete_ModifyAccountEvent(long h) { }
    public static void delete_OperationExceptionEvent(long h) { }
    public static void delete_OriginatedCallEvent(long h) { }
    public static void delete_PhoneCallInfo(long h) { }
    public static void delete_PhoneCallInfoVector(long h) { }
    public static void delete_PhoneEvent(long h) { }
    public static void delete_PhoneEventListener(long h) { }
    public static void delete_PhoneInfo(long h) { }
    public static void delete_RetrieveCallEvent(long h) { }
    public static void delete_SendInstantMessageResultEvent(long h) { }
    public static void delete_SipAccountInfo(long h) { }
    public static void delete_SipSignalReceivedEvent(long h) { }
    public static void delete_SipSignalSendEvent(long h) { }
    public static String DisconnectEvent_called_get(long h, DisconnectEvent self) { return get(h, "called", ""); }
    public static void DisconnectEvent_called_set(long h, DisconnectEvent self, String value) { set(h, "called", value); }
    public static String DisconnectEvent_calling_get(long h, DisconnectEvent self) { return get(h, "calling", ""); }
    public static void DisconnectEvent_calling_set(long h, DisconnectEvent self, String value) { set(h, "calling", value); }
    public static int DisconnectEvent_codeNumber_get(long h, DisconnectEvent self) { return get(h, "codeNumber", 0); }
    public static void DisconnectEvent_codeNumber_set(long h, DisconnectEvent self, int value) { set(h, "codeNumber", value); }
    public static String DisconnectEvent_deviceID_get(long h, DisconnectEvent self) { return get(h, "deviceID", ""); }
    public static void DisconnectEvent_deviceID_set(long h, DisconnectEvent self, String value) { set(h, "deviceID", value); }
    public static boolean DisconnectEvent_flag_get(long h, DisconnectEvent self) { return get(h, "flag", false); }
    public static void DisconnectEvent_flag_set(long h, DisconnectEvent self, boolean value) { set(h, "flag", value); }
    public static int DisconnectEvent_hangupStatus_get(long h, DisconnectEvent self) { return get(h, "hangupStatus", 0); }
    public static void DisconnectEvent_hangupStatus_set(long h, DisconnectEvent self, int value) { set(h, "hangupStatus", value); }
    public static String DisconnectEvent_reason_get(long h, DisconnectEvent self) { return get(h, "reason", ""); }
    public static void DisconnectEvent_reason_set(long h, DisconnectEvent self, String value) { set(h, "reason", value); }
    public static long DisconnectEvent_SWIGUpcast(long h) { return h; }
    public static String DisconnectEvent_toString(long h, DisconnectEvent self) { return ""; }
    public static long DisconnectEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String DumpEvent_dumpInfo_get(long h, DumpEvent self) { return get(h, "dumpInfo", ""); }
    public static void DumpEvent_dumpInfo_set(long h, DumpEvent self, String value) { set(h, "dumpInfo", value); }
    public static boolean DumpEvent_flag_get(long h, DumpEvent self) { return get(h, "flag", false); }
    public static void DumpEvent_flag_set(long h, DumpEvent self, boolean value) { set(h, "flag", value); }
    public static long DumpEvent_SWIGUpcast(long h) { return h; }
    public static String DumpEvent_toString(long h, DumpEvent self) { return ""; }
    public static long DumpEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static int EchoConfig_options_get(long h, EchoConfig self) { return get(h, "options", 0); }
    public static void EchoConfig_options_set(long h, EchoConfig self, int value) { set(h, "options", value); }
    public static int EchoConfig_tailLen_get(long h, EchoConfig self) { return get(h, "tailLen", 0); }
    public static void EchoConfig_tailLen_set(long h, EchoConfig self, int value) { set(h, "tailLen", value); }
    public static void EnumToString_Destroy() { }
    /**
     * Every EnumToString lookup gives "", so no code has a readable name here.
     */
    public static String EnumToString_GetStringAudioMediaConfType(int a) { return ""; }
    public static String EnumToString_GetStringCallState(int a) { return ""; }
    public static String EnumToString_GetStringComunicationState(int a) { return ""; }
    public static String EnumToString_GetStringErrorCodeType(int a) { return ""; }
    public static String EnumToString_GetStringEventIdType(int a) { return ""; }
    public static String EnumToString_GetStringHangupStatus(int a) { return ""; }
    public static String EnumToString_GetStringInvCallState(int a) { return ""; }
    public static String EnumToString_GetStringMediaRoute(int a) { return ""; }
    public static String EnumToString_GetStringMediaType(int a) { return ""; }
    public static String EnumToString_GetStringMethodIdType(int a) { return ""; }
    public static String EnumToString_GetStringMuteType(int a) { return ""; }
    public static String EnumToString_GetStringOperationType(int a) { return ""; }
    public static String EnumToString_GetStringPjsipLogLevel(int a) { return ""; }
    public static String EnumToString_GetStringRingbackOccurType(int a) { return ""; }
    public static String EnumToString_GetStringStatusCode(int a) { return ""; }
    public static int ErrorTypeAndStatus_codeNumber_get(long h, ErrorTypeAndStatus self) { return get(h, "codeNumber", 0); }
    public static void ErrorTypeAndStatus_codeNumber_set(long h, ErrorTypeAndStatus self, int value) { set(h, "codeNumber", value); }
    public static int ErrorTypeAndStatus_eventIdType_get(long h, ErrorTypeAndStatus self) { return get(h, "eventIdType", 0); }
    public static void ErrorTypeAndStatus_eventIdType_set(long h, ErrorTypeAndStatus self, int value) { set(h, "eventIdType", value); }
    public static String ErrorTypeAndUUID_clientUUID_get(long h, ErrorTypeAndUUID self) { return get(h, "clientUUID", ""); }
    public static void ErrorTypeAndUUID_clientUUID_set(long h, ErrorTypeAndUUID self, String value) { set(h, "clientUUID", value); }
    public static int ErrorTypeAndUUID_errorCodeType_get(long h, ErrorTypeAndUUID self) { return get(h, "errorCodeType", 0); }
    public static void ErrorTypeAndUUID_errorCodeType_set(long h, ErrorTypeAndUUID self, int value) { set(h, "errorCodeType", value); }
    public static int ErrorTypeAndUUID_statusCodeByPjsip_get(long h, ErrorTypeAndUUID self) { return get(h, "statusCodeByPjsip", 0); }
    public static void ErrorTypeAndUUID_statusCodeByPjsip_set(long h, ErrorTypeAndUUID self, int value) { set(h, "statusCodeByPjsip", value); }
    public static String HangupVoiceFiles_busy_get(long h, HangupVoiceFiles self) { return get(h, "busy", ""); }
    public static void HangupVoiceFiles_busy_set(long h, HangupVoiceFiles self, String value) { set(h, "busy", value); }
    public static String HangupVoiceFiles_noanswer_get(long h, HangupVoiceFiles self) { return get(h, "noanswer", ""); }
    public static void HangupVoiceFiles_noanswer_set(long h, HangupVoiceFiles self, String value) { set(h, "noanswer", value); }
    public static String HangupVoiceFiles_reject_get(long h, HangupVoiceFiles self) { return get(h, "reject", ""); }
    public static void HangupVoiceFiles_reject_set(long h, HangupVoiceFiles self, String value) { set(h, "reject", value); }
    public static String HoldCallEvent_called_get(long h, HoldCallEvent self) { return get(h, "called", ""); }
    public static void HoldCallEvent_called_set(long h, HoldCallEvent self, String value) { set(h, "called", value); }
    public static String HoldCallEvent_calling_get(long h, HoldCallEvent self) { return get(h, "calling", ""); }
    public static void HoldCallEvent_calling_set(long h, HoldCallEvent self, String value) { set(h, "calling", value); }
    public static String HoldCallEvent_deviceID_get(long h, HoldCallEvent self) { return get(h, "deviceID", ""); }
    public static void HoldCallEvent_deviceID_set(long h, HoldCallEvent self, String value) { set(h, "deviceID", value); }
    public static long HoldCallEvent_SWIGUpcast(long h) { return h; }
    public static String HoldCallEvent_toString(long h, HoldCallEvent self) { return ""; }
    public static long HoldCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String IncomingCallEvent_called_get(long h, IncomingCallEvent self) { return get(h, "called", ""); }
    public static void IncomingCallEvent_called_set(long h, IncomingCallEvent self, String value) { set(h, "called", value); }
    public static String IncomingCallEvent_calling_get(long h, IncomingCallEvent self) { return get(h, "calling", ""); }
    public static void IncomingCallEvent_calling_set(long h, IncomingCallEvent self, String value) { set(h, "calling", value); }
    public static String IncomingCallEvent_code_get(long h, IncomingCallEvent self) { return get(h, "code", ""); }
    public static void IncomingCallEvent_code_set(long h, IncomingCallEvent self, String value) { set(h, "code", value); }
    public static String IncomingCallEvent_deviceID_get(long h, IncomingCallEvent self) { return get(h, "deviceID", ""); }
    public static void IncomingCallEvent_deviceID_set(long h, IncomingCallEvent self, String value) { set(h, "deviceID", value); }
    public static String IncomingCallEvent_displayName_get(long h, IncomingCallEvent self) { return get(h, "displayName", ""); }
    public static void IncomingCallEvent_displayName_set(long h, IncomingCallEvent self, String value) { set(h, "displayName", value); }
    public static long IncomingCallEvent_SWIGUpcast(long h) { return h; }
    public static String IncomingCallEvent_toString(long h, IncomingCallEvent self) { return ""; }
    public static long IncomingCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String IncomingCallEvent_UUI_get(long h, IncomingCallEvent self) { return get(h, "UUI", ""); }
    public static void IncomingCallEvent_UUI_set(long h, IncomingCallEvent self, String value) { set(h, "UUI", value); }
    public static boolean IpChangeCompleteEvent_result_get(long h, IpChangeCompleteEvent self) { return get(h, "result", false); }
    public static void IpChangeCompleteEvent_result_set(long h, IpChangeCompleteEvent self, boolean value) { set(h, "result", value); }
    public static long IpChangeCompleteEvent_SWIGUpcast(long h) { return h; }
    public static String IpChangeCompleteEvent_toString(long h, IpChangeCompleteEvent self) { return ""; }
    public static long IpChangeCompleteEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static int JetterBufferConfig_init_get(long h, JetterBufferConfig self) { return get(h, "init", 0); }
    public static void JetterBufferConfig_init_set(long h, JetterBufferConfig self, int value) { set(h, "init", value); }
    public static int JetterBufferConfig_max_get(long h, JetterBufferConfig self) { return get(h, "max", 0); }
    public static void JetterBufferConfig_max_set(long h, JetterBufferConfig self, int value) { set(h, "max", value); }
    public static int JetterBufferConfig_maxPre_get(long h, JetterBufferConfig self) { return get(h, "maxPre", 0); }
    public static void JetterBufferConfig_maxPre_set(long h, JetterBufferConfig self, int value) { set(h, "maxPre", value); }
    public static int JetterBufferConfig_minPre_get(long h, JetterBufferConfig self) { return get(h, "minPre", 0); }
    public static void JetterBufferConfig_minPre_set(long h, JetterBufferConfig self, int value) { set(h, "minPre", value); }
    public static int LatencyConfig_capture_get(long h, LatencyConfig self) { return get(h, "capture", 0); }
    public static void LatencyConfig_capture_set(long h, LatencyConfig self, int value) { set(h, "capture", value); }
    public static int LatencyConfig_playback_get(long h, LatencyConfig self) { return get(h, "playback", 0); }
    public static void LatencyConfig_playback_set(long h, LatencyConfig self, int value) { set(h, "playback", value); }
    public static long ModifyAccountEvent_SWIGUpcast(long h) { return h; }
    public static long ModifyAccountEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    /**
     * Constructors ignore their arguments, such as the levels and path given to
     * new_AbstractPhoneLogWriter, and store no field under the new handle.
     */
    public static long new_AbstractPhoneEvent(int a) { return ++handles; }
    public static long new_AbstractPhoneLogWriter(int a, int b, int c, String d) { return ++handles; }
    public static long new_AlertingEvent() { return ++handles; }
    public static long new_CallStateChangeEvent() { return ++handles; }
    public static long new_CodecIdVector__SWIG_0() { return ++handles; }
    public static long new_CodecIdVector__SWIG_1(long h) { return ++handles; }
    public static long new_ComunicationEvent() { return ++handles; }
    public static long new_ConnectCallEvent() { return ++handles; }
    public static long new_Date() { return ++handles; }
    public static long new_DisconnectEvent() { return ++handles; }
    public static long new_DumpEvent() { return ++handles; }
    public static long new_EchoConfig() { return ++handles; }
    public static long new_EnumToString() { return ++handles; }
    public static long new_ErrorTypeAndStatus() { return ++handles; }
    public static long new_ErrorTypeAndUUID() { return ++handles; }
    public static long new_HangupVoiceFiles() { return ++handles; }
    public static long new_HoldCallEvent() { return ++handles; }
    public static long new_IncomingCallEvent() { return ++handles; }
    public static long new_IpChangeCompleteEvent() { return ++handles; }
    public static long new_JetterBufferConfig() { return ++handles; }
    public static long new_LatencyConfig() { return ++handles; }
    public static long new_ModifyAccountEvent() { return ++handles; }
    public static long new_OperationExceptionEvent() { return ++handles; }
    public static long new_OriginatedCallEvent() { return ++handles; }
    public static long new_PhoneCallInfo() { return ++handles; }
    public static long new_PhoneCallInfoVector__SWIG_0() { return ++handles; }
    public static long new_PhoneCallInfoVector__SWIG_1(long h) { return ++handles; }
    public static long new_PhoneEvent() { return ++handles; }
    public static long new_PhoneEventListener() { return ++handles; }
    public static long new_PhoneInfo() { return ++handles; }
    public static long new_RetrieveCallEvent() { return ++handles; }
    public static long new_SendInstantMessageResultEvent() { return ++handles; }
    public static long new_SipAccountInfo() { return ++handles; }
    public static long new_SipSignalReceivedEvent() { return ++handles; }
    public static long new_SipSignalSendEvent() { return ++handles; }
    public static String OperationExceptionEvent_happenTime_get(long h, OperationExceptionEvent self) { return get(h, "happenTime", ""); }
    public static void OperationExceptionEvent_happenTime_set(long h, OperationExceptionEvent self, String value) { set(h, "happenTime", value); }
    public static String OperationExceptionEvent_operation_get(long h, OperationExceptionEvent self) { return get(h, "operation", ""); }
    public static void OperationExceptionEvent_operation_set(long h, OperationExceptionEvent self, String value) { set(h, "operation", value); }
    public static String OperationExceptionEvent_reason_get(long h, OperationExceptionEvent self) { return get(h, "reason", ""); }
    public static void OperationExceptionEvent_reason_set(long h, OperationExceptionEvent self, String value) { set(h, "reason", value); }
    public static long OperationExceptionEvent_SWIGUpcast(long h) { return h; }
    public static String OperationExceptionEvent_toString(long h, OperationExceptionEvent self) { return ""; }
    public static long OperationExceptionEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String OriginatedCallEvent_called_get(long h, OriginatedCallEvent self) { return get(h, "called", ""); }
    public static void OriginatedCallEvent_called_set(long h, OriginatedCallEvent self, String value) { set(h, "called", value); }
    public static String OriginatedCallEvent_deviceID_get(long h, OriginatedCallEvent self) { return get(h, "deviceID", ""); }
    public static void OriginatedCallEvent_deviceID_set(long h, OriginatedCallEvent self, String value) { set(h, "deviceID", value); }
    public static long OriginatedCallEvent_SWIGUpcast(long h) { return h; }
    public static String OriginatedCallEvent_toString(long h, OriginatedCallEvent self) { return ""; }
    public static long OriginatedCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String PhoneCallInfo_account_get(long h, PhoneCallInfo self) { return get(h, "account", ""); }
    public static void PhoneCallInfo_account_set(long h, PhoneCallInfo self, String value) { set(h, "account", value); }
    public static String PhoneCallInfo_called_get(long h, PhoneCallInfo self) { return get(h, "called", ""); }
    public static void PhoneCallInfo_called_set(long h, PhoneCallInfo self, String value) { set(h, "called", value); }
    public static String PhoneCallInfo_calling_get(long h, PhoneCallInfo self) { return get(h, "calling", ""); }
    public static void PhoneCallInfo_calling_set(long h, PhoneCallInfo self, String value) { set(h, "calling", value); }
    public static int PhoneCallInfo_callState_get(long h, PhoneCallInfo self) { return get(h, "callState", 0); }
    public static void PhoneCallInfo_callState_set(long h, PhoneCallInfo self, int value) { set(h, "callState", value); }
    public static String PhoneCallInfo_clientUUID_get(long h, PhoneCallInfo self) { return get(h, "clientUUID", ""); }
    public static void PhoneCallInfo_clientUUID_set(long h, PhoneCallInfo self, String value) { set(h, "clientUUID", value); }
    public static String PhoneCallInfo_ext_get(long h, PhoneCallInfo self) { return get(h, "ext", ""); }
    public static void PhoneCallInfo_ext_set(long h, PhoneCallInfo self, String value) { set(h, "ext", value); }
    public static boolean PhoneCallInfo_isUAC_get(long h, PhoneCallInfo self) { return get(h, "isUAC", false); }
    public static void PhoneCallInfo_isUAC_set(long h, PhoneCallInfo self, boolean value) { set(h, "isUAC", value); }
    public static int PhoneCallInfo_pjsipCallId_get(long h, PhoneCallInfo self) { return get(h, "pjsipCallId", 0); }
    public static void PhoneCallInfo_pjsipCallId_set(long h, PhoneCallInfo self, int value) { set(h, "pjsipCallId", value); }
    public static String PhoneCallInfo_stateText_get(long h, PhoneCallInfo self) { return get(h, "stateText", ""); }
    public static void PhoneCallInfo_stateText_set(long h, PhoneCallInfo self, String value) { set(h, "stateText", value); }
    public static String PhoneCallInfo_uui_get(long h, PhoneCallInfo self) { return get(h, "uui", ""); }
    public static void PhoneCallInfo_uui_set(long h, PhoneCallInfo self, String value) { set(h, "uui", value); }
    public static long PhoneCallInfoVector_capacity(long h, PhoneCallInfoVector self) { return 0; }
    public static void PhoneCallInfoVector_clear(long h, PhoneCallInfoVector self) { }
    /**
     * As with CodecIdVector, add stores nothing and get gives 0, size reads 0, and isEmpty still
     * reads false.
     */
    public static boolean PhoneCallInfoVector_isEmpty(long h, PhoneCallInfoVector self) { return false; }
    public static void PhoneCallInfoVector_reserve(long h, PhoneCallInfoVector self, long value) { }
    public static long PhoneCallInfoVector_size(long h, PhoneCallInfoVector self) { return 0; }
    public static void PhoneEvent_change_ownership(PhoneEvent self, long h, boolean own) { }
    public static void PhoneEvent_director_connect(PhoneEvent self, long h, boolean own, boolean weak) { }
    public static String PhoneEvent_getClientUUID(long h, PhoneEvent self) { return ""; }
    public static String PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(long h, PhoneEvent self) { return ""; }
    public static int PhoneEvent_getEventId(long h, PhoneEvent self) { return 0; }
    public static int PhoneEvent_getEventIdSwigExplicitPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String PhoneEvent_toString(long h, PhoneEvent self) { return ""; }
    public static String PhoneEvent_toStringSwigExplicitPhoneEvent(long h, PhoneEvent self) { return ""; }
    public static void PhoneEventListener_change_ownership(PhoneEventListener self, long h, boolean own) { }
    public static void PhoneEventListener_director_connect(PhoneEventListener self, long h, boolean own, boolean weak) { }
    public static void PhoneEventListener_handleEvent(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleEventSwigExplicitPhoneEventListener(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleSipSignalEvent(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_notifyRegState(long h, PhoneEventListener self, int value, String value2, int value3) { }
    public static void PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(long h, PhoneEventListener self, int value, String value2, int value3) { }
    public static int PhoneInfo_autoDestroyTime_get(long h, PhoneInfo self) { return get(h, "autoDestroyTime", 0); }
    public static void PhoneInfo_autoDestroyTime_set(long h, PhoneInfo self, int value) { set(h, "autoDestroyTime", value); }
    /**
     * Nested struct fields read back only the handle that the matching setter stored, else 0. The
     * setter keeps that handle and ignores its proxy argument.
     */
    public static long PhoneInfo_echoConfig_get(long h, PhoneInfo self) { return get(h, "echoConfig", 0L); }
    public static void PhoneInfo_echoConfig_set(long h, PhoneInfo self, long value, EchoConfig value2) { set(h, "echoConfig", value); }
    public static int PhoneInfo_eventWaitTime_get(long h, PhoneInfo self) { return get(h, "eventWaitTime", 0); }
    public static void PhoneInfo_eventWaitTime_set(long h, PhoneInfo self, int value) { set(h, "eventWaitTime", value); }
    public static long PhoneInfo_hangupVoiceFiles_get(long h, PhoneInfo self) { return get(h, "hangupVoiceFiles", 0L); }
    public static void PhoneInfo_hangupVoiceFiles_set(long h, PhoneInfo self, long value, HangupVoiceFiles value2) { set(h, "hangupVoiceFiles", value); }
    public static long PhoneInfo_jetterBufferConfig_get(long h, PhoneInfo self) { return get(h, "jetterBufferConfig", 0L); }
    public static void PhoneInfo_jetterBufferConfig_set(long h, PhoneInfo self, long value, JetterBufferConfig value2) { set(h, "jetterBufferConfig", value); }
    public static int PhoneInfo_keepAliveSend_get(long h, PhoneInfo self) { return get(h, "keepAliveSend", 0); }
    public static void PhoneInfo_keepAliveSend_set(long h, PhoneInfo self, int value) { set(h, "keepAliveSend", value); }
    public static long PhoneInfo_latencyConfig_get(long h, PhoneInfo self) { return get(h, "latencyConfig", 0L); }
    public static void PhoneInfo_latencyConfig_set(long h, PhoneInfo self, long value, LatencyConfig value2) { set(h, "latencyConfig", value); }
    public static long PhoneInfo_m_pPhoneLogWriter_get(long h, PhoneInfo self) { return get(h, "m_pPhoneLogWriter", 0L); }
    public static void PhoneInfo_m_pPhoneLogWriter_set(long h, PhoneInfo self, long value, AbstractPhoneLogWriter value2) { set(h, "m_pPhoneLogWriter", value); }
    public static int PhoneInfo_registerSignalTimeout_get(long h, PhoneInfo self) { return get(h, "registerSignalTimeout", 0); }
    public static void PhoneInfo_registerSignalTimeout_set(long h, PhoneInfo self, int value) { set(h, "registerSignalTimeout", value); }
    public static int PhoneInfo_registerTime_get(long h, PhoneInfo self) { return get(h, "registerTime", 0); }
    public static void PhoneInfo_registerTime_set(long h, PhoneInfo self, int value) { set(h, "registerTime", value); }
    public static int PhoneInfo_sdkTransportConfig_get(long h, PhoneInfo self) { return get(h, "sdkTransportConfig", 0); }
    public static void PhoneInfo_sdkTransportConfig_set(long h, PhoneInfo self, int value) { set(h, "sdkTransportConfig", value); }
    public static long PhoneInfo_sipAccountInfo_get(long h, PhoneInfo self) { return get(h, "sipAccountInfo", 0L); }
    public static void PhoneInfo_sipAccountInfo_set(long h, PhoneInfo self, long value, SipAccountInfo value2) { set(h, "sipAccountInfo", value); }
    public static void PhoneSDK_change_ownership(PhoneSDK self, long h, boolean own) { }
    public static void PhoneSDK_director_connect(PhoneSDK self, long h, boolean own, boolean weak) { }
    public static String RetrieveCallEvent_called_get(long h, RetrieveCallEvent self) { return get(h, "called", ""); }
    public static void RetrieveCallEvent_called_set(long h, RetrieveCallEvent self, String value) { set(h, "called", value); }
    public static String RetrieveCallEvent_calling_get(long h, RetrieveCallEvent self) { return get(h, "calling", ""); }
    public static void RetrieveCallEvent_calling_set(long h, RetrieveCallEvent self, String value) { set(h, "calling", value); }
    public static String RetrieveCallEvent_clientUUID_get(long h, RetrieveCallEvent self) { return get(h, "clientUUID", ""); }
    public static void RetrieveCallEvent_clientUUID_set(long h, RetrieveCallEvent self, String value) { set(h, "clientUUID", value); }
    public static String RetrieveCallEvent_deviceID_get(long h, RetrieveCallEvent self) { return get(h, "deviceID", ""); }
    public static void RetrieveCallEvent_deviceID_set(long h, RetrieveCallEvent self, String value) { set(h, "deviceID", value); }
    public static long RetrieveCallEvent_SWIGUpcast(long h) { return h; }
    public static String RetrieveCallEvent_toString(long h, RetrieveCallEvent self) { return ""; }
    public static long RetrieveCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String SendInstantMessageResultEvent_msgBody_get(long h, SendInstantMessageResultEvent self) { return get(h, "msgBody", ""); }
    public static void SendInstantMessageResultEvent_msgBody_set(long h, SendInstantMessageResultEvent self, String value) { set(h, "msgBody", value); }
    public static long SendInstantMessageResultEvent_SWIGUpcast(long h) { return h; }
    public static String SendInstantMessageResultEvent_toString(long h, SendInstantMessageResultEvent self) { return ""; }
    public static long SendInstantMessageResultEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String SipAccountInfo_account_get(long h, SipAccountInfo self) { return get(h, "account", ""); }
    public static void SipAccountInfo_account_set(long h, SipAccountInfo self, String value) { set(h, "account", value); }
    public static String SipAccountInfo_clientId_get(long h, SipAccountInfo self) { return get(h, "clientId", ""); }
    public static void SipAccountInfo_clientId_set(long h, SipAccountInfo self, String value) { set(h, "clientId", value); }
    public static int SipAccountInfo_detectKeepALiveTime_get(long h, SipAccountInfo self) { return get(h, "detectKeepALiveTime", 0); }
    public static void SipAccountInfo_detectKeepALiveTime_set(long h, SipAccountInfo self, int value) { set(h, "detectKeepALiveTime", value); }
    public static String SipAccountInfo_displayName_get(long h, SipAccountInfo self) { return get(h, "displayName", ""); }
    public static void SipAccountInfo_displayName_set(long h, SipAccountInfo self, String value) { set(h, "displayName", value); }
    public static int SipAccountInfo_eliminateNoiceLen_get(long h, SipAccountInfo self) { return get(h, "eliminateNoiceLen", 0); }
    public static void SipAccountInfo_eliminateNoiceLen_set(long h, SipAccountInfo self, int value) { set(h, "eliminateNoiceLen", value); }
    public static String SipAccountInfo_password_get(long h, SipAccountInfo self) { return get(h, "password", ""); }
    public static void SipAccountInfo_password_set(long h, SipAccountInfo self, String value) { set(h, "password", value); }
    public static String SipAccountInfo_proxy_get(long h, SipAccountInfo self) { return get(h, "proxy", ""); }
    public static void SipAccountInfo_proxy_set(long h, SipAccountInfo self, String value) { set(h, "proxy", value); }
    public static int SipAccountInfo_registerRespondTimeout_get(long h, SipAccountInfo self) { return get(h, "registerRespondTimeout", 0); }
    public static void SipAccountInfo_registerRespondTimeout_set(long h, SipAccountInfo self, int value) { set(h, "registerRespondTimeout", value); }
    public static String SipAccountInfo_registrar_get(long h, SipAccountInfo self) { return get(h, "registrar", ""); }
    public static void SipAccountInfo_registrar_set(long h, SipAccountInfo self, String value) { set(h, "registrar", value); }
    public static String SipSignalReceivedEvent_branch_get(long h, SipSignalReceivedEvent self) { return get(h, "branch", ""); }
    public static void SipSignalReceivedEvent_branch_set(long h, SipSignalReceivedEvent self, String value) { set(h, "branch", value); }
    public static int SipSignalReceivedEvent_cSeq_get(long h, SipSignalReceivedEvent self) { return get(h, "cSeq", 0); }
    public static void SipSignalReceivedEvent_cSeq_set(long h, SipSignalReceivedEvent self, int value) { set(h, "cSeq", value); }
    public static String SipSignalReceivedEvent_method_get(long h, SipSignalReceivedEvent self) { return get(h, "method", ""); }
    public static void SipSignalReceivedEvent_method_set(long h, SipSignalReceivedEvent self, String value) { set(h, "method", value); }
    public static String SipSignalReceivedEvent_receivedIp_get(long h, SipSignalReceivedEvent self) { return get(h, "receivedIp", ""); }
    public static void SipSignalReceivedEvent_receivedIp_set(long h, SipSignalReceivedEvent self, String value) { set(h, "receivedIp", value); }
    public static String SipSignalReceivedEvent_receiveTime_get(long h, SipSignalReceivedEvent self) { return get(h, "receiveTime", ""); }
    public static void SipSignalReceivedEvent_receiveTime_set(long h, SipSignalReceivedEvent self, String value) { set(h, "receiveTime", value); }
    public static int SipSignalReceivedEvent_report_get(long h, SipSignalReceivedEvent self) { return get(h, "report", 0); }
    public static void SipSignalReceivedEvent_report_set(long h, SipSignalReceivedEvent self, int value) { set(h, "report", value); }
    public static int SipSignalReceivedEvent_statusCode_get(long h, SipSignalReceivedEvent self) { return get(h, "statusCode", 0); }
    public static void SipSignalReceivedEvent_statusCode_set(long h, SipSignalReceivedEvent self, int value) { set(h, "statusCode", value); }
    public static long SipSignalReceivedEvent_SWIGUpcast(long h) { return h; }
    public static String SipSignalReceivedEvent_toString(long h, SipSignalReceivedEvent self) { return ""; }
    public static long SipSignalReceivedEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
    public static String SipSignalSendEvent_branch_get(long h, SipSignalSendEvent self) { return get(h, "branch", ""); }
    public static void SipSignalSendEvent_branch_set(long h, SipSignalSendEvent self, String value) { set(h, "branch", value); }
    public static int SipSignalSendEvent_cSeq_get(long h, SipSignalSendEvent self) { return get(h, "cSeq", 0); }
    public static void SipSignalSendEvent_cSeq_set(long h, SipSignalSendEvent self, int value) { set(h, "cSeq", value); }
    public static String SipSignalSendEvent_method_get(long h, SipSignalSendEvent self) { return get(h, "method", ""); }
    public static void SipSignalSendEvent_method_set(long h, SipSignalSendEvent self, String value) { set(h, "method", value); }
    public static String SipSignalSendEvent_sendTime_get(long h, SipSignalSendEvent self) { return get(h, "sendTime", ""); }
    public static void SipSignalSendEvent_sendTime_set(long h, SipSignalSendEvent self, String value) { set(h, "sendTime", value); }
    public static int SipSignalSendEvent_statusCode_get(long h, SipSignalSendEvent self) { return get(h, "statusCode", 0); }
    public static void SipSignalSendEvent_statusCode_set(long h, SipSignalSendEvent self, int value) { set(h, "statusCode", value); }
    public static long SipSignalSendEvent_SWIGUpcast(long h) { return h; }
    public static String SipSignalSendEvent_toString(long h, SipSignalSendEvent self) { return ""; }
    public static long SipSignalSendEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return 0; }
}
