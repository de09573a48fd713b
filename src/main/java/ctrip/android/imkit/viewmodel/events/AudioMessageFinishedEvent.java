package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

/**
 * An audio message finished playing; lastPlayStatus is its status before this play.
 */
public class AudioMessageFinishedEvent {
    public IMMessage ctChatMessage;
    public MessagePlayStatus lastPlayStatus;

    public AudioMessageFinishedEvent(IMMessage ctChatMessage, MessagePlayStatus lastPlayStatus) {
        this.ctChatMessage = ctChatMessage;
        this.lastPlayStatus = lastPlayStatus;
    }
}
