package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.IMLocationParams;

/**
 * A location picked for sending into the open chat.
 */
public class SendLocationParamsEvent {
    public IMLocationParams params;

    public SendLocationParamsEvent(IMLocationParams params) {
        this.params = params;
    }
}
