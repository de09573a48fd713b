package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Why a call ended, as derived from the engine's hangup status and SIP code.
 */
public enum CallHangupReason {
    NORMAL,
    REJECT,
    NOANSWER,
    CANCEL,
    BUSY,
    OFF_LINE,
    REQUEST_TIMEOUT,
    FORBIDDEN,
    SERVER_NOSESSION,
    CLIENT_RESPONSES_FAILURE,
    SERVER_RESPONSES_FAILURE,
    HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE,
    OTHER
}
