/*
 * Call state entered after a call is disconnected. It overrides the shared disconnect handling so
 * that the next state depends on how many calls the SDK still reports. With no calls left, the
 * client returns to the logged-in state and logs out asynchronously. Otherwise a fresh
 * DisconnectState replaces this one.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class DisconnectState extends BaseCallState {

    public DisconnectState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_DISCONNECT;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        return commonHandleHangup(channelId);
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent hangupEvent) {
        commonDispatchDisconnectEvent(hangupEvent);
    }

    @Override
    protected void commonHandleDisconnectEvent(HangupCallEvent hangupEvent) {
        PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
        LogWriter.i("commonHandleDisconnectEvent vector = " + vector + ", call info size = " + (vector == null ? 0 : vector.size()));
        // A null vector is treated like an empty one. E.g. when two calls existed and one dropped,
        // size 1 installs a new CLIENT_DISCONNECT state, and the timer keeps running.
        if (vector == null || vector.size() == 0) {
            TimerManager.getInstance().stopTimer();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            // The timer is stopped and the state is switched to CLIENT_LOGGED before logout
            // starts.
            mPhoneClient.asyncLogout();
        } else {
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_DISCONNECT));
        }
    }
}
