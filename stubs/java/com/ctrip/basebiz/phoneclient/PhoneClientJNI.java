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

    public static int ANSWER_get() { return 1; }
    public static int AUDIO_INIT_FAILED_get() { return 34; }
    public static int BOTH_get() { return 2; }
    public static int CALL_EXISTS_get() { return 26; }
    public static int CONFERENCE_get() { return 6; }
    public static int DELETE_CALLS_get() { return 8; }
    public static int DESTROYING_CLIENT_get() { return 18; }
    public static int EVT_AGENT_STATE_CHANGE_get() { return 6; }
    public static int EVT_ALERTING_get() { return 4; }
    public static int EVT_CALL_FAILURE_get() { return 5; }
    public static int EVT_CALL_STATE_CHANGE_get() { return 25; }
    public static int EVT_CHANGE_AUDIOMEDIA_CONF_get() { return 17; }
    public static int EVT_CHECK_CALL_LIST_get() { return 16; }
    public static int EVT_CONFERENCE_CALL_get() { return 10; }
    public static int EVT_CONNECT_CALL_get() { return 1; }
    public static int EVT_CONNECTION_DISCONNECT_get() { return 11; }
    public static int EVT_DISCONNECT_CALL_get() { return 2; }
    public static int EVT_DUMP_get() { return 21; }
    public static int EVT_HEART_BEAT_get() { return 15; }
    public static int EVT_HOLD_CALL_get() { return 8; }
    public static int EVT_INCOMING_CALL_get() { return 0; }
    public static int EVT_IPADDRESS_CHANGE_get() { return 19; }
    public static int EVT_IPCHANGE_get() { return 28; }
    public static int EVT_MODIFY_ACCOUNT_get() { return 26; }
    public static int EVT_OPERATION_EXCEPTION_get() { return 24; }
    public static int EVT_ORIGINATED_CALL_get() { return 7; }
    public static int EVT_PICKUP_CALL_get() { return 12; }
    public static int EVT_RETRIEVE_CALL_get() { return 9; }
    public static int EVT_REV_USER_STRING_get() { return 14; }
    public static int EVT_SDK_DESTORYED_get() { return 18; }
    public static int EVT_SENDIM_get() { return 27; }
    public static int EVT_SERVICE_INITIATED_get() { return 3; }
    public static int EVT_SIP_SIGNAL_RECEIVED_get() { return 23; }
    public static int EVT_SIP_SIGNAL_SEND_get() { return 22; }
    public static int EVT_SYS_COMUNICATION_get() { return 20; }
    public static int EVT_TRANSFER_CALL_get() { return 13; }
    public static int EVT_UNKNOWN_get() { return 29; }
    public static int GET_DUMP_get() { return 7; }
    public static int HANGUP_get() { return 4; }
    public static int HOLD_get() { return 2; }
    public static int ILLEGAL_OPERATION_get() { return 33; }
    public static int IPCHANGE_get() { return 13; }
    public static int MAKE_CALL_get() { return 0; }
    public static int NULL_PARAM_get() { return 25; }
    public static int REGISTER_FAILED_get() { return 32; }
    public static int REGISTER_get() { return 11; }
    public static int RETRIEVE_get() { return 3; }
    public static int RSN_BUSY_HERE_get() { return 28; }
    public static int RSN_CALL_STATE_ERROR_get() { return 12; }
    public static int RSN_DBSERVER_ERROR_get() { return 19; }
    public static int RSN_DEVICE_NO_READY_get() { return 10; }
    public static int RSN_ERROR_FUNCTION_CODE_get() { return 15; }
    public static int RSN_EXCEPTION_EXIT_get() { return 21; }
    public static int RSN_EXIST_AGENT_LOGIN_get() { return 1; }
    public static int RSN_EXIST_STATION_LOGIN_get() { return 0; }
    public static int RSN_FUNCTION_RESPOND_TIMEOUT_get() { return 16; }
    public static int RSN_FUNCTION_TIMEOUT_get() { return 11; }
    public static int RSN_INVALID_AGENT_NO_get() { return 3; }
    public static int RSN_INVALID_CALL_ID_get() { return 8; }
    public static int RSN_INVALID_CONNECTION_get() { return 9; }
    public static int RSN_INVALID_STATION_NO_get() { return 2; }
    public static int RSN_INVALID_STATION_STATE_get() { return 4; }
    public static int RSN_IS_SENDING_get() { return 22; }
    public static int RSN_ISNOT_RESPOND_get() { return 23; }
    public static int RSN_LINK_NOT_UP_get() { return 20; }
    public static int RSN_MAX_DEVICEID_LENGTH_get() { return 14; }
    public static int RSN_MONITOR_DEVICE_ERROR_get() { return 7; }
    public static int RSN_NO_DEFINE_FUNCTIONSTEP_get() { return 17; }
    public static int RSN_NOT_FOUND_get() { return 27; }
    public static int RSN_SC_DECLINE_get() { return 29; }
    public static int RSN_SEND_EVENT_ERROR_get() { return 13; }
    public static int RSN_SUCCESS_ALERTING_get() { return 30; }
    public static int RSN_SUCCESS_CONNECTED_get() { return 31; }
    public static int RSN_UNKNOWED_LOGIN_ERR_get() { return 5; }
    public static int RSN_WRONG_AGENT_PASSWORD_get() { return 6; }
    public static int SC_PJSIP__force_32bit_get() { return 59; }
    public static int SC_PJSIP_AC_AMBIGUOUS_get() { return 36; }
    public static int SC_PJSIP_ACCEPTED_get() { return 6; }
    public static int SC_PJSIP_ADDRESS_INCOMPLETE_get() { return 35; }
    public static int SC_PJSIP_ALTERNATIVE_SERVICE_get() { return 11; }
    public static int SC_PJSIP_BACKGROUND_TO_FROND_get() { return 61; }
    public static int SC_PJSIP_BAD_EVENT_get() { return 40; }
    public static int SC_PJSIP_BAD_EXTENSION_get() { return 26; }
    public static int SC_PJSIP_BAD_GATEWAY_get() { return 46; }
    public static int SC_PJSIP_BAD_REQUEST_get() { return 12; }
    public static int SC_PJSIP_BUSY_EVERYWHERE_get() { return 52; }
    public static int SC_PJSIP_BUSY_HERE_get() { return 37; }
    public static int SC_PJSIP_CALL_BEING_FORWARDED_get() { return 2; }
    public static int SC_PJSIP_CALL_TSX_DOES_NOT_EXIST_get() { return 32; }
    public static int SC_PJSIP_CONNECTING_get() { return 62; }
    public static int SC_PJSIP_DECLINE_get() { return 53; }
    public static int SC_PJSIP_DETECT_LOGOFF_get() { return 64; }
    public static int SC_PJSIP_DOES_NOT_EXIST_ANYWHERE_get() { return 54; }
    public static int SC_PJSIP_EXTENSION_REQUIRED_get() { return 27; }
    public static int SC_PJSIP_FORBIDDEN_get() { return 15; }
    public static int SC_PJSIP_FORCED_LOGOFF_get() { return 63; }
    public static int SC_PJSIP_GONE_get() { return 21; }
    public static int SC_PJSIP_INTERNAL_SERVER_ERROR_get() { return 44; }
    public static int SC_PJSIP_INTERVAL_TOO_BRIEF_get() { return 29; }
    public static int SC_PJSIP_LOOP_DETECTED_get() { return 33; }
    public static int SC_PJSIP_MESSAGE_TOO_LARGE_get() { return 50; }
    public static int SC_PJSIP_METHOD_NOT_ALLOWED_get() { return 17; }
    public static int SC_PJSIP_MOVED_PERMANENTLY_get() { return 8; }
    public static int SC_PJSIP_MOVED_TEMPORARILY_get() { return 9; }
    public static int SC_PJSIP_MULTIPLE_CHOICES_get() { return 7; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_ANYWHERE_get() { return 55; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_get() { return 18; }
    public static int SC_PJSIP_NOT_ACCEPTABLE_HERE_get() { return 39; }
    public static int SC_PJSIP_NOT_FOUND_get() { return 16; }
    public static int SC_PJSIP_NOT_IMPLEMENTED_get() { return 45; }
    public static int SC_PJSIP_OK_get() { return 5; }
    public static int SC_PJSIP_PAYMENT_REQUIRED_get() { return 14; }
    public static int SC_PJSIP_PRECONDITION_FAILURE_get() { return 51; }
    public static int SC_PJSIP_PROGRESS_get() { return 4; }
    public static int SC_PJSIP_PROXY_AUTHENTICATION_REQUIRED_get() { return 19; }
    public static int SC_PJSIP_QUEUED_get() { return 3; }
    public static int SC_PJSIP_REQUEST_ENTITY_TOO_LARGE_get() { return 22; }
    public static int SC_PJSIP_REQUEST_LINE_MODIFY_get() { return 30; }
    public static int SC_PJSIP_REQUEST_PENDING_get() { return 42; }
    public static int SC_PJSIP_REQUEST_TERMINATED_get() { return 38; }
    public static int SC_PJSIP_REQUEST_TIMEOUT_get() { return 20; }
    public static int SC_PJSIP_REQUEST_UPDATED_get() { return 41; }
    public static int SC_PJSIP_REQUEST_URI_TOO_LONG_get() { return 23; }
    public static int SC_PJSIP_RINGING_get() { return 1; }
    public static int SC_PJSIP_SERVER_TIMEOUT_get() { return 48; }
    public static int SC_PJSIP_SERVICE_UNAVAILABLE_get() { return 47; }
    public static int SC_PJSIP_SESSION_TIMER_TOO_SMALL_get() { return 28; }
    public static int SC_PJSIP_TEMPORARILY_UNAVAILABLE_get() { return 31; }
    public static int SC_PJSIP_TIMEOUT_FAILED_get() { return 60; }
    public static int SC_PJSIP_TOO_MANY_HOPS_get() { return 34; }
    public static int SC_PJSIP_TRYING_get() { return 0; }
    public static int SC_PJSIP_TSX_TIMEOUT_get() { return 56; }
    public static int SC_PJSIP_TSX_TRANSPORT_ERROR_get() { return 57; }
    public static int SC_PJSIP_UNAUTHORIZED_get() { return 13; }
    public static int SC_PJSIP_UNDECIPHERABLE_get() { return 43; }
    public static int SC_PJSIP_UNKNOWN_get() { return 58; }
    public static int SC_PJSIP_UNSUPPORTED_MEDIA_TYPE_get() { return 24; }
    public static int SC_PJSIP_UNSUPPORTED_URI_SCHEME_get() { return 25; }
    public static int SC_PJSIP_USE_PROXY_get() { return 10; }
    public static int SC_PJSIP_VERSION_NOT_SUPPORTED_get() { return 49; }
    public static int SEND_INSTANT_MESSAGE_get() { return 15; }
    public static int SERVICE_UNAVAILABLE_get() { return 35; }
    public static int SET_MUTE_get() { return 14; }
    public static int SET_VOLUME_get() { return 10; }
    public static int SWITCHING_NETWORK_get() { return 24; }
    public static int TCP_get() { return 1; }
    public static int TRANSFER_get() { return 5; }
    public static int UDP_get() { return 0; }
    public static int UPDATE_CALL_MEDIAS_get() { return 9; }
    public static int UPDATE_REGISTER_get() { return 12; }
    public static void AbstractPhoneEvent_change_ownership(AbstractPhoneEvent a, long b, boolean c) { }
    public static void AbstractPhoneEvent_clientUUID_set(long a, AbstractPhoneEvent b, String c) { put(a, "clientUUID", c); }
    public static void AbstractPhoneEvent_director_connect(AbstractPhoneEvent a, long b, boolean c, boolean d) { put(b, "self", a); }
    public static String AbstractPhoneEvent_getClientUUID(long a, AbstractPhoneEvent b) { return str(a, "clientUUID"); }
    public static String AbstractPhoneEvent_getClientUUIDSwigExplicitAbstractPhoneEvent(long a, AbstractPhoneEvent b) { return str(a, "clientUUID"); }
    public static int AbstractPhoneEvent_getEventId(long a, AbstractPhoneEvent b) { return num(a, "eventId"); }
    public static int AbstractPhoneEvent_getEventIdSwigExplicitAbstractPhoneEvent(long a, AbstractPhoneEvent b) { return num(a, "eventId"); }
    public static long AbstractPhoneEvent_SWIGUpcast(long a) { return a; }
    public static String AbstractPhoneEvent_toString(long a, AbstractPhoneEvent b) { return describe("AbstractPhoneEvent", a); }
    public static String AbstractPhoneEvent_toStringSwigExplicitAbstractPhoneEvent(long a, AbstractPhoneEvent b) { return describe("AbstractPhoneEvent", a); }
    public static void AbstractPhoneLogWriter_change_ownership(AbstractPhoneLogWriter a, long b, boolean c) { }
    public static void AbstractPhoneLogWriter_director_connect(AbstractPhoneLogWriter a, long b, boolean c, boolean d) { put(b, "self", a); }
    public static int AbstractPhoneLogWriter_getConsoleLogLevel(long a, AbstractPhoneLogWriter b) { return num(a, "consoleLogLevel"); }
    public static int AbstractPhoneLogWriter_getLogLevel(long a, AbstractPhoneLogWriter b) { return num(a, "logLevel"); }
    public static int AbstractPhoneLogWriter_getMsgLogLevel(long a, AbstractPhoneLogWriter b) { return num(a, "msgLogLevel"); }
    public static String AbstractPhoneLogWriter_getSdCardPath(long a, AbstractPhoneLogWriter b) { return str(a, "sdCardPath"); }
    public static void AbstractPhoneLogWriter_write(long a, AbstractPhoneLogWriter b, int c, int d, String e, String f) { }
    public static void AbstractPhoneLogWriter_writeSwigExplicitAbstractPhoneLogWriter(long a, AbstractPhoneLogWriter b, int c, int d, String e, String f) { }
    public static String AlertingEvent_called_get(long a, AlertingEvent b) { return str(a, "called"); }
    public static void AlertingEvent_called_set(long a, AlertingEvent b, String c) { put(a, "called", c); }
    public static String AlertingEvent_calling_get(long a, AlertingEvent b) { return str(a, "calling"); }
    public static void AlertingEvent_calling_set(long a, AlertingEvent b, String c) { put(a, "calling", c); }
    public static String AlertingEvent_deviceID_get(long a, AlertingEvent b) { return str(a, "deviceID"); }
    public static void AlertingEvent_deviceID_set(long a, AlertingEvent b, String c) { put(a, "deviceID", c); }
    public static long AlertingEvent_SWIGUpcast(long a) { return a; }
    public static String AlertingEvent_toString(long a, AlertingEvent b) { return describe("AlertingEvent", a); }
    public static long AlertingEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_ALERTING); }
    public static String CallStateChangeEvent_currentState_get(long a, CallStateChangeEvent b) { return str(a, "currentState"); }
    public static void CallStateChangeEvent_currentState_set(long a, CallStateChangeEvent b, String c) { put(a, "currentState", c); }
    public static String CallStateChangeEvent_stateChageTime_get(long a, CallStateChangeEvent b) { return str(a, "stateChageTime"); }
    public static void CallStateChangeEvent_stateChageTime_set(long a, CallStateChangeEvent b, String c) { put(a, "stateChageTime", c); }
    public static long CallStateChangeEvent_SWIGUpcast(long a) { return a; }
    public static String CallStateChangeEvent_toString(long a, CallStateChangeEvent b) { return describe("CallStateChangeEvent", a); }
    public static long CallStateChangeEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_CALL_STATE_CHANGE); }
    public static long CodecIdVector_capacity(long a, CodecIdVector b) { return items(a).size(); }
    public static void CodecIdVector_clear(long a, CodecIdVector b) { items(a).clear(); }
    public static boolean CodecIdVector_isEmpty(long a, CodecIdVector b) { return items(a).isEmpty(); }
    public static void CodecIdVector_reserve(long a, CodecIdVector b, long c) { }
    public static long CodecIdVector_size(long a, CodecIdVector b) { return items(a).size(); }
    public static int ComunicationEvent_comunicationState_get(long a, ComunicationEvent b) { return num(a, "comunicationState"); }
    public static void ComunicationEvent_comunicationState_set(long a, ComunicationEvent b, int c) { put(a, "comunicationState", c); }
    public static String ComunicationEvent_message_get(long a, ComunicationEvent b) { return str(a, "message"); }
    public static void ComunicationEvent_message_set(long a, ComunicationEvent b, String c) { put(a, "message", c); }
    public static long ComunicationEvent_SWIGUpcast(long a) { return a; }
    public static String ComunicationEvent_toString(long a, ComunicationEvent b) { return describe("ComunicationEvent", a); }
    public static long ComunicationEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_SYS_COMUNICATION); }
    public static String ConnectCallEvent_called_get(long a, ConnectCallEvent b) { return str(a, "called"); }
    public static void ConnectCallEvent_called_set(long a, ConnectCallEvent b, String c) { put(a, "called", c); }
    public static String ConnectCallEvent_calling_get(long a, ConnectCallEvent b) { return str(a, "calling"); }
    public static void ConnectCallEvent_calling_set(long a, ConnectCallEvent b, String c) { put(a, "calling", c); }
    public static String ConnectCallEvent_deviceID_get(long a, ConnectCallEvent b) { return str(a, "deviceID"); }
    public static void ConnectCallEvent_deviceID_set(long a, ConnectCallEvent b, String c) { put(a, "deviceID", c); }
    public static int ConnectCallEvent_isOwerAnswer_get(long a, ConnectCallEvent b) { return num(a, "isOwerAnswer"); }
    public static void ConnectCallEvent_isOwerAnswer_set(long a, ConnectCallEvent b, int c) { put(a, "isOwerAnswer", c); }
    public static long ConnectCallEvent_SWIGUpcast(long a) { return a; }
    public static String ConnectCallEvent_toString(long a, ConnectCallEvent b) { return describe("ConnectCallEvent", a); }
    public static long ConnectCallEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_CONNECT_CALL); }
    public static void delete_AbstractPhoneEvent(long a) { free(a); }
    public static void delete_AbstractPhoneLogWriter(long a) { free(a); }
    public static void delete_AlertingEvent(long a) { free(a); }
    public static void delete_CallStateChangeEvent(long a) { free(a); }
    public static void delete_CodecIdVector(long a) { free(a); }
    public static void delete_ComunicationEvent(long a) { free(a); }
    public static void delete_ConnectCallEvent(long a) { free(a); }
    public static void delete_Date(long a) { free(a); }
    public static void delete_DisconnectEvent(long a) { free(a); }
    public static void delete_DumpEvent(long a) { free(a); }
    public static void delete_EchoConfig(long a) { free(a); }
    public static void delete_EnumToString(long a) { free(a); }
    public static void delete_ErrorTypeAndStatus(long a) { free(a); }
    public static void delete_ErrorTypeAndUUID(long a) { free(a); }
    public static void delete_HangupVoiceFiles(long a) { free(a); }
    public static void delete_HoldCallEvent(long a) { free(a); }
    public static void delete_IncomingCallEvent(long a) { free(a); }
    public static void delete_IpChangeCompleteEvent(long a) { free(a); }
    public static void delete_JetterBufferConfig(long a) { free(a); }
    public static void delete_LatencyConfig(long a) { free(a); }
    public static void delete_ModifyAccountEvent(long a) { free(a); }
    public static void delete_OperationExceptionEvent(long a) { free(a); }
    public static void delete_OriginatedCallEvent(long a) { free(a); }
    public static void delete_PhoneCallInfo(long a) { free(a); }
    public static void delete_PhoneCallInfoVector(long a) {
        for (long e : PhoneClientJNI.<Long>items(a)) free(e);
        free(a);
    }
    public static void delete_PhoneEvent(long a) { free(a); }
    public static void delete_PhoneEventListener(long a) { free(a); }
    public static void delete_PhoneInfo(long a) {
        for (String f : new String[] {"sipAccountInfo", "jetterBufferConfig", "echoConfig", "latencyConfig", "hangupVoiceFiles"}) free(ptr(a, f));
        free(a);
    }
    public static void delete_RetrieveCallEvent(long a) { free(a); }
    public static void delete_SendInstantMessageResultEvent(long a) { free(a); }
    public static void delete_SipAccountInfo(long a) { free(a); }
    public static void delete_SipSignalReceivedEvent(long a) { free(a); }
    public static void delete_SipSignalSendEvent(long a) { free(a); }
    public static String DisconnectEvent_called_get(long a, DisconnectEvent b) { return str(a, "called"); }
    public static void DisconnectEvent_called_set(long a, DisconnectEvent b, String c) { put(a, "called", c); }
    public static String DisconnectEvent_calling_get(long a, DisconnectEvent b) { return str(a, "calling"); }
    public static void DisconnectEvent_calling_set(long a, DisconnectEvent b, String c) { put(a, "calling", c); }
    public static int DisconnectEvent_codeNumber_get(long a, DisconnectEvent b) { return num(a, "codeNumber"); }
    public static void DisconnectEvent_codeNumber_set(long a, DisconnectEvent b, int c) { put(a, "codeNumber", c); }
    public static String DisconnectEvent_deviceID_get(long a, DisconnectEvent b) { return str(a, "deviceID"); }
    public static void DisconnectEvent_deviceID_set(long a, DisconnectEvent b, String c) { put(a, "deviceID", c); }
    public static boolean DisconnectEvent_flag_get(long a, DisconnectEvent b) { return flag(a, "flag"); }
    public static void DisconnectEvent_flag_set(long a, DisconnectEvent b, boolean c) { put(a, "flag", c); }
    public static int DisconnectEvent_hangupStatus_get(long a, DisconnectEvent b) { return num(a, "hangupStatus"); }
    public static void DisconnectEvent_hangupStatus_set(long a, DisconnectEvent b, int c) { put(a, "hangupStatus", c); }
    public static String DisconnectEvent_reason_get(long a, DisconnectEvent b) { return str(a, "reason"); }
    public static void DisconnectEvent_reason_set(long a, DisconnectEvent b, String c) { put(a, "reason", c); }
    public static long DisconnectEvent_SWIGUpcast(long a) { return a; }
    public static String DisconnectEvent_toString(long a, DisconnectEvent b) { return describe("DisconnectEvent", a); }
    public static long DisconnectEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_DISCONNECT_CALL); }
    public static String DumpEvent_dumpInfo_get(long a, DumpEvent b) { return str(a, "dumpInfo"); }
    public static void DumpEvent_dumpInfo_set(long a, DumpEvent b, String c) { put(a, "dumpInfo", c); }
    public static boolean DumpEvent_flag_get(long a, DumpEvent b) { return flag(a, "flag"); }
    public static void DumpEvent_flag_set(long a, DumpEvent b, boolean c) { put(a, "flag", c); }
    public static long DumpEvent_SWIGUpcast(long a) { return a; }
    public static String DumpEvent_toString(long a, DumpEvent b) { return describe("DumpEvent", a); }
    public static long DumpEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_DUMP); }
    public static int EchoConfig_options_get(long a, EchoConfig b) { return num(a, "options"); }
    public static void EchoConfig_options_set(long a, EchoConfig b, int c) { put(a, "options", c); }
    public static int EchoConfig_tailLen_get(long a, EchoConfig b) { return num(a, "tailLen"); }
    public static void EchoConfig_tailLen_set(long a, EchoConfig b, int c) { put(a, "tailLen", c); }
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
    public static int ErrorTypeAndStatus_codeNumber_get(long a, ErrorTypeAndStatus b) { return num(a, "codeNumber"); }
    public static void ErrorTypeAndStatus_codeNumber_set(long a, ErrorTypeAndStatus b, int c) { put(a, "codeNumber", c); }
    public static int ErrorTypeAndStatus_eventIdType_get(long a, ErrorTypeAndStatus b) { return num(a, "eventIdType"); }
    public static void ErrorTypeAndStatus_eventIdType_set(long a, ErrorTypeAndStatus b, int c) { put(a, "eventIdType", c); }
    public static String ErrorTypeAndUUID_clientUUID_get(long a, ErrorTypeAndUUID b) { return str(a, "clientUUID"); }
    public static void ErrorTypeAndUUID_clientUUID_set(long a, ErrorTypeAndUUID b, String c) { put(a, "clientUUID", c); }
    public static int ErrorTypeAndUUID_errorCodeType_get(long a, ErrorTypeAndUUID b) { return num(a, "errorCodeType"); }
    public static void ErrorTypeAndUUID_errorCodeType_set(long a, ErrorTypeAndUUID b, int c) { put(a, "errorCodeType", c); }
    public static int ErrorTypeAndUUID_statusCodeByPjsip_get(long a, ErrorTypeAndUUID b) { return num(a, "statusCodeByPjsip"); }
    public static void ErrorTypeAndUUID_statusCodeByPjsip_set(long a, ErrorTypeAndUUID b, int c) { put(a, "statusCodeByPjsip", c); }
    public static String HangupVoiceFiles_busy_get(long a, HangupVoiceFiles b) { return str(a, "busy"); }
    public static void HangupVoiceFiles_busy_set(long a, HangupVoiceFiles b, String c) { put(a, "busy", c); }
    public static String HangupVoiceFiles_noanswer_get(long a, HangupVoiceFiles b) { return str(a, "noanswer"); }
    public static void HangupVoiceFiles_noanswer_set(long a, HangupVoiceFiles b, String c) { put(a, "noanswer", c); }
    public static String HangupVoiceFiles_reject_get(long a, HangupVoiceFiles b) { return str(a, "reject"); }
    public static void HangupVoiceFiles_reject_set(long a, HangupVoiceFiles b, String c) { put(a, "reject", c); }
    public static String HoldCallEvent_called_get(long a, HoldCallEvent b) { return str(a, "called"); }
    public static void HoldCallEvent_called_set(long a, HoldCallEvent b, String c) { put(a, "called", c); }
    public static String HoldCallEvent_calling_get(long a, HoldCallEvent b) { return str(a, "calling"); }
    public static void HoldCallEvent_calling_set(long a, HoldCallEvent b, String c) { put(a, "calling", c); }
    public static String HoldCallEvent_deviceID_get(long a, HoldCallEvent b) { return str(a, "deviceID"); }
    public static void HoldCallEvent_deviceID_set(long a, HoldCallEvent b, String c) { put(a, "deviceID", c); }
    public static long HoldCallEvent_SWIGUpcast(long a) { return a; }
    public static String HoldCallEvent_toString(long a, HoldCallEvent b) { return describe("HoldCallEvent", a); }
    public static long HoldCallEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_HOLD_CALL); }
    public static String IncomingCallEvent_called_get(long a, IncomingCallEvent b) { return str(a, "called"); }
    public static void IncomingCallEvent_called_set(long a, IncomingCallEvent b, String c) { put(a, "called", c); }
    public static String IncomingCallEvent_calling_get(long a, IncomingCallEvent b) { return str(a, "calling"); }
    public static void IncomingCallEvent_calling_set(long a, IncomingCallEvent b, String c) { put(a, "calling", c); }
    public static String IncomingCallEvent_code_get(long a, IncomingCallEvent b) { return str(a, "code"); }
    public static void IncomingCallEvent_code_set(long a, IncomingCallEvent b, String c) { put(a, "code", c); }
    public static String IncomingCallEvent_deviceID_get(long a, IncomingCallEvent b) { return str(a, "deviceID"); }
    public static void IncomingCallEvent_deviceID_set(long a, IncomingCallEvent b, String c) { put(a, "deviceID", c); }
    public static String IncomingCallEvent_displayName_get(long a, IncomingCallEvent b) { return str(a, "displayName"); }
    public static void IncomingCallEvent_displayName_set(long a, IncomingCallEvent b, String c) { put(a, "displayName", c); }
    public static long IncomingCallEvent_SWIGUpcast(long a) { return a; }
    public static String IncomingCallEvent_toString(long a, IncomingCallEvent b) { return describe("IncomingCallEvent", a); }
    public static long IncomingCallEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_INCOMING_CALL); }
    public static String IncomingCallEvent_UUI_get(long a, IncomingCallEvent b) { return str(a, "UUI"); }
    public static void IncomingCallEvent_UUI_set(long a, IncomingCallEvent b, String c) { put(a, "UUI", c); }
    public static boolean IpChangeCompleteEvent_result_get(long a, IpChangeCompleteEvent b) { return flag(a, "result"); }
    public static void IpChangeCompleteEvent_result_set(long a, IpChangeCompleteEvent b, boolean c) { put(a, "result", c); }
    public static long IpChangeCompleteEvent_SWIGUpcast(long a) { return a; }
    public static String IpChangeCompleteEvent_toString(long a, IpChangeCompleteEvent b) { return describe("IpChangeCompleteEvent", a); }
    public static long IpChangeCompleteEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_IPCHANGE); }
    public static int JetterBufferConfig_init_get(long a, JetterBufferConfig b) { return num(a, "init"); }
    public static void JetterBufferConfig_init_set(long a, JetterBufferConfig b, int c) { put(a, "init", c); }
    public static int JetterBufferConfig_max_get(long a, JetterBufferConfig b) { return num(a, "max"); }
    public static void JetterBufferConfig_max_set(long a, JetterBufferConfig b, int c) { put(a, "max", c); }
    public static int JetterBufferConfig_maxPre_get(long a, JetterBufferConfig b) { return num(a, "maxPre"); }
    public static void JetterBufferConfig_maxPre_set(long a, JetterBufferConfig b, int c) { put(a, "maxPre", c); }
    public static int JetterBufferConfig_minPre_get(long a, JetterBufferConfig b) { return num(a, "minPre"); }
    public static void JetterBufferConfig_minPre_set(long a, JetterBufferConfig b, int c) { put(a, "minPre", c); }
    public static int LatencyConfig_capture_get(long a, LatencyConfig b) { return num(a, "capture"); }
    public static void LatencyConfig_capture_set(long a, LatencyConfig b, int c) { put(a, "capture", c); }
    public static int LatencyConfig_playback_get(long a, LatencyConfig b) { return num(a, "playback"); }
    public static void LatencyConfig_playback_set(long a, LatencyConfig b, int c) { put(a, "playback", c); }
    public static long ModifyAccountEvent_SWIGUpcast(long a) { return a; }
    public static long ModifyAccountEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_MODIFY_ACCOUNT); }
    public static long new_AbstractPhoneEvent(int a) { return alloc("eventId", a); }
    public static long new_AbstractPhoneLogWriter(int a, int b, int c, String d) { return alloc("logLevel", a, "consoleLogLevel", b, "msgLogLevel", c, "sdCardPath", d == null ? "" : d); }
    public static long new_AlertingEvent() { return alloc("eventId", EventIdType.EVT_ALERTING.swigValue()); }
    public static long new_CallStateChangeEvent() { return alloc("eventId", EventIdType.EVT_CALL_STATE_CHANGE.swigValue()); }
    public static long new_CodecIdVector__SWIG_0() { return alloc("items", new ArrayList<>(Collections.nCopies((int) 0, ""))); }
    public static long new_CodecIdVector__SWIG_1(long a) { return alloc("items", new ArrayList<>(Collections.nCopies((int) a, ""))); }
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
    public static long new_PhoneCallInfoVector__SWIG_1(long a) { return vector(a); }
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
    public static String OperationExceptionEvent_happenTime_get(long a, OperationExceptionEvent b) { return str(a, "happenTime"); }
    public static void OperationExceptionEvent_happenTime_set(long a, OperationExceptionEvent b, String c) { put(a, "happenTime", c); }
    public static String OperationExceptionEvent_operation_get(long a, OperationExceptionEvent b) { return str(a, "operation"); }
    public static void OperationExceptionEvent_operation_set(long a, OperationExceptionEvent b, String c) { put(a, "operation", c); }
    public static String OperationExceptionEvent_reason_get(long a, OperationExceptionEvent b) { return str(a, "reason"); }
    public static void OperationExceptionEvent_reason_set(long a, OperationExceptionEvent b, String c) { put(a, "reason", c); }
    public static long OperationExceptionEvent_SWIGUpcast(long a) { return a; }
    public static String OperationExceptionEvent_toString(long a, OperationExceptionEvent b) { return describe("OperationExceptionEvent", a); }
    public static long OperationExceptionEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_OPERATION_EXCEPTION); }
    public static String OriginatedCallEvent_called_get(long a, OriginatedCallEvent b) { return str(a, "called"); }
    public static void OriginatedCallEvent_called_set(long a, OriginatedCallEvent b, String c) { put(a, "called", c); }
    public static String OriginatedCallEvent_deviceID_get(long a, OriginatedCallEvent b) { return str(a, "deviceID"); }
    public static void OriginatedCallEvent_deviceID_set(long a, OriginatedCallEvent b, String c) { put(a, "deviceID", c); }
    public static long OriginatedCallEvent_SWIGUpcast(long a) { return a; }
    public static String OriginatedCallEvent_toString(long a, OriginatedCallEvent b) { return describe("OriginatedCallEvent", a); }
    public static long OriginatedCallEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_ORIGINATED_CALL); }
    public static String PhoneCallInfo_account_get(long a, PhoneCallInfo b) { return str(a, "account"); }
    public static void PhoneCallInfo_account_set(long a, PhoneCallInfo b, String c) { put(a, "account", c); }
    public static String PhoneCallInfo_called_get(long a, PhoneCallInfo b) { return str(a, "called"); }
    public static void PhoneCallInfo_called_set(long a, PhoneCallInfo b, String c) { put(a, "called", c); }
    public static String PhoneCallInfo_calling_get(long a, PhoneCallInfo b) { return str(a, "calling"); }
    public static void PhoneCallInfo_calling_set(long a, PhoneCallInfo b, String c) { put(a, "calling", c); }
    public static int PhoneCallInfo_callState_get(long a, PhoneCallInfo b) { return num(a, "callState"); }
    public static void PhoneCallInfo_callState_set(long a, PhoneCallInfo b, int c) { put(a, "callState", c); }
    public static String PhoneCallInfo_clientUUID_get(long a, PhoneCallInfo b) { return str(a, "clientUUID"); }
    public static void PhoneCallInfo_clientUUID_set(long a, PhoneCallInfo b, String c) { put(a, "clientUUID", c); }
    public static String PhoneCallInfo_ext_get(long a, PhoneCallInfo b) { return str(a, "ext"); }
    public static void PhoneCallInfo_ext_set(long a, PhoneCallInfo b, String c) { put(a, "ext", c); }
    public static boolean PhoneCallInfo_isUAC_get(long a, PhoneCallInfo b) { return flag(a, "isUAC"); }
    public static void PhoneCallInfo_isUAC_set(long a, PhoneCallInfo b, boolean c) { put(a, "isUAC", c); }
    public static int PhoneCallInfo_pjsipCallId_get(long a, PhoneCallInfo b) { return num(a, "pjsipCallId"); }
    public static void PhoneCallInfo_pjsipCallId_set(long a, PhoneCallInfo b, int c) { put(a, "pjsipCallId", c); }
    public static String PhoneCallInfo_stateText_get(long a, PhoneCallInfo b) { return str(a, "stateText"); }
    public static void PhoneCallInfo_stateText_set(long a, PhoneCallInfo b, String c) { put(a, "stateText", c); }
    public static String PhoneCallInfo_uui_get(long a, PhoneCallInfo b) { return str(a, "uui"); }
    public static void PhoneCallInfo_uui_set(long a, PhoneCallInfo b, String c) { put(a, "uui", c); }
    public static long PhoneCallInfoVector_capacity(long a, PhoneCallInfoVector b) { return items(a).size(); }
    public static void PhoneCallInfoVector_clear(long a, PhoneCallInfoVector b) { items(a).clear(); }
    public static boolean PhoneCallInfoVector_isEmpty(long a, PhoneCallInfoVector b) { return items(a).isEmpty(); }
    public static void PhoneCallInfoVector_reserve(long a, PhoneCallInfoVector b, long c) { }
    public static long PhoneCallInfoVector_size(long a, PhoneCallInfoVector b) { return items(a).size(); }
    public static void PhoneEvent_change_ownership(PhoneEvent a, long b, boolean c) { }
    public static void PhoneEvent_director_connect(PhoneEvent a, long b, boolean c, boolean d) { put(b, "self", a); }
    public static String PhoneEvent_getClientUUID(long a, PhoneEvent b) { return str(a, "clientUUID"); }
    public static String PhoneEvent_getClientUUIDSwigExplicitPhoneEvent(long a, PhoneEvent b) { return str(a, "clientUUID"); }
    public static int PhoneEvent_getEventId(long a, PhoneEvent b) { return num(a, "eventId"); }
    public static int PhoneEvent_getEventIdSwigExplicitPhoneEvent(long a, PhoneEvent b) { return num(a, "eventId"); }
    public static String PhoneEvent_toString(long a, PhoneEvent b) { return describe("PhoneEvent", a); }
    public static String PhoneEvent_toStringSwigExplicitPhoneEvent(long a, PhoneEvent b) { return describe("PhoneEvent", a); }
    public static void PhoneEventListener_change_ownership(PhoneEventListener a, long b, boolean c) { }
    public static void PhoneEventListener_director_connect(PhoneEventListener a, long b, boolean c, boolean d) { }
    public static void PhoneEventListener_handleEvent(long a, PhoneEventListener b, long c, PhoneEvent d) { }
    public static void PhoneEventListener_handleEventSwigExplicitPhoneEventListener(long a, PhoneEventListener b, long c, PhoneEvent d) { }
    public static void PhoneEventListener_handleSipSignalEvent(long a, PhoneEventListener b, long c, PhoneEvent d) { }
    public static void PhoneEventListener_handleSipSignalEventSwigExplicitPhoneEventListener(long a, PhoneEventListener b, long c, PhoneEvent d) { }
    public static void PhoneEventListener_notifyRegState(long a, PhoneEventListener b, int c, String d, int e) { }
    public static void PhoneEventListener_notifyRegStateSwigExplicitPhoneEventListener(long a, PhoneEventListener b, int c, String d, int e) { }
    public static int PhoneInfo_autoDestroyTime_get(long a, PhoneInfo b) { return num(a, "autoDestroyTime"); }
    public static void PhoneInfo_autoDestroyTime_set(long a, PhoneInfo b, int c) { put(a, "autoDestroyTime", c); }
    public static long PhoneInfo_echoConfig_get(long a, PhoneInfo b) { return ptr(a, "echoConfig"); }
    public static void PhoneInfo_echoConfig_set(long a, PhoneInfo b, long c, EchoConfig d) { copy(ptr(a, "echoConfig"), c); }
    public static int PhoneInfo_eventWaitTime_get(long a, PhoneInfo b) { return num(a, "eventWaitTime"); }
    public static void PhoneInfo_eventWaitTime_set(long a, PhoneInfo b, int c) { put(a, "eventWaitTime", c); }
    public static long PhoneInfo_hangupVoiceFiles_get(long a, PhoneInfo b) { return ptr(a, "hangupVoiceFiles"); }
    public static void PhoneInfo_hangupVoiceFiles_set(long a, PhoneInfo b, long c, HangupVoiceFiles d) { copy(ptr(a, "hangupVoiceFiles"), c); }
    public static long PhoneInfo_jetterBufferConfig_get(long a, PhoneInfo b) { return ptr(a, "jetterBufferConfig"); }
    public static void PhoneInfo_jetterBufferConfig_set(long a, PhoneInfo b, long c, JetterBufferConfig d) { copy(ptr(a, "jetterBufferConfig"), c); }
    public static int PhoneInfo_keepAliveSend_get(long a, PhoneInfo b) { return num(a, "keepAliveSend"); }
    public static void PhoneInfo_keepAliveSend_set(long a, PhoneInfo b, int c) { put(a, "keepAliveSend", c); }
    public static long PhoneInfo_latencyConfig_get(long a, PhoneInfo b) { return ptr(a, "latencyConfig"); }
    public static void PhoneInfo_latencyConfig_set(long a, PhoneInfo b, long c, LatencyConfig d) { copy(ptr(a, "latencyConfig"), c); }
    public static long PhoneInfo_m_pPhoneLogWriter_get(long a, PhoneInfo b) { return ptr(a, "m_pPhoneLogWriter"); }
    public static void PhoneInfo_m_pPhoneLogWriter_set(long a, PhoneInfo b, long c, AbstractPhoneLogWriter d) { put(a, "m_pPhoneLogWriter", c); }
    public static int PhoneInfo_registerSignalTimeout_get(long a, PhoneInfo b) { return num(a, "registerSignalTimeout"); }
    public static void PhoneInfo_registerSignalTimeout_set(long a, PhoneInfo b, int c) { put(a, "registerSignalTimeout", c); }
    public static int PhoneInfo_registerTime_get(long a, PhoneInfo b) { return num(a, "registerTime"); }
    public static void PhoneInfo_registerTime_set(long a, PhoneInfo b, int c) { put(a, "registerTime", c); }
    public static int PhoneInfo_sdkTransportConfig_get(long a, PhoneInfo b) { return num(a, "sdkTransportConfig"); }
    public static void PhoneInfo_sdkTransportConfig_set(long a, PhoneInfo b, int c) { put(a, "sdkTransportConfig", c); }
    public static long PhoneInfo_sipAccountInfo_get(long a, PhoneInfo b) { return ptr(a, "sipAccountInfo"); }
    public static void PhoneInfo_sipAccountInfo_set(long a, PhoneInfo b, long c, SipAccountInfo d) { copy(ptr(a, "sipAccountInfo"), c); }
    public static void PhoneSDK_change_ownership(PhoneSDK a, long b, boolean c) { }
    public static void PhoneSDK_director_connect(PhoneSDK a, long b, boolean c, boolean d) { put(b, "self", a); }
    public static String RetrieveCallEvent_called_get(long a, RetrieveCallEvent b) { return str(a, "called"); }
    public static void RetrieveCallEvent_called_set(long a, RetrieveCallEvent b, String c) { put(a, "called", c); }
    public static String RetrieveCallEvent_calling_get(long a, RetrieveCallEvent b) { return str(a, "calling"); }
    public static void RetrieveCallEvent_calling_set(long a, RetrieveCallEvent b, String c) { put(a, "calling", c); }
    public static String RetrieveCallEvent_clientUUID_get(long a, RetrieveCallEvent b) { return str(a, "clientUUID"); }
    public static void RetrieveCallEvent_clientUUID_set(long a, RetrieveCallEvent b, String c) { put(a, "clientUUID", c); }
    public static String RetrieveCallEvent_deviceID_get(long a, RetrieveCallEvent b) { return str(a, "deviceID"); }
    public static void RetrieveCallEvent_deviceID_set(long a, RetrieveCallEvent b, String c) { put(a, "deviceID", c); }
    public static long RetrieveCallEvent_SWIGUpcast(long a) { return a; }
    public static String RetrieveCallEvent_toString(long a, RetrieveCallEvent b) { return describe("RetrieveCallEvent", a); }
    public static long RetrieveCallEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_RETRIEVE_CALL); }
    public static String SendInstantMessageResultEvent_msgBody_get(long a, SendInstantMessageResultEvent b) { return str(a, "msgBody"); }
    public static void SendInstantMessageResultEvent_msgBody_set(long a, SendInstantMessageResultEvent b, String c) { put(a, "msgBody", c); }
    public static long SendInstantMessageResultEvent_SWIGUpcast(long a) { return a; }
    public static String SendInstantMessageResultEvent_toString(long a, SendInstantMessageResultEvent b) { return describe("SendInstantMessageResultEvent", a); }
    public static long SendInstantMessageResultEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_SENDIM); }
    public static String SipAccountInfo_account_get(long a, SipAccountInfo b) { return str(a, "account"); }
    public static void SipAccountInfo_account_set(long a, SipAccountInfo b, String c) { put(a, "account", c); }
    public static String SipAccountInfo_clientId_get(long a, SipAccountInfo b) { return str(a, "clientId"); }
    public static void SipAccountInfo_clientId_set(long a, SipAccountInfo b, String c) { put(a, "clientId", c); }
    public static int SipAccountInfo_detectKeepALiveTime_get(long a, SipAccountInfo b) { return num(a, "detectKeepALiveTime"); }
    public static void SipAccountInfo_detectKeepALiveTime_set(long a, SipAccountInfo b, int c) { put(a, "detectKeepALiveTime", c); }
    public static String SipAccountInfo_displayName_get(long a, SipAccountInfo b) { return str(a, "displayName"); }
    public static void SipAccountInfo_displayName_set(long a, SipAccountInfo b, String c) { put(a, "displayName", c); }
    public static int SipAccountInfo_eliminateNoiceLen_get(long a, SipAccountInfo b) { return num(a, "eliminateNoiceLen"); }
    public static void SipAccountInfo_eliminateNoiceLen_set(long a, SipAccountInfo b, int c) { put(a, "eliminateNoiceLen", c); }
    public static String SipAccountInfo_password_get(long a, SipAccountInfo b) { return str(a, "password"); }
    public static void SipAccountInfo_password_set(long a, SipAccountInfo b, String c) { put(a, "password", c); }
    public static String SipAccountInfo_proxy_get(long a, SipAccountInfo b) { return str(a, "proxy"); }
    public static void SipAccountInfo_proxy_set(long a, SipAccountInfo b, String c) { put(a, "proxy", c); }
    public static int SipAccountInfo_registerRespondTimeout_get(long a, SipAccountInfo b) { return num(a, "registerRespondTimeout"); }
    public static void SipAccountInfo_registerRespondTimeout_set(long a, SipAccountInfo b, int c) { put(a, "registerRespondTimeout", c); }
    public static String SipAccountInfo_registrar_get(long a, SipAccountInfo b) { return str(a, "registrar"); }
    public static void SipAccountInfo_registrar_set(long a, SipAccountInfo b, String c) { put(a, "registrar", c); }
    public static String SipSignalReceivedEvent_branch_get(long a, SipSignalReceivedEvent b) { return str(a, "branch"); }
    public static void SipSignalReceivedEvent_branch_set(long a, SipSignalReceivedEvent b, String c) { put(a, "branch", c); }
    public static int SipSignalReceivedEvent_cSeq_get(long a, SipSignalReceivedEvent b) { return num(a, "cSeq"); }
    public static void SipSignalReceivedEvent_cSeq_set(long a, SipSignalReceivedEvent b, int c) { put(a, "cSeq", c); }
    public static String SipSignalReceivedEvent_method_get(long a, SipSignalReceivedEvent b) { return str(a, "method"); }
    public static void SipSignalReceivedEvent_method_set(long a, SipSignalReceivedEvent b, String c) { put(a, "method", c); }
    public static String SipSignalReceivedEvent_receivedIp_get(long a, SipSignalReceivedEvent b) { return str(a, "receivedIp"); }
    public static void SipSignalReceivedEvent_receivedIp_set(long a, SipSignalReceivedEvent b, String c) { put(a, "receivedIp", c); }
    public static String SipSignalReceivedEvent_receiveTime_get(long a, SipSignalReceivedEvent b) { return str(a, "receiveTime"); }
    public static void SipSignalReceivedEvent_receiveTime_set(long a, SipSignalReceivedEvent b, String c) { put(a, "receiveTime", c); }
    public static int SipSignalReceivedEvent_report_get(long a, SipSignalReceivedEvent b) { return num(a, "report"); }
    public static void SipSignalReceivedEvent_report_set(long a, SipSignalReceivedEvent b, int c) { put(a, "report", c); }
    public static int SipSignalReceivedEvent_statusCode_get(long a, SipSignalReceivedEvent b) { return num(a, "statusCode"); }
    public static void SipSignalReceivedEvent_statusCode_set(long a, SipSignalReceivedEvent b, int c) { put(a, "statusCode", c); }
    public static long SipSignalReceivedEvent_SWIGUpcast(long a) { return a; }
    public static String SipSignalReceivedEvent_toString(long a, SipSignalReceivedEvent b) { return describe("SipSignalReceivedEvent", a); }
    public static long SipSignalReceivedEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_SIP_SIGNAL_RECEIVED); }
    public static String SipSignalSendEvent_branch_get(long a, SipSignalSendEvent b) { return str(a, "branch"); }
    public static void SipSignalSendEvent_branch_set(long a, SipSignalSendEvent b, String c) { put(a, "branch", c); }
    public static int SipSignalSendEvent_cSeq_get(long a, SipSignalSendEvent b) { return num(a, "cSeq"); }
    public static void SipSignalSendEvent_cSeq_set(long a, SipSignalSendEvent b, int c) { put(a, "cSeq", c); }
    public static String SipSignalSendEvent_method_get(long a, SipSignalSendEvent b) { return str(a, "method"); }
    public static void SipSignalSendEvent_method_set(long a, SipSignalSendEvent b, String c) { put(a, "method", c); }
    public static String SipSignalSendEvent_sendTime_get(long a, SipSignalSendEvent b) { return str(a, "sendTime"); }
    public static void SipSignalSendEvent_sendTime_set(long a, SipSignalSendEvent b, String c) { put(a, "sendTime", c); }
    public static int SipSignalSendEvent_statusCode_get(long a, SipSignalSendEvent b) { return num(a, "statusCode"); }
    public static void SipSignalSendEvent_statusCode_set(long a, SipSignalSendEvent b, int c) { put(a, "statusCode", c); }
    public static long SipSignalSendEvent_SWIGUpcast(long a) { return a; }
    public static String SipSignalSendEvent_toString(long a, SipSignalSendEvent b) { return describe("SipSignalSendEvent", a); }
    public static long SipSignalSendEvent_typeCastPhoneEvent(long a, PhoneEvent b) { return cast(a, EventIdType.EVT_SIP_SIGNAL_SEND); }
}
