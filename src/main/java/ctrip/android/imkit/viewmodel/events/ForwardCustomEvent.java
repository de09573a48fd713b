package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A received custom system message whose action switches the customer-service chat mode.
 */
public class ForwardCustomEvent {
    public String action;
    public IMMessage mMessage;

    public ForwardCustomEvent(String action, IMMessage message) {
        this.action = action;
        this.mMessage = message;
    }
}
