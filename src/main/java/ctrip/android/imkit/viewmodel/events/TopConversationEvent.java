package ctrip.android.imkit.viewmodel.events;

/**
 * The conversation with partnerID was pinned to the top of the chat list, or unpinned.
 */
public class TopConversationEvent {
    public String partnerID;
    public boolean isTop;

    public TopConversationEvent(String partnerID, boolean isTop) {
        this.partnerID = partnerID;
        this.isTop = isTop;
    }
}
