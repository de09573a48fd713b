package ctrip.android.imkit.viewmodel.events;

/**
 * The conversation with mPartnerID was deleted (for a group: the user left it).
 */
public class DeleteConversationEvent {
    public String mPartnerID;

    public DeleteConversationEvent(String partnerID) {
        this.mPartnerID = partnerID;
    }
}
