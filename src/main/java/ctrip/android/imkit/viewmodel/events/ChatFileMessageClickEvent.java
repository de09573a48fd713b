package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

/**
 * A tap on a file message, to open its preview.
 */
public class ChatFileMessageClickEvent {
    public ImkitChatMessage mImkitChatMessage;
    public boolean isSelf;

    public ChatFileMessageClickEvent(ImkitChatMessage mImkitChatMessage, boolean isSelf) {
        this.mImkitChatMessage = mImkitChatMessage;
        this.isSelf = isSelf;
    }
}
