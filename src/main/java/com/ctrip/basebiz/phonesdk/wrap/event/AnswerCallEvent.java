/*
 * An event whose type is always ANSWER_CALL and which carries the answered call's info, set after
 * construction.
 */
package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * The far end answered a call.
 */
public class AnswerCallEvent implements IPhoneEvent {

    /**
     * Null until setPhoneCallInfo is called; the getter returns whatever was set last.
     */
    private PhoneCallInfo phoneCallInfo;

    @Override
    public CallEventType getEventType() {
        return CallEventType.ANSWER_CALL;
    }

    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    public void setPhoneCallInfo(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }
}
