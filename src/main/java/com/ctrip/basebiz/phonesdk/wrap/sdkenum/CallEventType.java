package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Kinds of call event handed to the app listeners.
 */
public enum CallEventType {
    INCOMING_CALL,
    ANSWER_CALL,
    HANGUP_CALL
}
