package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A received custom system message about transferring the customer-service chat.
 */
public class TransferCustomEvent {
    public String action;
    public IMMessage mMessage;

    public TransferCustomEvent(String action, IMMessage message) {
        this.action = action;
        this.mMessage = message;
    }
}
