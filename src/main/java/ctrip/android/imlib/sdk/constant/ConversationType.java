/*
 * Kinds of conversation given to messages as they are built.
 */
package ctrip.android.imlib.sdk.constant;

public enum ConversationType {
    NORMAL, CHAT, GROUP_CHAT
}
