package com.ctrip.basebiz.phonesdk.wrap.utils;

import com.ctrip.basebiz.phoneclient.CallState;
import com.ctrip.basebiz.phoneclient.PhoneCallInfo;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;

import java.nio.charset.Charset;

/**
 * UUI coding and questions about the engine's call list.
 */
public class CallInfoUtils {

    /**
     * Marks a UUI carried as hex text; 0xC8 = 200 is also the longest hex UUI a call may carry.
     */
    private static final String UUI_HEX_PREFIX = "00C8";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static int lastRxCount = -1;

    private static int rxTimeoutTimes;

    /**
     * Upper-case hex of the text's UTF-8 bytes.
     */
    public static String encodeHex(String text) {
        StringBuilder hex = new StringBuilder();
        for (byte b : text.getBytes(UTF_8)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    public static String encodeUUI(String uui) {
        return UUI_HEX_PREFIX + encodeHex(uui);
    }

    /**
     * The text behind a UUI that encodeUUI made; a UUI that is not such hex comes back unchanged.
     */
    public static String decodeUUI(String uui) {
        if (!uui.regionMatches(true, 0, UUI_HEX_PREFIX, 0, UUI_HEX_PREFIX.length())) {
            return uui;
        }
        String hex = uui.substring(UUI_HEX_PREFIX.length());
        if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*")) {
            return uui;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return new String(bytes, UTF_8);
    }

    /**
     * The first call in talk, or null.
     */
    public static PhoneCallInfo getConnecttedCall(PhoneCallInfoVector calls) {
        return firstIn(calls, CallState.CONFIRMED);
    }

    public static boolean hasConnecttedCall(PhoneCallInfoVector calls) {
        return firstIn(calls, CallState.CONFIRMED) != null;
    }

    public static boolean hasHoldCall(PhoneCallInfoVector calls) {
        return firstIn(calls, CallState.HELD) != null;
    }

    /**
     * True while an outgoing call rings at the far end.
     */
    public static boolean hasAlertCall(PhoneCallInfoVector calls) {
        return firstIn(calls, CallState.EARLY) != null;
    }

    /**
     * Called once a second with the received RTP packet count; returns for how many calls in a row
     * the count has not moved.
     */
    public static synchronized int getRtpTimeoutTimes(int rxCount) {
        if (rxCount == lastRxCount) {
            rxTimeoutTimes++;
        } else {
            lastRxCount = rxCount;
            rxTimeoutTimes = 0;
        }
        return rxTimeoutTimes;
    }

    private static PhoneCallInfo firstIn(PhoneCallInfoVector calls, CallState state) {
        if (calls != null) {
            for (int i = 0; i < calls.size(); i++) {
                PhoneCallInfo call = calls.get(i);
                if (call != null && call.getCallState() == state) {
                    return call;
                }
            }
        }
        return null;
    }
}
