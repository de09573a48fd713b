package ctrip.android.imkit.viewmodel;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Told of each message just before it is handed to the SDK for sending.
 */
public interface CTChatMessageSendCallBack {

    void prepareSend(IMMessage message);
}
