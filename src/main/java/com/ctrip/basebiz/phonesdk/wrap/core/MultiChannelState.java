/*
 * State for a client holding more than one channel. Hangup, hold, DTMF, mute, volume and quality
 * calls pass straight to the base class's common helpers, while conference and both transfer forms
 * run their own sequence. Each of those three takes the shared lock and moves to an underway
 * state. It then registers the SDK thread and calls the SDK, and finally either applies the result
 * or restores the current state with updateCallStateToCurrent. Hangup events go to
 * commonDispatchDisconnectEvent.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;

import java.util.List;

public class MultiChannelState extends BaseCallState {

    public MultiChannelState(PhoneClient mPhoneClient, PhoneSDK phoneSDK) {
        super(mPhoneClient, phoneSDK);
        callState = ClientCallStateEnum.CLIENT_MULTI_CHANNEL;
        addPhoneEventListener();
    }

    @Override
    public ErrorCodeType hangup(String channelId) {
        return commonHandleHangup(channelId);
    }

    @Override
    public ErrorCodeType hold(String channelId) {
        return commonHold(channelId);
    }

    @Override
    public ErrorCodeType conference(String activeCallId, List<String> holdCallIds) {
        // A successful conference moves to the conferenced state. Any other code, null included,
        // restores the current state.
        synchronized (lock) {
            ErrorCodeType errorCodeType = null;
            // A new UnderwayState is installed directly here rather than built through
            // createCallState.
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action conference start");
            // holdCallIds must hold at least one entry. Only the first entry is conferenced.
            errorCodeType = phoneSDK.conference(activeCallId, holdCallIds.get(0));
            LogWriter.i("action conference end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONFERENCED));
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorTypeAndUUID transfer(String destNum, String userData, String destUUID) {
        // The SDK result wraps its own error code, and a null result counts as failure. On success
        // the common disconnect handling runs with a null event instead of a direct state update.
        synchronized (lock) {
            ErrorTypeAndUUID errorCodeType = null;
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action transfer start");
            errorCodeType = phoneSDK.transfer(destNum, userData, "");
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            if(errorCodeType!=null){
                LogWriter.i("errorCodeType real = "+errorCodeType.getErrorCodeType());
            }
            if (errorCodeType!=null&&(errorCodeType.getErrorCodeType() == ErrorCodeType.SUCCESS)) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }
            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType transfer(String activeCallId, String holdCallId) {
        // Asks the SDK to transfer between the active and held calls. On SUCCESS the same
        // null-event disconnect handling as the three-argument transfer runs; otherwise the
        // current state is restored.
        synchronized (lock) {
            ErrorCodeType errorCodeType = null;
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));
            LogWriter.i("action registerThread start");
            phoneSDK.registerThread();
            LogWriter.i("action registerThread end");
            LogWriter.i("action transfer start");
            errorCodeType = phoneSDK.transfer(activeCallId, holdCallId);
            LogWriter.i("action transfer end; errorCodeType = " + errorCodeType);
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                commonHandleDisconnectEvent(null);
            } else {
                updateCallStateToCurrent();
            }


            return errorCodeType;
        }
    }

    @Override
    public ErrorCodeType sendDTMF(String channelId, String dtmfChar) {
        return commonSendDTMF(channelId, dtmfChar);
    }

    @Override
    public ErrorCodeType setMute(boolean isMute) {
        return commonSetMute(isMute);
    }

    @Override
    public void setVolume(MediaType mediaType, int num) {
         commonSetVolume(mediaType,  num);
    }

    @Override
    public CallQuality getCallQuality(String channelId) {
        return commonGetCallQuality(channelId);
    }

    @Override
    public int getVolume(MediaType mediaType) {
        return commonGetVolume(mediaType);
    }

    @Override
    public int getRxPkt() {
        return commonGetRtpPkt();
    }

    /**
     * Hangup events are passed unchanged to the base class dispatcher.
     */
    @Override
    protected void handleDisconnectedEvent(HangupCallEvent hangupCallEvent) {
        commonDispatchDisconnectEvent(hangupCallEvent);
    }

}
