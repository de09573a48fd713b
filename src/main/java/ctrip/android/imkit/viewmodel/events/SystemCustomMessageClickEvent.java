package ctrip.android.imkit.viewmodel.events;

import android.view.View;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A tap on a custom system notice: its action, the tapped view and the message.
 */
public class SystemCustomMessageClickEvent {
    public String action;
    public View view;
    public IMMessage message;

    public SystemCustomMessageClickEvent(String action, View view, IMMessage message) {
        this.action = action;
        this.view = view;
        this.message = message;
    }
}
