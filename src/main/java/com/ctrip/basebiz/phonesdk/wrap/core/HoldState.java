/*
 * Call state for a held call. Hangup, makeCall, volume and quality queries go to the BaseCallState
 * helpers, so a second call can be placed while this one is held. Retrieve is implemented here. It
 * passes through UnderwayState under the shared lock, then chooses the next state from the number
 * of calls the SDK reports.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class HoldState extends BaseCallState {

    public HoldState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_HOLD;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        return commonHandleHangup(channelId);
    }

    @Override
    public ErrorCodeType retrieve(String callId) {
        // The lock covers the state switch, the native call and the follow-up state choice, so
        // they run as one step with respect to other state actions.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            // The thread must be registered with the native SDK before retrieve is called on it.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action retrieve start");
            ErrorCodeType errorCodeType = phoneSDK.retrieve(callId);
            LogWriter.i("action retrieve end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                // After a successful retrieve, the call count picks the state: 1 gives
                // CLIENT_CONNECTED and 2 or more gives CLIENT_MULTI_CHANNEL. A null or empty
                // vector leaves UnderwayState in place.
                PhoneCallInfoVector vector = phoneSDK.getAllCallInfo();
                if (vector != null) {
                    if (vector.size() == 1) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                    } else if (vector.size() > 1) {
                        updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                    }
                }
            } else {
                // Any non-SUCCESS code, including null, restores the state that was current before
                // UnderwayState.
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID makeCall(String calledNumber, String uui) {
        return commonMakeCall(calledNumber, uui);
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
    protected void handleDisconnectedEvent(HangupCallEvent hangupEvent) {
        commonDispatchDisconnectEvent(hangupEvent);
    }
}
