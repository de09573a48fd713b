package ctrip.android.imlib.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.db.store.CTChatGroupMemberDbStore;
import ctrip.android.imlib.sdk.db.store.CTChatUserInfoDbStore;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMUserInfo;

/**
 * Jids of the chat: users are "uid@domain", groups "gid@conference.domain"; a group message comes
 * from "gid@conference.domain/senderUid".
 */
public class XmppUtil {

    public static String buildJid(String uid) {
        return StringUtil.toLowerCase(uid) + "@" + IMXmppConfig.getXmppDomain();
    }

    public static String getGroupId(String groupId) {
        return StringUtil.toLowerCase(groupId) + "@conference." + IMXmppConfig.getXmppDomain();
    }

    /** The local part of a jid: "u1@d/r" -> "u1". */
    public static String parseBareName(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return "";
        }
        int at = jid.indexOf('@');
        if (at >= 0) {
            return jid.substring(0, at);
        }
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(0, slash) : jid;
    }

    /** The sender of a group message: the resource of "gid@conference.domain/senderUid". */
    public static String parseGroupChatSender(String jid) {
        if (TextUtils.isEmpty(jid)) {
            return "";
        }
        int slash = jid.indexOf('/');
        return slash >= 0 ? jid.substring(slash + 1) : parseBareName(jid);
    }

    /** The user's nick in the group, else the user's own nick; "" rather than the uid. */
    public static String getNickNameUserGroupNoUid(Context context, String userId, String groupId) {
        IMGroupMember member = CTChatGroupMemberDbStore.instance().getGrogupMember(groupId, userId);
        if (member != null && !TextUtils.isEmpty(member.getNick())) {
            return member.getNick();
        }
        IMUserInfo user = CTChatUserInfoDbStore.instance().imUserInfoForId(userId);
        if (user != null && !TextUtils.isEmpty(user.getNick())) {
            return user.getNick();
        }
        return "";
    }
}
