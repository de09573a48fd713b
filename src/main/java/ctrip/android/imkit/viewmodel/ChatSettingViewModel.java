/*
 * Carries one user's display data for the settings screens; the three-argument constructor covers
 * a one-to-one partner, the five-argument one adds group leader and role data, and mute and pin
 * are set afterwards through setters.
 */
package ctrip.android.imkit.viewmodel;

/**
 * A user as the chat settings show them: the partner of a one-to-one chat (with its mute and pin
 * state) or a member of a group.
 */
public class ChatSettingViewModel {
    /**
     * Fixed at construction; there is no setter, unlike userAvatar.
     */
    private String userId;
    private String userAvatar;
    private String userNickName;
    private boolean leader;
    private int userRole;
    /**
     * messageBlock and top start false and change only through their setters; no constructor takes
     * them.
     */
    private boolean messageBlock;
    private boolean top;

    public ChatSettingViewModel(String userId, String userAvatar, String userNickName) {
        this.userId = userId;
        this.userAvatar = userAvatar;
        this.userNickName = userNickName;
    }

    public ChatSettingViewModel(String userId, String userAvatar, String userNickName, boolean leader, int userRole) {
        // Chains to the short constructor so both set the three identity fields the same way;
        // leader and role start false and 0 there.
        this(userId, userAvatar, userNickName);
        this.leader = leader;
        this.userRole = userRole;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public boolean isLeader() {
        return leader;
    }

    public void setLeader(boolean leader) {
        this.leader = leader;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public boolean isMessageBlock() {
        return messageBlock;
    }

    public void setMessageBlock(boolean messageBlock) {
        this.messageBlock = messageBlock;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
