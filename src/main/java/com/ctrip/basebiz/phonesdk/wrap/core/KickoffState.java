/*
 * Call state entered after the client is kicked off. It overrides the shared disconnect handling
 * to check how many calls the SDK still reports. With none left, the timer stops, the state
 * returns to CLIENT_LOGGED and logout starts asynchronously. Otherwise the client stays in a fresh
 * KickoffState.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class KickoffState extends BaseCallState {

    public KickoffState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_KICKOFF;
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
        // A null vector counts as empty. E.g. size 0 leads to logout, while size 1 installs a new
        // CLIENT_KICKOFF state and leaves the timer running.
        if (vector == null || vector.size() == 0) {
            TimerManager.getInstance().stopTimer();
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            mPhoneClient.asyncLogout();
        } else {
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_KICKOFF));
        }
    }
}
