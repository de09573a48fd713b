package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;

/**
 * The state machine's listener on engine events; the event is null for engine events it does not
 * convert.
 */
public interface InnerPhoneEventListener {

    void handleEvent(IPhoneEvent event);
}
