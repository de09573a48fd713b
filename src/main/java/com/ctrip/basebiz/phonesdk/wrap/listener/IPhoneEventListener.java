package com.ctrip.basebiz.phonesdk.wrap.listener;

import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;

/**
 * The app's listener on PhoneClient. Every method is called on PhoneClient's callback executor.
 */
public interface IPhoneEventListener {

    void handleEvent(IPhoneEvent event);

    void reportCallStatistics(CallStatistics callStatistics);

    void reportCallQuality(CallQuality callQuality);

    void onConnectStatusChanged(ConnectionStatus connectionStatus);

    void onAudioStreamTimeout();
}
