/*
 * Client state after a successful login. It allows logout and outgoing calls, and moves to the
 * incoming state when an incoming-call event arrives. All transitions go through the base class
 * helpers updateCallState, createCallState and updateCallStateToCurrent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

public class LoggedState extends BaseCallState {

    public LoggedState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_LOGGED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType logout() {
        // Under the shared lock the state becomes underway, then the SDK thread is registered
        // before destroy is called. Success moves to the no-login state, and failure restores the
        // current state.
        synchronized (lock) {
            ErrorCodeType errorCodeType = null;
            // checkState comes from the base class. When it fails, the state is left untouched and
            // an error code is returned.
            if (!checkState()) {
                errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                return errorCodeType;
            }
            updateCallState(createCallState(ClientCallStateEnum.CLIENT_UNDERWAY));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action logout start");
            boolean result = phoneSDK.destroy();
            LogWriter.i("action logout end; errorCodeType = " + result);
            if (result) {
                errorCodeType = ErrorCodeType.SUCCESS;
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_NOLOGIN));
            } else {
                errorCodeType = ErrorCodeType.RSN_ERROR_FUNCTION_CODE;
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID makeCall(String callee, String uui) {
        // Delegates to the base class's common outgoing-call routine.
        return commonMakeCall(callee, uui);
    }


    @Override
    protected void handleIncomingEvent(IncomingCallEvent incomingCallEvent) {
        // The state switches before listeners are notified, so a handler that reads the state
        // already sees incoming.
        updateCallState(createCallState(ClientCallStateEnum.CLIENT_INCOMING));
        LogTraceUtils.commonLogEvent(LogTraceUtils.EVENT_INCOMING, incomingCallEvent);
        notifyPhoneEvent(incomingCallEvent);
    }

}
