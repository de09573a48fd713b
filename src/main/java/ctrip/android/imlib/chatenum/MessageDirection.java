/*
 * The two directions of a message: SEND and RECEIVE.
 */
package ctrip.android.imlib.chatenum;

public enum MessageDirection {
	SEND, RECEIVE
}
