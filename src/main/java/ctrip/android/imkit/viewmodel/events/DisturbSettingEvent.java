package ctrip.android.imkit.viewmodel.events;

/**
 * The do-not-disturb setting of the chat chatId changed to isBlock.
 */
public class DisturbSettingEvent {
    public boolean isBlock;
    public String chatId;
    public boolean isGroupChat;

    public DisturbSettingEvent(boolean isBlock, String chatId, boolean isGroupChat) {
        this.isBlock = isBlock;
        this.chatId = chatId;
        this.isGroupChat = isGroupChat;
    }
}
