/*
 * Stand-in for the native phone engine (libphoneclient: a SIP/RTP stack behind SWIG), which can't be
 * had here. Pure Java in the package of the SWIG proxies: each native struct is a field map in a
 * handle registry, and PhoneSDK keeps the calls of the registered phone and raises the engine's events
 * on an engine thread. No SIP or media leave the process: the far end of an outgoing call answers
 * after the system property "phoneclient.answerDelayMs" (default 3000 ms), and raiseIncomingCall
 * plays a call arriving from the network.
 */
package com.ctrip.basebiz.phoneclient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

@SuppressWarnings("unchecked")
public class PhoneClientJNI {

    // ---------------- native memory: handle -> fields ----------------

    private static final Map<Long, Map<String, Object>> heap = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    private static long alloc(Object... fields) {
        long h = lastHandle.incrementAndGet();
        heap.put(h, new ConcurrentHashMap<String, Object>());
        for (int i = 0; i < fields.length; i += 2) put(h, (String) fields[i], fields[i + 1]);
        return h;
    }

    private static void free(long h) {
        heap.remove(h);
    }

    /** A freed or null handle reads as an empty struct. */
    private static Map<String, Object> struct(long h) {
        Map<String, Object> s = heap.get(h);
        return s != null ? s : new ConcurrentHashMap<String, Object>();
    }

    private static void put(long h, String field, Object value) {
        if (value == null) struct(h).remove(field); else struct(h).put(field, value);
    }

    private static String str(long h, String field) {
        Object v = struct(h).get(field);
        return v == null ? "" : (String) v;
    }

    private static int num(long h, String field) {
        Object v = struct(h).get(field);
        return v == null ? 0 : (Integer) v;
    }

    private static boolean flag(long h, String field) {
        return Boolean.TRUE.equals(struct(h).get(field));
    }

    private static long ptr(long h, String field) {
        Object v = struct(h).get(field);
        return v == null ? 0 : (Long) v;
    }

    /** Assignment of a struct held by value: the fields of src replace those of dst. */
    private static void copy(long dst, long src) {
        Map<String, Object> d = struct(dst);
        d.clear();
        d.putAll(struct(src));
    }

    private static long duplicate(long src) {
        long h = alloc();
        copy(h, src);
        return h;
    }

    private static <T> List<T> items(long vector) {
        return (List<T>) struct(vector).get("items");
    }

    private static long vector(long size) {
        List<Long> items = new ArrayList<>();
        for (long i = 0; i < size; i++) items.add(alloc());
        return alloc("items", items);
    }

    /** Events of every kind share one struct; a cast succeeds when the event id matches. */
    private static long cast(long event, EventIdType id) {
        return num(event, "eventId") == id.swigValue() ? event : 0;
    }

    private static String describe(String type, long h) {
        return type + new java.util.TreeMap<>(struct(h));
    }

    // ---------------- the engine ----------------

