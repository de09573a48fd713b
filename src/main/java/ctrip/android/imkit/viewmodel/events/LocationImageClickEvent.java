package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMLocationMessage;

/**
 * A tap on the map of a location message.
 */
public class LocationImageClickEvent {
    public IMLocationMessage message;

    public LocationImageClickEvent(IMLocationMessage message) {
        this.message = message;
    }
}
