package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMGroupMember;

/**
 * Result of a group member pick for the request requestId: the member, or success false and no
 * member when the pick was cancelled.
 */
public class ChooseGroupMemberEvent {
    public String requestId;
    public IMGroupMember member;
    public boolean success;

    public ChooseGroupMemberEvent(String requestId, IMGroupMember member, boolean success) {
        this.requestId = requestId;
        this.member = member;
        this.success = success;
    }
}
