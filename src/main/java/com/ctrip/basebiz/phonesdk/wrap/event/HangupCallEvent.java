/*
 * An event whose type is always HANGUP_CALL. It carries the call's info, a reason value and a
 * numeric code, all set one by one through setters after construction.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;

/**
 * A call ended, with the reason and the raw SIP code it ended with.
 */
public class HangupCallEvent implements IPhoneEvent {

    private PhoneCallInfo phoneCallInfo;

    /**
     * Null until set; this is the reason as a CallHangupReason value, separate from the raw code.
     */
    private CallHangupReason hangupStatus;

    /**
     * Stays 0 until setHangupCode is called, so 0 can mean either "not set" or a real code of 0.
     */
    private int hangupCode;

    @Override
    public CallEventType getEventType() {
        return CallEventType.HANGUP_CALL;
    }

    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    public void setPhoneCallInfo(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }

    public CallHangupReason getHangupStatus() {
        return hangupStatus;
    }

    public void setHangupStatus(CallHangupReason hangupStatus) {
        this.hangupStatus = hangupStatus;
    }

    public int getHangupCode() {
        return hangupCode;
    }

    public void setHangupCode(int hangupCode) {
        this.hangupCode = hangupCode;
    }
}
