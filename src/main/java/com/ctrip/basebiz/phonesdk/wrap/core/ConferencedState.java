/*
 * Call state used while a conference is in progress. It tags itself CLIENT_CONFERENCED and
 * registers for phone events on construction. Hangup, mute, volume, call quality and the
 * received-packet count all go to the shared common helpers in BaseCallState. Disconnect events
 * from the SDK pass to commonDispatchDisconnectEvent. Operations not overridden here get whatever
 * BaseCallState does by default.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class ConferencedState extends BaseCallState {

    public ConferencedState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        // callState must be set before the listener is added, because the state reports this value
        // once it is active.
        callState = ClientCallStateEnum.CLIENT_CONFERENCED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        return commonHandleHangup(channelId);
    }

    @Override
    public ErrorCodeType setMute(boolean isMute) {
        return commonSetMute(isMute);
    }

    @Override
    public void setVolume(MediaType mediaType, int volume) {
        commonSetVolume(mediaType, volume);
    }

    @Override
    public CallQuality getCallQuality(String callId) {
        return commonGetCallQuality(callId);
    }

    @Override
    public int getVolume(MediaType mediaType) {
        return commonGetVolume(mediaType);
    }

    @Override
    public int getRxPkt() {
        return commonGetRtpPkt();
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent hangupEvent) {
        commonDispatchDisconnectEvent(hangupEvent);
    }
}
