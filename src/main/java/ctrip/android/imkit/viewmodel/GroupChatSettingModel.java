/*
 * Gathers a group's settings data in one object: the identity, text, mute and count fields are
 * fixed by the constructor, while top and the member list are filled in later through setters.
 */
package ctrip.android.imkit.viewmodel;

import java.util.List;

/**
 * What the group settings page shows: the group, the user's nick name in it, its mute and pin
 * state, and the members listed.
 */
public class GroupChatSettingModel {
    private String userId;
    private String userAvatar;
    private String groupId;
    private String groupName;
    private String groupDescription;
    private String groupNickName;
    private boolean messageBlock;
    /**
     * Passed in separately and not derived from groupMembers, so it can differ from the list's
     * size, e.g. a count of 50 with 10 members listed.
     */
    private int groupMemberCount;
    /**
     * false until setTop; the constructor does not take it.
     */
    private boolean top;
    /**
     * Null until setGroupMembers is called; the list reference is stored as given, so later
     * changes by the caller show through getGroupMembers.
     */
    private List<ChatSettingViewModel> groupMembers;

    public GroupChatSettingModel(String userId, String userAvatar, String groupId, String groupName, String groupDescription,
                                 String groupNickName, boolean messageBlock, int groupMemberCount) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.groupId = groupId;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
        this.groupNickName = groupNickName;
        this.messageBlock = messageBlock;
        this.groupMemberCount = groupMemberCount;
    }

    public String getUserId() {
        return userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupNickName() {
        return groupNickName;
    }

    public boolean isMessageBlock() {
        return messageBlock;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public List<ChatSettingViewModel> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<ChatSettingViewModel> groupMembers) {
        this.groupMembers = groupMembers;
    }
}
