/*
 * Client state while a call is being placed. It registers itself for SDK events when built and
 * permits hangup. On an answer or hangup event it moves the client to the state implied by the
 * SDK's calls, then notifies listeners.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class CallingState extends BaseCallState {

    public CallingState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        super(phoneClient, phoneSDK);

        // Set before registration, so the state is already CALLING when this object starts
        // receiving events.
        callState = ClientCallStateEnum.CLIENT_CALLING;

        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String callUUID) {
        return commonHandleHangup(callUUID);
    }

    @Override
    protected void handleConnectedEvent(AnswerCallEvent connectedEvent) {
        PhoneCallInfoVector callInfoVector = phoneSDK.getAllCallInfo();
        BaseCallState callState = null;

        // Starts the timer on answer; commonHandleDisconnectEvent stops it once no calls remain.
        TimerManager.getInstance().startTimer();

        // More than one SDK call gives MULTI_CHANNEL, for example answering while another call is
        // held. One call, no calls or a null list give CONNECTED.
        if (callInfoVector != null && callInfoVector.size() > 1) {
            //当前多路通话
            callState = createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL);
        }

        if (callState == null) {
            //当前单路通话
            callState = createCallState(ClientCallStateEnum.CLIENT_CONNECTED);
        }

        // Either new state removes this CALLING listener, and the move happens before listeners
        // are notified.
        updateCallState(callState);

        LogTraceUtils.commonLogEvent(LogTraceUtils.EVENT_CONNECT, connectedEvent);

        notifyPhoneEvent(connectedEvent);
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent disconnectEvent) {
        commonDispatchDisconnectEvent(disconnectEvent);
    }
}
