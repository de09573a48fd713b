/*
 * Call state for an incoming call that has not been answered. Answering moves the client into
 * UnderwayState under the shared lock, calls the native answer, and then moves on to
 * CLIENT_CONNECTED or back to the current state. Hangup and disconnect events go to the
 * BaseCallState helpers.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class IncommingState extends BaseCallState {

    public IncommingState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_INCOMING;
        addPhoneEventListener();
    }

    @Override
    public ErrorTypeAndUUID answer() {
        ErrorTypeAndUUID errorType;
        // The state switch, the native answer and the follow-up state change run under the shared
        // lock as one step.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action answer start");
            errorType = phoneSDK.answer();
            LogWriter.i("action answer end; errorCodeType = " + errorType);
            if (errorType != null) {
                LogWriter.i("errorCodeType real = " + errorType.getErrorCodeType());
                // The timer starts whenever the SDK returns a result, before its code is checked,
                // so it also starts when the answer failed.
                TimerManager.getInstance().startTimer();
                if (errorType.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                } else {
                    updateCallStateToCurrent();
                }

            } else {
                // A null result restores the prior state and is replaced with
                // RSN_SEND_EVENT_ERROR, so answer never returns null to its caller.
                updateCallStateToCurrent();
                errorType = new ErrorTypeAndUUID();
                errorType.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
            }
        }
        return errorType;
    }

    @Override
    public ErrorCodeType hangup(String callId) {
        return commonHandleHangup(callId);
    }

    @Override
    protected void handleDisconnectedEvent(HangupCallEvent hangupEvent) {
        commonDispatchDisconnectEvent(hangupEvent);
    }
}