    private static final ScheduledExecutorService engine = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "phoneclient-engine");
        t.setDaemon(true);
        return t;
    });

    /** The PhoneSDK last created: the phone a call from the network reaches. */
    private static volatile long phone;

    private static int code(ErrorCodeType code) {
        return code.swigValue();
    }

    private static long result(ErrorCodeType code, String clientUUID) {
        return alloc("errorCodeType", code.swigValue(), "clientUUID", clientUUID);
    }

    private static List<Long> calls(long sdk) {
        return (List<Long>) struct(sdk).get("calls");
    }

    private static long findCall(long sdk, String clientUUID) {
        for (long c : calls(sdk)) if (str(c, "clientUUID").equals(clientUUID)) return c;
        return 0;
    }

    private static long callIn(long sdk, CallState state) {
        for (long c : calls(sdk)) if (is(c, state)) return c;
        return 0;
    }

    private static boolean is(long call, CallState state) {
        return num(call, "callState") == state.swigValue();
    }

    private static void setState(long call, CallState state) {
        put(call, "callState", state.swigValue());
        put(call, "stateText", state.name());
    }

    private static long newCall(long sdk, CallState state, String calling, String called, String uui, boolean uac) {
        long c = alloc("clientUUID", UUID.randomUUID().toString(), "calling", calling, "called", called,
                "uui", uui == null ? "" : uui, "isUAC", uac, "account", str(ptr(sdk, "account"), "account"));
        setState(c, state);
        calls(sdk).add(c);
        return c;
    }

    /** The call leaves the list at once; its disconnect event follows on the engine thread. */
    private static int endCall(long sdk, long call) {
        if (call == 0) return code(ErrorCodeType.RSN_INVALID_CALL_ID);
        calls(sdk).remove(Long.valueOf(call));
        raise(sdk, EventIdType.EVT_DISCONNECT_CALL, call, "hangupStatus", HangupStatus.NORMAL.swigValue(), "codeNumber", 200);
        log(sdk, "call " + str(call, "clientUUID") + " ended");
        free(call);
        return code(ErrorCodeType.SUCCESS);
    }

    private static int move(long call, CallState from, CallState to) {
        if (call == 0) return code(ErrorCodeType.RSN_INVALID_CALL_ID);
        if (!is(call, from)) return code(ErrorCodeType.RSN_CALL_STATE_ERROR);
        setState(call, to);
        return code(ErrorCodeType.SUCCESS);
    }

    /** Copies the call's parties into a new event and hands it to every listener on the engine thread. */
    private static void raise(final long sdk, EventIdType id, long call, Object... fields) {
        final long ev = alloc(fields);
        put(ev, "eventId", id.swigValue());
        put(ev, "clientUUID", str(call, "clientUUID"));
        put(ev, "calling", str(call, "calling"));
        put(ev, "called", str(call, "called"));
        engine.execute(() -> {
            for (PhoneEventListener l : (List<PhoneEventListener>) struct(sdk).get("listeners")) {
                l.handleEvent(new PhoneEvent(ev, false));
            }
            free(ev);
        });
    }

    /** Writes through the log writer given at init, as the engine's own log lines. */
    private static void log(long sdk, String msg) {
        Object writer = struct(ptr(sdk, "writer")).get("self");
        if (writer instanceof AbstractPhoneLogWriter) {
            Thread t = Thread.currentThread();
            ((AbstractPhoneLogWriter) writer).write(PjsipLogLevel.INFO, (int) t.getId(), t.getName(), msg);
        }
    }

    /**
     * Plays a call arriving from the network at the registered phone: an INCOMING call and its
     * EVT_INCOMING_CALL. Returns the call id, or null when no phone is registered.
     */
    public static String raiseIncomingCall(String calling, String displayName, String uui) {
        long sdk = phone;
        if (sdk == 0 || !flag(sdk, "registered")) return null;
        long c = newCall(sdk, CallState.INCOMING, calling, str(ptr(sdk, "account"), "account"), uui, false);
        raise(sdk, EventIdType.EVT_INCOMING_CALL, c, "displayName", displayName == null ? "" : displayName,
                "UUI", str(c, "uui"));
        return str(c, "clientUUID");
    }

    public static long new_PhoneSDK(long listenerPtr, PhoneEventListener listener) {
        List<PhoneEventListener> listeners = new CopyOnWriteArrayList<>();
        if (listener != null) listeners.add(listener);
        phone = alloc("listeners", listeners, "calls", new CopyOnWriteArrayList<Long>(), "account", alloc(),
                "volume0", 100, "volume1", 100, "mute", MuteType.NOT_MUTE.swigValue());
        return phone;
    }

    public static void delete_PhoneSDK(long sdk) {
        for (long c : calls(sdk)) free(c);
        free(ptr(sdk, "account"));
        free(sdk);
    }

    public static void PhoneSDK_addEventListener(long sdk, PhoneSDK self, long listenerPtr, PhoneEventListener listener) {
        List<PhoneEventListener> listeners = (List<PhoneEventListener>) struct(sdk).get("listeners");
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public static void PhoneSDK_removeEventListener(long sdk, PhoneSDK self, long listenerPtr, PhoneEventListener listener) {
        ((List<PhoneEventListener>) struct(sdk).get("listeners")).remove(listener);
    }

    /** An event handed in from outside goes to the listeners like the engine's own. */
    public static void PhoneSDK_handleEvent(long sdk, PhoneSDK self, long eventPtr, PhoneEvent event) {
        for (PhoneEventListener l : (List<PhoneEventListener>) struct(sdk).get("listeners")) l.handleEvent(event);
    }

    /** Java threads need no registering with this engine. */
    public static void PhoneSDK_registerThread(long sdk, PhoneSDK self) { }

    /** Registers the account at its proxy; without an account or a proxy the registration fails. */
    public static int PhoneSDK_init(long sdk, PhoneSDK self, long info, PhoneInfo phoneInfo) {
        put(sdk, "writer", ptr(info, "m_pPhoneLogWriter"));
        return PhoneSDK_updateRegisterAccount(sdk, self, ptr(info, "sipAccountInfo"), null);
    }

    public static int PhoneSDK_updateRegisterAccount(long sdk, PhoneSDK self, long account, SipAccountInfo info) {
        if (str(account, "account").isEmpty() || str(account, "proxy").isEmpty()) {
            return code(ErrorCodeType.REGISTER_FAILED);
        }
        copy(ptr(sdk, "account"), account);
        put(sdk, "registered", true);
        log(sdk, "registered " + str(account, "account") + "@" + str(account, "registrar") + " via " + str(account, "proxy"));
        return code(ErrorCodeType.SUCCESS);
    }

    /** Drops every call without events and unregisters. */
    public static boolean PhoneSDK_destroy(long sdk, PhoneSDK self) {
        for (long c : calls(sdk)) free(c);
        calls(sdk).clear();
        put(sdk, "registered", false);
        log(sdk, "destroyed");
        return true;
    }

    public static boolean PhoneSDK_ipAddressChanged(long sdk, PhoneSDK self) {
        return true;
    }

    /** The far end rings at once and answers after phoneclient.answerDelayMs unless the call ends first. */
    public static long PhoneSDK_call(final long sdk, PhoneSDK self, String dnis, String uui, String ext) {
        if (!flag(sdk, "registered")) return result(ErrorCodeType.RSN_LINK_NOT_UP, "");
        if (dnis == null || dnis.isEmpty()) return result(ErrorCodeType.NULL_PARAM, "");
        final long c = newCall(sdk, CallState.EARLY, str(ptr(sdk, "account"), "account"), dnis, uui, true);
        put(c, "ext", ext);
        raise(sdk, EventIdType.EVT_ALERTING, c);
        engine.schedule(() -> {
            if (calls(sdk).contains(c) && is(c, CallState.EARLY)) {
                setState(c, CallState.CONFIRMED);
                raise(sdk, EventIdType.EVT_CONNECT_CALL, c);
            }
        }, Long.getLong("phoneclient.answerDelayMs", 3000L), TimeUnit.MILLISECONDS);
        log(sdk, "calling " + dnis);
        return result(ErrorCodeType.SUCCESS, str(c, "clientUUID"));
    }

    public static long PhoneSDK_answer(long sdk, PhoneSDK self) {
        long c = callIn(sdk, CallState.INCOMING);
        if (c == 0) return result(ErrorCodeType.RSN_CALL_STATE_ERROR, "");
        setState(c, CallState.CONFIRMED);
        return result(ErrorCodeType.SUCCESS, str(c, "clientUUID"));
    }

    public static int PhoneSDK_hangup__SWIG_0(long sdk, PhoneSDK self, String clientUUID) {
        return endCall(sdk, findCall(sdk, clientUUID));
    }

    public static int PhoneSDK_hangup__SWIG_1(long sdk, PhoneSDK self) {
        return endCall(sdk, calls(sdk).isEmpty() ? 0 : calls(sdk).get(0));
    }

    public static int PhoneSDK_hold__SWIG_0(long sdk, PhoneSDK self) {
        return move(callIn(sdk, CallState.CONFIRMED), CallState.CONFIRMED, CallState.HELD);
    }

    public static int PhoneSDK_hold__SWIG_1(long sdk, PhoneSDK self, String clientUUID) {
        return move(findCall(sdk, clientUUID), CallState.CONFIRMED, CallState.HELD);
    }

    public static int PhoneSDK_retrieve__SWIG_0(long sdk, PhoneSDK self) {
        return move(callIn(sdk, CallState.HELD), CallState.HELD, CallState.CONFIRMED);
    }

    public static int PhoneSDK_retrieve__SWIG_1(long sdk, PhoneSDK self, String clientUUID) {
        return move(findCall(sdk, clientUUID), CallState.HELD, CallState.CONFIRMED);
    }

    /** Joins the two calls to each other and leaves them both. */
    public static int PhoneSDK_transfer__SWIG_0(long sdk, PhoneSDK self) {
        return PhoneSDK_transfer__SWIG_2(sdk, self, str(callIn(sdk, CallState.CONFIRMED), "clientUUID"),
                str(callIn(sdk, CallState.HELD), "clientUUID"));
    }

    public static int PhoneSDK_transfer__SWIG_2(long sdk, PhoneSDK self, String activeCallId, String holdCallId) {
        long active = findCall(sdk, activeCallId);
        long held = findCall(sdk, holdCallId);
        if (active == 0 || held == 0 || active == held) return code(ErrorCodeType.RSN_INVALID_CALL_ID);
        endCall(sdk, active);
        return endCall(sdk, held);
    }

    /** Hands the talking call over to dnis and leaves it. */
    public static long PhoneSDK_transfer__SWIG_1(long sdk, PhoneSDK self, String dnis, String uui, String ext) {
        long c = callIn(sdk, CallState.CONFIRMED);
        if (c == 0) return result(ErrorCodeType.RSN_CALL_STATE_ERROR, "");
        if (dnis == null || dnis.isEmpty()) return result(ErrorCodeType.NULL_PARAM, "");
        String id = str(c, "clientUUID");
        return result(ErrorCodeType.swigToEnum(endCall(sdk, c)), id);
    }

    /** Holds the talking call and calls dnis. */
    public static int PhoneSDK_consultation(long sdk, PhoneSDK self, String dnis, String uui, String ext) {
        long r = PhoneSDK_complexTransfer(sdk, self, dnis, uui, ext);
        int code = num(r, "errorCodeType");
        free(r);
        return code;
    }

    public static long PhoneSDK_complexTransfer(long sdk, PhoneSDK self, String dnis, String uui, String ext) {
        PhoneSDK_hold__SWIG_0(sdk, self);
        return PhoneSDK_call(sdk, self, dnis, uui, ext);
    }

    /** Adds dnis as another call. */
    public static int PhoneSDK_invite(long sdk, PhoneSDK self, String dnis, String uui, String ext) {
        long r = PhoneSDK_call(sdk, self, dnis, uui, ext);
        int code = num(r, "errorCodeType");
        free(r);
        return code;
    }

    /** Takes every call (or the two named) into one talk. */
    public static int PhoneSDK_conference__SWIG_0(long sdk, PhoneSDK self) {
        if (calls(sdk).size() < 2) return code(ErrorCodeType.RSN_CALL_STATE_ERROR);
        for (long c : calls(sdk)) setState(c, CallState.CONFIRMED);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_conference__SWIG_1(long sdk, PhoneSDK self, String activeClientUUID, String holdClientUUID) {
        long active = findCall(sdk, activeClientUUID);
        long held = findCall(sdk, holdClientUUID);
        if (active == 0 || held == 0 || active == held) return code(ErrorCodeType.RSN_INVALID_CALL_ID);
        setState(active, CallState.CONFIRMED);
        setState(held, CallState.CONFIRMED);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_sendDTMF(long sdk, PhoneSDK self, String dtmf) {
        if (callIn(sdk, CallState.CONFIRMED) == 0) return code(ErrorCodeType.RSN_CALL_STATE_ERROR);
        log(sdk, "dtmf " + dtmf);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_setMute(long sdk, PhoneSDK self, int muteType) {
        put(sdk, "mute", muteType);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_setVolume(long sdk, PhoneSDK self, int mediaType, int volume) {
        put(sdk, "volume" + mediaType, volume);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_getVolume(long sdk, PhoneSDK self, int mediaType) {
        return num(sdk, "volume" + mediaType);
    }

    public static int PhoneSDK_setMediaRoute(long sdk, PhoneSDK self, int mediaRoute) {
        put(sdk, "mediaRoute", mediaRoute);
        return code(ErrorCodeType.SUCCESS);
    }

    public static int PhoneSDK_getMediaRoute(long sdk, PhoneSDK self) {
        return num(sdk, "mediaRoute");
    }

    public static void PhoneSDK_setECConfig(long sdk, PhoneSDK self, int options, int tailLen) {
        put(sdk, "ecOptions", options);
        put(sdk, "ecTailLen", tailLen);
    }

    public static int PhoneSDK_getECConfigOptions(long sdk, PhoneSDK self) {
        return num(sdk, "ecOptions");
    }

    public static int PhoneSDK_getECConfigTailLen(long sdk, PhoneSDK self) {
        return num(sdk, "ecTailLen");
    }

    public static void PhoneSDK_setRingback(long sdk, PhoneSDK self, int ringbackOccurType, boolean ringback) {
        put(sdk, "ringback" + ringbackOccurType, ringback);
    }

    public static void PhoneSDK_setDataPath(long sdk, PhoneSDK self, String dataPath) {
        put(sdk, "dataPath", dataPath);
    }

    public static void PhoneSDK_codecSetPriority(long sdk, PhoneSDK self, String codecId) {
        put(sdk, "codec", codecId);
    }

    /** No media here: no codecs, no received RTP (-1 turns the stream watch off), no dump, no video. */
    public static long PhoneSDK_getCodecEnum(long sdk, PhoneSDK self) {
        return alloc("items", new ArrayList<String>());
    }

    public static int PhoneSDK_getRxCount(long sdk, PhoneSDK self) {
        return -1;
    }

    public static String PhoneSDK_getCallDump(long sdk, PhoneSDK self, String clientUUID) {
        return "";
    }

    public static int PhoneSDK_playVoice(long sdk, PhoneSDK self, String path, int channelType) {
        return code(calls(sdk).isEmpty() ? ErrorCodeType.RSN_CALL_STATE_ERROR : ErrorCodeType.SUCCESS);
    }

    public static void PhoneSDK_startVideoPreview(long sdk, PhoneSDK self, long surface) { }

    public static void PhoneSDK_stopVideoPreview(long sdk, PhoneSDK self) { }

    public static void PhoneSDK_showVideoWindow(long sdk, PhoneSDK self, long surface) { }

    public static void PhoneSDK_hideVideoWindow(long sdk, PhoneSDK self) { }

    public static void PhoneSDK_trackOperationExceptionMethod(long sdk, PhoneSDK self, int operationId) { }

    public static long PhoneSDK_getCurrentCallInfo(long sdk, PhoneSDK self) {
        long c = callIn(sdk, CallState.CONFIRMED);
        return c != 0 || calls(sdk).isEmpty() ? c : calls(sdk).get(0);
    }

    public static long PhoneSDK_getPhoneCallInfo(long sdk, PhoneSDK self, String clientUUID) {
        return findCall(sdk, clientUUID);
    }

    /** A copy of the call list, owned by the caller. */
    public static long PhoneSDK_getAllCallInfo(long sdk, PhoneSDK self) {
        List<Long> items = new ArrayList<>();
        for (long c : calls(sdk)) items.add(duplicate(c));
        return alloc("items", items);
    }

    // ---------------- vectors and dates ----------------

    public static void PhoneCallInfoVector_add(long v, PhoneCallInfoVector self, long info, PhoneCallInfo x) {
        items(v).add(duplicate(info));
    }

    public static long PhoneCallInfoVector_get(long v, PhoneCallInfoVector self, int i) {
        return (Long) items(v).get(i);
    }

    public static void PhoneCallInfoVector_set(long v, PhoneCallInfoVector self, int i, long info, PhoneCallInfo x) {
        copy((Long) items(v).get(i), info);
    }

    public static void CodecIdVector_add(long v, CodecIdVector self, String codec) {
        items(v).add(codec);
    }

    public static String CodecIdVector_get(long v, CodecIdVector self, int i) {
        return (String) items(v).get(i);
    }

    public static void CodecIdVector_set(long v, CodecIdVector self, int i, String codec) {
        items(v).set(i, codec);
    }

    /** A Date holds the milliseconds of its day, which fit the int its accessors take. */
    public static void Date_currentTime(long d, Date self) {
        put(d, "time", (int) (System.currentTimeMillis() % 86400000L));
    }

    public static int Date_getTime(long d, Date self) {
        return num(d, "time");
    }

    public static void Date_setTime(long d, Date self, int milliseconds) {
        put(d, "time", milliseconds);
    }

    public static int Date_getSec(long d, Date self) {
        return num(d, "time") / 1000;
    }

    public static boolean Date_after(long d, Date self, long other, Date date) {
        return num(d, "time") > num(other, "time");
    }

    public static boolean Date_before(long d, Date self, long other, Date date) {
        return num(d, "time") < num(other, "time");
    }

    /** The native versions print into a caller's char buffer, which a Java String cannot be. */
    public static void Date_timeString(long d, Date self, String buf, int msec) { }

    public static void Date_dateString(long d, Date self, String buf, int msec) { }

    public static void Date_getCurrentTime(long ostr) { }

    // ---------------- generated accessors, constructors and constants ----------------
    // Fields read and write the struct's map. Ownership changes need nothing: a struct is freed by
    // its delete_ call only. The base versions of the listener and log-writer callbacks do nothing.

    // ErrorCodeType: each value is the constant's position in the enum
    public static int RSN_EXIST_STATION_LOGIN_get() { return 0; }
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

    // EventIdType: each value is the constant's position in the enum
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

    // OperationType: each value is the constant's position in the enum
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

    // SDKTransportConfig: each value is the constant's position in the enum
    public static int UDP_get() { return 0; }
    public static int TCP_get() { return 1; }
    public static int BOTH_get() { return 2; }

    // StatusCodeByPjsip: each value is the constant's position in the enum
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

    public static void AbstractPhoneEvent_change_ownership(AbstractPhoneEvent self, long h, boolean own) { }
    public static void AbstractPhoneEvent_clientUUID_set(long h, AbstractPhoneEvent self, String value) { put(h, "clientUUID", value); }
    public static void AbstractPhoneEvent_director_connect(AbstractPhoneEvent self, long h, boolean own, boolean weak) { put(h, "self", self); }
    public static String AbstractPhoneEvent_getClientUUID(long h, AbstractPhoneEvent self) { return str(h, "clientUUID"); }
    public static String AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return str(h, "clientUUID"); }
    public static int AbstractPhoneEvent_getEventId(long h, AbstractPhoneEvent self) { return num(h, "eventId"); }
    public static int AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return num(h, "eventId"); }
    public static long AbstractPhoneEvent_SWIGUpcast(long h) { return h; }
    public static String AbstractPhoneEvent_toString(long h, AbstractPhoneEvent self) { return describe("AbstractPhoneEvent", h); }
    public static String AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(long h, AbstractPhoneEvent self) { return describe("AbstractPhoneEvent", h); }
    public static void AbstractPhoneLogWriter_change_ownership(AbstractPhoneLogWriter self, long h, boolean own) { }
    public static void AbstractPhoneLogWriter_director_connect(AbstractPhoneLogWriter self, long h, boolean own, boolean weak) { put(h, "self", self); }
    public static int AbstractPhoneLogWriter_getConsoleLogLevel(long h, AbstractPhoneLogWriter self) { return num(h, "consoleLogLevel"); }
    public static int AbstractPhoneLogWriter_getLogLevel(long h, AbstractPhoneLogWriter self) { return num(h, "logLevel"); }
    public static int AbstractPhoneLogWriter_getMsgLogLevel(long h, AbstractPhoneLogWriter self) { return num(h, "msgLogLevel"); }
    public static String AbstractPhoneLogWriter_getSdCardPath(long h, AbstractPhoneLogWriter self) { return str(h, "sdCardPath"); }
    public static void AbstractPhoneLogWriter_write(long h, AbstractPhoneLogWriter self, int value, int value2, String value3, String value4) { }
    public static void AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(long h, AbstractPhoneLogWriter self, int value, int value2, String value3, String value4) { }
    public static String AlertingEvent_called_get(long h, AlertingEvent self) { return str(h, "called"); }
    public static void AlertingEvent_called_set(long h, AlertingEvent self, String value) { put(h, "called", value); }
    public static String AlertingEvent_calling_get(long h, AlertingEvent self) { return str(h, "calling"); }
    public static void AlertingEvent_calling_set(long h, AlertingEvent self, String value) { put(h, "calling", value); }
    public static String AlertingEvent_deviceID_get(long h, AlertingEvent self) { return str(h, "deviceID"); }
    public static void AlertingEvent_deviceID_set(long h, AlertingEvent self, String value) { put(h, "deviceID", value); }
    public static long AlertingEvent_SWIGUpcast(long h) { return h; }
    public static String AlertingEvent_toString(long h, AlertingEvent self) { return describe("AlertingEvent", h); }
    public static long AlertingEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_ALERTING); }
    public static String CallStateChangeEvent_currentState_get(long h, CallStateChangeEvent self) { return str(h, "currentState"); }
    public static void CallStateChangeEvent_currentState_set(long h, CallStateChangeEvent self, String value) { put(h, "currentState", value); }
    public static String CallStateChangeEvent_stateChageTime_get(long h, CallStateChangeEvent self) { return str(h, "stateChageTime"); }
    public static void CallStateChangeEvent_stateChageTime_set(long h, CallStateChangeEvent self, String value) { put(h, "stateChageTime", value); }
    public static long CallStateChangeEvent_SWIGUpcast(long h) { return h; }
    public static String CallStateChangeEvent_toString(long h, CallStateChangeEvent self) { return describe("CallStateChangeEvent", h); }
    public static long CallStateChangeEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_CALL_STATE_CHANGE); }
    public static long CodecIdVector_capacity(long h, CodecIdVector self) { return items(h).size(); }
    public static void CodecIdVector_clear(long h, CodecIdVector self) { items(h).clear(); }
    public static boolean CodecIdVector_isEmpty(long h, CodecIdVector self) { return items(h).isEmpty(); }
    public static void CodecIdVector_reserve(long h, CodecIdVector self, long value) { }
    public static long CodecIdVector_size(long h, CodecIdVector self) { return items(h).size(); }
    public static int ComunicationEvent_comunicationState_get(long h, ComunicationEvent self) { return num(h, "comunicationState"); }
    public static void ComunicationEvent_comunicationState_set(long h, ComunicationEvent self, int value) { put(h, "comunicationState", value); }
    public static String ComunicationEvent_message_get(long h, ComunicationEvent self) { return str(h, "message"); }
    public static void ComunicationEvent_message_set(long h, ComunicationEvent self, String value) { put(h, "message", value); }
    public static long ComunicationEvent_SWIGUpcast(long h) { return h; }
    public static String ComunicationEvent_toString(long h, ComunicationEvent self) { return describe("ComunicationEvent", h); }
    public static long ComunicationEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_SYS_COMUNICATION); }
    public static String ConnectCallEvent_called_get(long h, ConnectCallEvent self) { return str(h, "called"); }
    public static void ConnectCallEvent_called_set(long h, ConnectCallEvent self, String value) { put(h, "called", value); }
    public static String ConnectCallEvent_calling_get(long h, ConnectCallEvent self) { return str(h, "calling"); }
    public static void ConnectCallEvent_calling_set(long h, ConnectCallEvent self, String value) { put(h, "calling", value); }
    public static String ConnectCallEvent_deviceID_get(long h, ConnectCallEvent self) { return str(h, "deviceID"); }
    public static void ConnectCallEvent_deviceID_set(long h, ConnectCallEvent self, String value) { put(h, "deviceID", value); }
    public static int ConnectCallEvent_isOwerAnswer_get(long h, ConnectCallEvent self) { return num(h, "isOwerAnswer"); }
    public static void ConnectCallEvent_isOwerAnswer_set(long h, ConnectCallEvent self, int value) { put(h, "isOwerAnswer", value); }
    public static long ConnectCallEvent_SWIGUpcast(long h) { return h; }
    public static String ConnectCallEvent_toString(long h, ConnectCallEvent self) { return describe("ConnectCallEvent", h); }
    public static long ConnectCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_CONNECT_CALL); }
    public static void delete_AbstractPhoneEvent(long h) { free(h); }
    public static void delete_AbstractPhoneLogWriter(long h) { free(h); }
    public static void delete_AlertingEvent(long h) { free(h); }
    public static void delete_CallStateChangeEvent(long h) { free(h); }
    public static void delete_CodecIdVector(long h) { free(h); }
    public static void delete_ComunicationEvent(long h) { free(h); }
    public static void delete_ConnectCallEvent(long h) { free(h); }
    public static void delete_Date(long h) { free(h); }
    public static void delete_DisconnectEvent(long h) { free(h); }
    public static void delete_DumpEvent(long h) { free(h); }
    public static void delete_EchoConfig(long h) { free(h); }
    public static void delete_EnumToString(long h) { free(h); }
    public static void delete_ErrorTypeAndStatus(long h) { free(h); }
    public static void delete_ErrorTypeAndUUID(long h) { free(h); }
    public static void delete_HangupVoiceFiles(long h) { free(h); }
    public static void delete_HoldCallEvent(long h) { free(h); }
    public static void delete_IncomingCallEvent(long h) { free(h); }
    public static void delete_IpChangeCompleteEvent(long h) { free(h); }
    public static void delete_JetterBufferConfig(long h) { free(h); }
    public static void delete_LatencyConfig(long h) { free(h); }
    public static void delete_ModifyAccountEvent(long h) { free(h); }
    public static void delete_OperationExceptionEvent(long h) { free(h); }
    public static void delete_OriginatedCallEvent(long h) { free(h); }
    public static void delete_PhoneCallInfo(long h) { free(h); }
    public static void delete_PhoneCallInfoVector(long h) {
        for (long e : PhoneClientJNI.<Long>items(h)) free(e);
        free(h);
    }
    public static void delete_PhoneEvent(long h) { free(h); }
    public static void delete_PhoneEventListener(long h) { free(h); }
    public static void delete_PhoneInfo(long h) {
        for (String f : new String[] {"sipAccountInfo", "jetterBufferConfig", "echoConfig", "latencyConfig", "hangupVoiceFiles"}) free(ptr(h, f));
        free(h);
    }
    public static void delete_RetrieveCallEvent(long h) { free(h); }
    public static void delete_SendInstantMessageResultEvent(long h) { free(h); }
    public static void delete_SipAccountInfo(long h) { free(h); }
    public static void delete_SipSignalReceivedEvent(long h) { free(h); }
    public static void delete_SipSignalSendEvent(long h) { free(h); }
    public static String DisconnectEvent_called_get(long h, DisconnectEvent self) { return str(h, "called"); }
    public static void DisconnectEvent_called_set(long h, DisconnectEvent self, String value) { put(h, "called", value); }
    public static String DisconnectEvent_calling_get(long h, DisconnectEvent self) { return str(h, "calling"); }
    public static void DisconnectEvent_calling_set(long h, DisconnectEvent self, String value) { put(h, "calling", value); }
    public static int DisconnectEvent_codeNumber_get(long h, DisconnectEvent self) { return num(h, "codeNumber"); }
    public static void DisconnectEvent_codeNumber_set(long h, DisconnectEvent self, int value) { put(h, "codeNumber", value); }
    public static String DisconnectEvent_deviceID_get(long h, DisconnectEvent self) { return str(h, "deviceID"); }
    public static void DisconnectEvent_deviceID_set(long h, DisconnectEvent self, String value) { put(h, "deviceID", value); }
    public static boolean DisconnectEvent_flag_get(long h, DisconnectEvent self) { return flag(h, "flag"); }
    public static void DisconnectEvent_flag_set(long h, DisconnectEvent self, boolean value) { put(h, "flag", value); }
    public static int DisconnectEvent_hangupStatus_get(long h, DisconnectEvent self) { return num(h, "hangupStatus"); }
    public static void DisconnectEvent_hangupStatus_set(long h, DisconnectEvent self, int value) { put(h, "hangupStatus", value); }
    public static String DisconnectEvent_reason_get(long h, DisconnectEvent self) { return str(h, "reason"); }
    public static void DisconnectEvent_reason_set(long h, DisconnectEvent self, String value) { put(h, "reason", value); }
    public static long DisconnectEvent_SWIGUpcast(long h) { return h; }
    public static String DisconnectEvent_toString(long h, DisconnectEvent self) { return describe("DisconnectEvent", h); }
    public static long DisconnectEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_DISCONNECT_CALL); }
    public static String DumpEvent_dumpInfo_get(long h, DumpEvent self) { return str(h, "dumpInfo"); }
    public static void DumpEvent_dumpInfo_set(long h, DumpEvent self, String value) { put(h, "dumpInfo", value); }
    public static boolean DumpEvent_flag_get(long h, DumpEvent self) { return flag(h, "flag"); }
    public static void DumpEvent_flag_set(long h, DumpEvent self, boolean value) { put(h, "flag", value); }
    public static long DumpEvent_SWIGUpcast(long h) { return h; }
    public static String DumpEvent_toString(long h, DumpEvent self) { return describe("DumpEvent", h); }
    public static long DumpEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_DUMP); }
    public static int EchoConfig_options_get(long h, EchoConfig self) { return num(h, "options"); }
    public static void EchoConfig_options_set(long h, EchoConfig self, int value) { put(h, "options", value); }
    public static int EchoConfig_tailLen_get(long h, EchoConfig self) { return num(h, "tailLen"); }
    public static void EchoConfig_tailLen_set(long h, EchoConfig self, int value) { put(h, "tailLen", value); }
    public static void EnumToString_Destroy() { }
    public static String EnumToString_GetStringAudioMediaConfType(int a) { return String.valueOf(a); }
    public static String EnumToString_GetStringCallState(int a) { return CallState.swigToEnum(a).name(); }
    public static String EnumToString_GetStringComunicationState(int a) { return ComunicationState.swigToEnum(a).name(); }
    public static String EnumToString_GetStringErrorCodeType(int a) { return ErrorCodeType.swigToEnum(a).name(); }
    public static String EnumToString_GetStringEventIdType(int a) { return EventIdType.swigToEnum(a).name(); }
    public static String EnumToString_GetStringHangupStatus(int a) { return HangupStatus.swigToEnum(a).name(); }
    public static String EnumToString_GetStringInvCallState(int a) { return String.valueOf(a); }
    public static String EnumToString_GetStringMediaRoute(int a) { return MediaRoute.swigToEnum(a).name(); }
    public static String EnumToString_GetStringMediaType(int a) { return MediaType.swigToEnum(a).name(); }
    public static String EnumToString_GetStringMethodIdType(int a) { return String.valueOf(a); }
    public static String EnumToString_GetStringMuteType(int a) { return MuteType.swigToEnum(a).name(); }
    public static String EnumToString_GetStringOperationType(int a) { return String.valueOf(a); }
    public static String EnumToString_GetStringPjsipLogLevel(int a) { return PjsipLogLevel.swigToEnum(a).name(); }
    public static String EnumToString_GetStringRingbackOccurType(int a) { return RingbackOccurType.swigToEnum(a).name(); }
    public static String EnumToString_GetStringStatusCode(int a) { return StatusCodeByPjsip.swigToEnum(a).name(); }
    public static int ErrorTypeAndStatus_codeNumber_get(long h, ErrorTypeAndStatus self) { return num(h, "codeNumber"); }
    public static void ErrorTypeAndStatus_codeNumber_set(long h, ErrorTypeAndStatus self, int value) { put(h, "codeNumber", value); }
    public static int ErrorTypeAndStatus_eventIdType_get(long h, ErrorTypeAndStatus self) { return num(h, "eventIdType"); }
    public static void ErrorTypeAndStatus_eventIdType_set(long h, ErrorTypeAndStatus self, int value) { put(h, "eventIdType", value); }
    public static String ErrorTypeAndUUID_clientUUID_get(long h, ErrorTypeAndUUID self) { return str(h, "clientUUID"); }
    public static void ErrorTypeAndUUID_clientUUID_set(long h, ErrorTypeAndUUID self, String value) { put(h, "clientUUID", value); }
    public static int ErrorTypeAndUUID_errorCodeType_get(long h, ErrorTypeAndUUID self) { return num(h, "errorCodeType"); }
    public static void ErrorTypeAndUUID_errorCodeType_set(long h, ErrorTypeAndUUID self, int value) { put(h, "errorCodeType", value); }
    public static int ErrorTypeAndUUID_statusCodeByPjsip_get(long h, ErrorTypeAndUUID self) { return num(h, "statusCodeByPjsip"); }
    public static void ErrorTypeAndUUID_statusCodeByPjsip_set(long h, ErrorTypeAndUUID self, int value) { put(h, "statusCodeByPjsip", value); }
    public static String HangupVoiceFiles_busy_get(long h, HangupVoiceFiles self) { return str(h, "busy"); }
    public static void HangupVoiceFiles_busy_set(long h, HangupVoiceFiles self, String value) { put(h, "busy", value); }
    public static String HangupVoiceFiles_noanswer_get(long h, HangupVoiceFiles self) { return str(h, "noanswer"); }
    public static void HangupVoiceFiles_noanswer_set(long h, HangupVoiceFiles self, String value) { put(h, "noanswer", value); }
    public static String HangupVoiceFiles_reject_get(long h, HangupVoiceFiles self) { return str(h, "reject"); }
    public static void HangupVoiceFiles_reject_set(long h, HangupVoiceFiles self, String value) { put(h, "reject", value); }
    public static String HoldCallEvent_called_get(long h, HoldCallEvent self) { return str(h, "called"); }
    public static void HoldCallEvent_called_set(long h, HoldCallEvent self, String value) { put(h, "called", value); }
    public static String HoldCallEvent_calling_get(long h, HoldCallEvent self) { return str(h, "calling"); }
    public static void HoldCallEvent_calling_set(long h, HoldCallEvent self, String value) { put(h, "calling", value); }
    public static String HoldCallEvent_deviceID_get(long h, HoldCallEvent self) { return str(h, "deviceID"); }
    public static void HoldCallEvent_deviceID_set(long h, HoldCallEvent self, String value) { put(h, "deviceID", value); }
    public static long HoldCallEvent_SWIGUpcast(long h) { return h; }
    public static String HoldCallEvent_toString(long h, HoldCallEvent self) { return describe("HoldCallEvent", h); }
    public static long HoldCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_HOLD_CALL); }
    public static String IncomingCallEvent_called_get(long h, IncomingCallEvent self) { return str(h, "called"); }
    public static void IncomingCallEvent_called_set(long h, IncomingCallEvent self, String value) { put(h, "called", value); }
    public static String IncomingCallEvent_calling_get(long h, IncomingCallEvent self) { return str(h, "calling"); }
    public static void IncomingCallEvent_calling_set(long h, IncomingCallEvent self, String value) { put(h, "calling", value); }
    public static String IncomingCallEvent_code_get(long h, IncomingCallEvent self) { return str(h, "code"); }
    public static void IncomingCallEvent_code_set(long h, IncomingCallEvent self, String value) { put(h, "code", value); }
    public static String IncomingCallEvent_deviceID_get(long h, IncomingCallEvent self) { return str(h, "deviceID"); }
    public static void IncomingCallEvent_deviceID_set(long h, IncomingCallEvent self, String value) { put(h, "deviceID", value); }
    public static String IncomingCallEvent_displayName_get(long h, IncomingCallEvent self) { return str(h, "displayName"); }
    public static void IncomingCallEvent_displayName_set(long h, IncomingCallEvent self, String value) { put(h, "displayName", value); }
    public static long IncomingCallEvent_SWIGUpcast(long h) { return h; }
    public static String IncomingCallEvent_toString(long h, IncomingCallEvent self) { return describe("IncomingCallEvent", h); }
    public static long IncomingCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_INCOMING_CALL); }
    public static String IncomingCallEvent_UUI_get(long h, IncomingCallEvent self) { return str(h, "UUI"); }
    public static void IncomingCallEvent_UUI_set(long h, IncomingCallEvent self, String value) { put(h, "UUI", value); }
    public static boolean IpChangeCompleteEvent_result_get(long h, IpChangeCompleteEvent self) { return flag(h, "result"); }
    public static void IpChangeCompleteEvent_result_set(long h, IpChangeCompleteEvent self, boolean value) { put(h, "result", value); }
    public static long IpChangeCompleteEvent_SWIGUpcast(long h) { return h; }
    public static String IpChangeCompleteEvent_toString(long h, IpChangeCompleteEvent self) { return describe("IpChangeCompleteEvent", h); }
    public static long IpChangeCompleteEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_IPCHANGE); }
    public static int JetterBufferConfig_init_get(long h, JetterBufferConfig self) { return num(h, "init"); }
    public static void JetterBufferConfig_init_set(long h, JetterBufferConfig self, int value) { put(h, "init", value); }
    public static int JetterBufferConfig_max_get(long h, JetterBufferConfig self) { return num(h, "max"); }
    public static void JetterBufferConfig_max_set(long h, JetterBufferConfig self, int value) { put(h, "max", value); }
    public static int JetterBufferConfig_maxPre_get(long h, JetterBufferConfig self) { return num(h, "maxPre"); }
    public static void JetterBufferConfig_maxPre_set(long h, JetterBufferConfig self, int value) { put(h, "maxPre", value); }
    public static int JetterBufferConfig_minPre_get(long h, JetterBufferConfig self) { return num(h, "minPre"); }
    public static void JetterBufferConfig_minPre_set(long h, JetterBufferConfig self, int value) { put(h, "minPre", value); }
    public static int LatencyConfig_capture_get(long h, LatencyConfig self) { return num(h, "capture"); }
    public static void LatencyConfig_capture_set(long h, LatencyConfig self, int value) { put(h, "capture", value); }
    public static int LatencyConfig_playback_get(long h, LatencyConfig self) { return num(h, "playback"); }
    public static void LatencyConfig_playback_set(long h, LatencyConfig self, int value) { put(h, "playback", value); }
    public static long ModifyAccountEvent_SWIGUpcast(long h) { return h; }
    public static long ModifyAccountEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_MODIFY_ACCOUNT); }
    public static long new_AbstractPhoneEvent(int a) { return alloc("eventId", a); }
    public static long new_AbstractPhoneLogWriter(int a, int b, int c, String d) { return alloc("logLevel", a, "consoleLogLevel", b, "msgLogLevel", c, "sdCardPath", d == null ? "" : d); }
    public static long new_AlertingEvent() { return alloc("eventId", EventIdType.EVT_ALERTING.swigValue()); }
    public static long new_CallStateChangeEvent() { return alloc("eventId", EventIdType.EVT_CALL_STATE_CHANGE.swigValue()); }
    public static long new_CodecIdVector__SWIG_0() { return alloc("items", new ArrayList<>(Collections.nCopies((int) 0, ""))); }
    public static long new_CodecIdVector__SWIG_1(long h) { return alloc("items", new ArrayList<>(Collections.nCopies((int) h, ""))); }
    public static long new_ComunicationEvent() { return alloc("eventId", EventIdType.EVT_SYS_COMUNICATION.swigValue()); }
    public static long new_ConnectCallEvent() { return alloc("eventId", EventIdType.EVT_CONNECT_CALL.swigValue()); }
    public static long new_Date() { return alloc(); }
    public static long new_DisconnectEvent() { return alloc("eventId", EventIdType.EVT_DISCONNECT_CALL.swigValue()); }
    public static long new_DumpEvent() { return alloc("eventId", EventIdType.EVT_DUMP.swigValue()); }
    public static long new_EchoConfig() { return alloc(); }
    public static long new_EnumToString() { return alloc(); }
    public static long new_ErrorTypeAndStatus() { return alloc(); }
    public static long new_ErrorTypeAndUUID() { return alloc(); }
    public static long new_HangupVoiceFiles() { return alloc(); }
    public static long new_HoldCallEvent() { return alloc("eventId", EventIdType.EVT_HOLD_CALL.swigValue()); }
    public static long new_IncomingCallEvent() { return alloc("eventId", EventIdType.EVT_INCOMING_CALL.swigValue()); }
    public static long new_IpChangeCompleteEvent() { return alloc("eventId", EventIdType.EVT_IPCHANGE.swigValue()); }
    public static long new_JetterBufferConfig() { return alloc(); }
    public static long new_LatencyConfig() { return alloc(); }
    public static long new_ModifyAccountEvent() { return alloc("eventId", EventIdType.EVT_MODIFY_ACCOUNT.swigValue()); }
    public static long new_OperationExceptionEvent() { return alloc("eventId", EventIdType.EVT_OPERATION_EXCEPTION.swigValue()); }
    public static long new_OriginatedCallEvent() { return alloc("eventId", EventIdType.EVT_ORIGINATED_CALL.swigValue()); }
    public static long new_PhoneCallInfo() { return alloc(); }
    public static long new_PhoneCallInfoVector__SWIG_0() { return vector(0); }
    public static long new_PhoneCallInfoVector__SWIG_1(long h) { return vector(h); }
    public static long new_PhoneEvent() { return alloc("eventId", EventIdType.EVT_UNKNOWN.swigValue()); }
    public static long new_PhoneEventListener() { return alloc(); }
    public static long new_PhoneInfo() {
        return alloc("sipAccountInfo", alloc(), "jetterBufferConfig", alloc(), "echoConfig", alloc(),
                "latencyConfig", alloc(), "hangupVoiceFiles", alloc());
    }
    public static long new_RetrieveCallEvent() { return alloc("eventId", EventIdType.EVT_RETRIEVE_CALL.swigValue()); }
    public static long new_SendInstantMessageResultEvent() { return alloc("eventId", EventIdType.EVT_SENDIM.swigValue()); }
    public static long new_SipAccountInfo() { return alloc(); }
    public static long new_SipSignalReceivedEvent() { return alloc("eventId", EventIdType.EVT_SIP_SIGNAL_RECEIVED.swigValue()); }
    public static long new_SipSignalSendEvent() { return alloc("eventId", EventIdType.EVT_SIP_SIGNAL_SEND.swigValue()); }
    public static String OperationExceptionEvent_happenTime_get(long h, OperationExceptionEvent self) { return str(h, "happenTime"); }
    public static void OperationExceptionEvent_happenTime_set(long h, OperationExceptionEvent self, String value) { put(h, "happenTime", value); }
    public static String OperationExceptionEvent_operation_get(long h, OperationExceptionEvent self) { return str(h, "operation"); }
    public static void OperationExceptionEvent_operation_set(long h, OperationExceptionEvent self, String value) { put(h, "operation", value); }
    public static String OperationExceptionEvent_reason_get(long h, OperationExceptionEvent self) { return str(h, "reason"); }
    public static void OperationExceptionEvent_reason_set(long h, OperationExceptionEvent self, String value) { put(h, "reason", value); }
    public static long OperationExceptionEvent_SWIGUpcast(long h) { return h; }
    public static String OperationExceptionEvent_toString(long h, OperationExceptionEvent self) { return describe("OperationExceptionEvent", h); }
    public static long OperationExceptionEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_OPERATION_EXCEPTION); }
    public static String OriginatedCallEvent_called_get(long h, OriginatedCallEvent self) { return str(h, "called"); }
    public static void OriginatedCallEvent_called_set(long h, OriginatedCallEvent self, String value) { put(h, "called", value); }
    public static String OriginatedCallEvent_deviceID_get(long h, OriginatedCallEvent self) { return str(h, "deviceID"); }
    public static void OriginatedCallEvent_deviceID_set(long h, OriginatedCallEvent self, String value) { put(h, "deviceID", value); }
    public static long OriginatedCallEvent_SWIGUpcast(long h) { return h; }
    public static String OriginatedCallEvent_toString(long h, OriginatedCallEvent self) { return describe("OriginatedCallEvent", h); }
    public static long OriginatedCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_ORIGINATED_CALL); }
    public static String PhoneCallInfo_account_get(long h, PhoneCallInfo self) { return str(h, "account"); }
    public static void PhoneCallInfo_account_set(long h, PhoneCallInfo self, String value) { put(h, "account", value); }
    public static String PhoneCallInfo_called_get(long h, PhoneCallInfo self) { return str(h, "called"); }
    public static void PhoneCallInfo_called_set(long h, PhoneCallInfo self, String value) { put(h, "called", value); }
    public static String PhoneCallInfo_calling_get(long h, PhoneCallInfo self) { return str(h, "calling"); }
    public static void PhoneCallInfo_calling_set(long h, PhoneCallInfo self, String value) { put(h, "calling", value); }
    public static int PhoneCallInfo_callState_get(long h, PhoneCallInfo self) { return num(h, "callState"); }
    public static void PhoneCallInfo_callState_set(long h, PhoneCallInfo self, int value) { put(h, "callState", value); }
    public static String PhoneCallInfo_clientUUID_get(long h, PhoneCallInfo self) { return str(h, "clientUUID"); }
    public static void PhoneCallInfo_clientUUID_set(long h, PhoneCallInfo self, String value) { put(h, "clientUUID", value); }
    public static String PhoneCallInfo_ext_get(long h, PhoneCallInfo self) { return str(h, "ext"); }
    public static void PhoneCallInfo_ext_set(long h, PhoneCallInfo self, String value) { put(h, "ext", value); }
    public static boolean PhoneCallInfo_isUAC_get(long h, PhoneCallInfo self) { return flag(h, "isUAC"); }
    public static void PhoneCallInfo_isUAC_set(long h, PhoneCallInfo self, boolean value) { put(h, "isUAC", value); }
    public static int PhoneCallInfo_pjsipCallId_get(long h, PhoneCallInfo self) { return num(h, "pjsipCallId"); }
    public static void PhoneCallInfo_pjsipCallId_set(long h, PhoneCallInfo self, int value) { put(h, "pjsipCallId", value); }
    public static String PhoneCallInfo_stateText_get(long h, PhoneCallInfo self) { return str(h, "stateText"); }
    public static void PhoneCallInfo_stateText_set(long h, PhoneCallInfo self, String value) { put(h, "stateText", value); }
    public static String PhoneCallInfo_uui_get(long h, PhoneCallInfo self) { return str(h, "uui"); }
    public static void PhoneCallInfo_uui_set(long h, PhoneCallInfo self, String value) { put(h, "uui", value); }
    public static long PhoneCallInfoVector_capacity(long h, PhoneCallInfoVector self) { return items(h).size(); }
    public static void PhoneCallInfoVector_clear(long h, PhoneCallInfoVector self) { items(h).clear(); }
    public static boolean PhoneCallInfoVector_isEmpty(long h, PhoneCallInfoVector self) { return items(h).isEmpty(); }
    public static void PhoneCallInfoVector_reserve(long h, PhoneCallInfoVector self, long value) { }
    public static long PhoneCallInfoVector_size(long h, PhoneCallInfoVector self) { return items(h).size(); }
    public static void PhoneEvent_change_ownership(PhoneEvent self, long h, boolean own) { }
    public static void PhoneEvent_director_connect(PhoneEvent self, long h, boolean own, boolean weak) { put(h, "self", self); }
    public static String PhoneEvent_getClientUUID(long h, PhoneEvent self) { return str(h, "clientUUID"); }
    public static String PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(long h, PhoneEvent self) { return str(h, "clientUUID"); }
    public static int PhoneEvent_getEventId(long h, PhoneEvent self) { return num(h, "eventId"); }
    public static int PhoneEvent_getEventIdSwigExplicitPhoneEvent(long h, PhoneEvent self) { return num(h, "eventId"); }
    public static String PhoneEvent_toString(long h, PhoneEvent self) { return describe("PhoneEvent", h); }
    public static String PhoneEvent_toStringSwigExplicitPhoneEvent(long h, PhoneEvent self) { return describe("PhoneEvent", h); }
    public static void PhoneEventListener_change_ownership(PhoneEventListener self, long h, boolean own) { }
    public static void PhoneEventListener_director_connect(PhoneEventListener self, long h, boolean own, boolean weak) { put(h, "self", self); }
    public static void PhoneEventListener_handleEvent(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleEventSwigExplicitPhoneEventListener(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleSipSignalEvent(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(long h, PhoneEventListener self, long value, PhoneEvent value2) { }
    public static void PhoneEventListener_notifyRegState(long h, PhoneEventListener self, int value, String value2, int value3) { }
    public static void PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(long h, PhoneEventListener self, int value, String value2, int value3) { }
    public static int PhoneInfo_autoDestroyTime_get(long h, PhoneInfo self) { return num(h, "autoDestroyTime"); }
    public static void PhoneInfo_autoDestroyTime_set(long h, PhoneInfo self, int value) { put(h, "autoDestroyTime", value); }
    public static long PhoneInfo_echoConfig_get(long h, PhoneInfo self) { return ptr(h, "echoConfig"); }
    public static void PhoneInfo_echoConfig_set(long h, PhoneInfo self, long value, EchoConfig value2) { copy(ptr(h, "echoConfig"), value); }
    public static int PhoneInfo_eventWaitTime_get(long h, PhoneInfo self) { return num(h, "eventWaitTime"); }
    public static void PhoneInfo_eventWaitTime_set(long h, PhoneInfo self, int value) { put(h, "eventWaitTime", value); }
    public static long PhoneInfo_hangupVoiceFiles_get(long h, PhoneInfo self) { return ptr(h, "hangupVoiceFiles"); }
    public static void PhoneInfo_hangupVoiceFiles_set(long h, PhoneInfo self, long value, HangupVoiceFiles value2) { copy(ptr(h, "hangupVoiceFiles"), value); }
    public static long PhoneInfo_jetterBufferConfig_get(long h, PhoneInfo self) { return ptr(h, "jetterBufferConfig"); }
    public static void PhoneInfo_jetterBufferConfig_set(long h, PhoneInfo self, long value, JetterBufferConfig value2) { copy(ptr(h, "jetterBufferConfig"), value); }
    public static int PhoneInfo_keepAliveSend_get(long h, PhoneInfo self) { return num(h, "keepAliveSend"); }
    public static void PhoneInfo_keepAliveSend_set(long h, PhoneInfo self, int value) { put(h, "keepAliveSend", value); }
    public static long PhoneInfo_latencyConfig_get(long h, PhoneInfo self) { return ptr(h, "latencyConfig"); }
    public static void PhoneInfo_latencyConfig_set(long h, PhoneInfo self, long value, LatencyConfig value2) { copy(ptr(h, "latencyConfig"), value); }
    public static long PhoneInfo_m_pPhoneLogWriter_get(long h, PhoneInfo self) { return ptr(h, "m_pPhoneLogWriter"); }
    public static void PhoneInfo_m_pPhoneLogWriter_set(long h, PhoneInfo self, long value, AbstractPhoneLogWriter value2) { put(h, "m_pPhoneLogWriter", value); }
    public static int PhoneInfo_registerSignalTimeout_get(long h, PhoneInfo self) { return num(h, "registerSignalTimeout"); }
    public static void PhoneInfo_registerSignalTimeout_set(long h, PhoneInfo self, int value) { put(h, "registerSignalTimeout", value); }
    public static int PhoneInfo_registerTime_get(long h, PhoneInfo self) { return num(h, "registerTime"); }
    public static void PhoneInfo_registerTime_set(long h, PhoneInfo self, int value) { put(h, "registerTime", value); }
    public static int PhoneInfo_sdkTransportConfig_get(long h, PhoneInfo self) { return num(h, "sdkTransportConfig"); }
    public static void PhoneInfo_sdkTransportConfig_set(long h, PhoneInfo self, int value) { put(h, "sdkTransportConfig", value); }
    public static long PhoneInfo_sipAccountInfo_get(long h, PhoneInfo self) { return ptr(h, "sipAccountInfo"); }
    public static void PhoneInfo_sipAccountInfo_set(long h, PhoneInfo self, long value, SipAccountInfo value2) { copy(ptr(h, "sipAccountInfo"), value); }
    public static void PhoneSDK_change_ownership(PhoneSDK self, long h, boolean own) { }
    public static void PhoneSDK_director_connect(PhoneSDK self, long h, boolean own, boolean weak) { put(h, "self", self); }
    public static String RetrieveCallEvent_called_get(long h, RetrieveCallEvent self) { return str(h, "called"); }
    public static void RetrieveCallEvent_called_set(long h, RetrieveCallEvent self, String value) { put(h, "called", value); }
    public static String RetrieveCallEvent_calling_get(long h, RetrieveCallEvent self) { return str(h, "calling"); }
    public static void RetrieveCallEvent_calling_set(long h, RetrieveCallEvent self, String value) { put(h, "calling", value); }
    public static String RetrieveCallEvent_clientUUID_get(long h, RetrieveCallEvent self) { return str(h, "clientUUID"); }
    public static void RetrieveCallEvent_clientUUID_set(long h, RetrieveCallEvent self, String value) { put(h, "clientUUID", value); }
    public static String RetrieveCallEvent_deviceID_get(long h, RetrieveCallEvent self) { return str(h, "deviceID"); }
    public static void RetrieveCallEvent_deviceID_set(long h, RetrieveCallEvent self, String value) { put(h, "deviceID", value); }
    public static long RetrieveCallEvent_SWIGUpcast(long h) { return h; }
    public static String RetrieveCallEvent_toString(long h, RetrieveCallEvent self) { return describe("RetrieveCallEvent", h); }
    public static long RetrieveCallEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_RETRIEVE_CALL); }
    public static String SendInstantMessageResultEvent_msgBody_get(long h, SendInstantMessageResultEvent self) { return str(h, "msgBody"); }
    public static void SendInstantMessageResultEvent_msgBody_set(long h, SendInstantMessageResultEvent self, String value) { put(h, "msgBody", value); }
    public static long SendInstantMessageResultEvent_SWIGUpcast(long h) { return h; }
    public static String SendInstantMessageResultEvent_toString(long h, SendInstantMessageResultEvent self) { return describe("SendInstantMessageResultEvent", h); }
    public static long SendInstantMessageResultEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_SENDIM); }
    public static String SipAccountInfo_account_get(long h, SipAccountInfo self) { return str(h, "account"); }
    public static void SipAccountInfo_account_set(long h, SipAccountInfo self, String value) { put(h, "account", value); }
    public static String SipAccountInfo_clientId_get(long h, SipAccountInfo self) { return str(h, "clientId"); }
    public static void SipAccountInfo_clientId_set(long h, SipAccountInfo self, String value) { put(h, "clientId", value); }
    public static int SipAccountInfo_detectKeepALiveTime_get(long h, SipAccountInfo self) { return num(h, "detectKeepALiveTime"); }
    public static void SipAccountInfo_detectKeepALiveTime_set(long h, SipAccountInfo self, int value) { put(h, "detectKeepALiveTime", value); }
    public static String SipAccountInfo_displayName_get(long h, SipAccountInfo self) { return str(h, "displayName"); }
    public static void SipAccountInfo_displayName_set(long h, SipAccountInfo self, String value) { put(h, "displayName", value); }
    public static int SipAccountInfo_eliminateNoiceLen_get(long h, SipAccountInfo self) { return num(h, "eliminateNoiceLen"); }
    public static void SipAccountInfo_eliminateNoiceLen_set(long h, SipAccountInfo self, int value) { put(h, "eliminateNoiceLen", value); }
    public static String SipAccountInfo_password_get(long h, SipAccountInfo self) { return str(h, "password"); }
    public static void SipAccountInfo_password_set(long h, SipAccountInfo self, String value) { put(h, "password", value); }
    public static String SipAccountInfo_proxy_get(long h, SipAccountInfo self) { return str(h, "proxy"); }
    public static void SipAccountInfo_proxy_set(long h, SipAccountInfo self, String value) { put(h, "proxy", value); }
    public static int SipAccountInfo_registerRespondTimeout_get(long h, SipAccountInfo self) { return num(h, "registerRespondTimeout"); }
    public static void SipAccountInfo_registerRespondTimeout_set(long h, SipAccountInfo self, int value) { put(h, "registerRespondTimeout", value); }
    public static String SipAccountInfo_registrar_get(long h, SipAccountInfo self) { return str(h, "registrar"); }
    public static void SipAccountInfo_registrar_set(long h, SipAccountInfo self, String value) { put(h, "registrar", value); }
    public static String SipSignalReceivedEvent_branch_get(long h, SipSignalReceivedEvent self) { return str(h, "branch"); }
    public static void SipSignalReceivedEvent_branch_set(long h, SipSignalReceivedEvent self, String value) { put(h, "branch", value); }
    public static int SipSignalReceivedEvent_cSeq_get(long h, SipSignalReceivedEvent self) { return num(h, "cSeq"); }
    public static void SipSignalReceivedEvent_cSeq_set(long h, SipSignalReceivedEvent self, int value) { put(h, "cSeq", value); }
    public static String SipSignalReceivedEvent_method_get(long h, SipSignalReceivedEvent self) { return str(h, "method"); }
    public static void SipSignalReceivedEvent_method_set(long h, SipSignalReceivedEvent self, String value) { put(h, "method", value); }
    public static String SipSignalReceivedEvent_receivedIp_get(long h, SipSignalReceivedEvent self) { return str(h, "receivedIp"); }
    public static void SipSignalReceivedEvent_receivedIp_set(long h, SipSignalReceivedEvent self, String value) { put(h, "receivedIp", value); }
    public static String SipSignalReceivedEvent_receiveTime_get(long h, SipSignalReceivedEvent self) { return str(h, "receiveTime"); }
    public static void SipSignalReceivedEvent_receiveTime_set(long h, SipSignalReceivedEvent self, String value) { put(h, "receiveTime", value); }
    public static int SipSignalReceivedEvent_report_get(long h, SipSignalReceivedEvent self) { return num(h, "report"); }
    public static void SipSignalReceivedEvent_report_set(long h, SipSignalReceivedEvent self, int value) { put(h, "report", value); }
    public static int SipSignalReceivedEvent_statusCode_get(long h, SipSignalReceivedEvent self) { return num(h, "statusCode"); }
    public static void SipSignalReceivedEvent_statusCode_set(long h, SipSignalReceivedEvent self, int value) { put(h, "statusCode", value); }
    public static long SipSignalReceivedEvent_SWIGUpcast(long h) { return h; }
    public static String SipSignalReceivedEvent_toString(long h, SipSignalReceivedEvent self) { return describe("SipSignalReceivedEvent", h); }
    public static long SipSignalReceivedEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_SIP_SIGNAL_RECEIVED); }
    public static String SipSignalSendEvent_branch_get(long h, SipSignalSendEvent self) { return str(h, "branch"); }
    public static void SipSignalSendEvent_branch_set(long h, SipSignalSendEvent self, String value) { put(h, "branch", value); }
    public static int SipSignalSendEvent_cSeq_get(long h, SipSignalSendEvent self) { return num(h, "cSeq"); }
    public static void SipSignalSendEvent_cSeq_set(long h, SipSignalSendEvent self, int value) { put(h, "cSeq", value); }
    public static String SipSignalSendEvent_method_get(long h, SipSignalSendEvent self) { return str(h, "method"); }
    public static void SipSignalSendEvent_method_set(long h, SipSignalSendEvent self, String value) { put(h, "method", value); }
    public static String SipSignalSendEvent_sendTime_get(long h, SipSignalSendEvent self) { return str(h, "sendTime"); }
    public static void SipSignalSendEvent_sendTime_set(long h, SipSignalSendEvent self, String value) { put(h, "sendTime", value); }
    public static int SipSignalSendEvent_statusCode_get(long h, SipSignalSendEvent self) { return num(h, "statusCode"); }
    public static void SipSignalSendEvent_statusCode_set(long h, SipSignalSendEvent self, int value) { put(h, "statusCode", value); }
    public static long SipSignalSendEvent_SWIGUpcast(long h) { return h; }
    public static String SipSignalSendEvent_toString(long h, SipSignalSendEvent self) { return describe("SipSignalSendEvent", h); }
    public static long SipSignalSendEvent_typeCastPhoneEvent(long h, PhoneEvent self) { return cast(h, EventIdType.EVT_SIP_SIGNAL_SEND); }
}
