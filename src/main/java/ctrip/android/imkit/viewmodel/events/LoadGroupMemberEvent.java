package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;

import java.util.List;

/**
 * Result of fetching a group's members; groupMembers are the ones held locally.
 */
public class LoadGroupMemberEvent {
    public boolean success;
    public List<IMGroupMember> groupMembers;

    public LoadGroupMemberEvent(boolean success, List<IMGroupMember> groupMembers) {
        this.success = success;
        this.groupMembers = groupMembers;
    }
}
