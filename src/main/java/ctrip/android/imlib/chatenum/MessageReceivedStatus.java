/*
 * Read state of a received message: UNREAD or READ.
 */
package ctrip.android.imlib.chatenum;

public enum MessageReceivedStatus {
	UNREAD, READ
}
