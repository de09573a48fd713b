package ctrip.android.imkit.viewmodel.events;

import android.content.Context;

import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * A tap on a voice call record, to call back; context is the page it was tapped in.
 */
public class P2PCallMessageClickEvent {
    public IMMessage message;
    public Context context;

    public P2PCallMessageClickEvent(IMMessage message, Context context) {
        this.message = message;
        this.context = context;
    }
}
