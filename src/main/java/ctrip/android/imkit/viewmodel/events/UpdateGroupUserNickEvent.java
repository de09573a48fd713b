package ctrip.android.imkit.viewmodel.events;

/**
 * The user uid changed its nick name in the group groupId.
 */
public class UpdateGroupUserNickEvent {
    public String groupId;
    public String uid;

    public UpdateGroupUserNickEvent(String groupId, String uid) {
        this.groupId = groupId;
        this.uid = uid;
    }
}
