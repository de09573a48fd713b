package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call coming in; its call info carries the caller, the display name and the UUI.
 */
public class IncomingCallEvent implements IPhoneEvent {

    private PhoneCallInfo phoneCallInfo;

    @Override
    public CallEventType getEventType() {
        return CallEventType.INCOMING_CALL;
    }

    public PhoneCallInfo getPhoneCallInfo() {
        return phoneCallInfo;
    }

    public void setPhoneCallInfo(PhoneCallInfo phoneCallInfo) {
        this.phoneCallInfo = phoneCallInfo;
    }
}
