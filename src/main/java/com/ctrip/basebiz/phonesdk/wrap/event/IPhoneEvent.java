package com.ctrip.basebiz.phonesdk.wrap.event;

import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallEventType;

/**
 * A call event handed to the state machine and the app listeners.
 */
public interface IPhoneEvent {
    CallEventType getEventType();
}
