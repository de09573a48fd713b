package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * Tap on the resend mark of a message that failed to send.
 */
public interface OnReSendClickedListener {

    void onReSend(IMMessage message);
}
