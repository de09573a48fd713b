/*
 * The two kinds of conversation: chat and group_chat.
 */
package ctrip.android.imlib.chatenum;

public enum ConversationType {
	chat, group_chat
}
