package ctrip.android.imlib.chatenum;

/**
 * Kinds of system notice in a chat.
 */
public enum SysMessageType {
	GROUP_INVITE, GROUP_QUIT, GROUP_KICK, CUSTOM
}
