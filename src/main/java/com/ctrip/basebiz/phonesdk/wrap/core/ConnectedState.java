/*
 * Call state for an established call. Hangup, hold, DTMF, mute, volume, quality and packet queries
 * go to the shared helpers in BaseCallState. Transfer is handled here: it moves the client into
 * UnderwayState, then issues the SDK request. On success it treats the call as ended locally. On
 * failure it returns to the current state.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

public class ConnectedState extends BaseCallState {

    public ConnectedState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_CONNECTED;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        return commonHandleHangup(channelId);
    }

    @Override
    public ErrorCodeType hold(String callId) {
        return commonHold(callId);
    }

    @Override
    public ErrorTypeAndUUID transfer(String number, String udata, String callId) {
        // The whole sequence holds the shared lock, so another state action cannot run between the
        // switch to UnderwayState and the restore or disconnect handling.
        synchronized (lock) {
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            // The calling thread is registered with the native SDK before the transfer request is
            // issued from it.
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action transfer start");
            ErrorTypeAndUUID errorCodeType = phoneSDK.transfer(number, udata, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            if (errorCodeType != null) {
                LogWriter.i("errorCodeType real = " + errorCodeType.getErrorCodeType());
            }
            // A null result counts as a failure just like a non-SUCCESS code: the state is
            // restored, and the null is still returned to the caller.
            if (errorCodeType == null || errorCodeType.getErrorCodeType() != ErrorCodeType.SUCCESS) {
                updateCallStateToCurrent();
            } else {
                // 转接情况下，也认为本方挂断，通知拨打方
                commonHandleDisconnectEvent(null);
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType sendDTMF(String channelId, String digit) {
        return commonSendDTMF(channelId, digit);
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
