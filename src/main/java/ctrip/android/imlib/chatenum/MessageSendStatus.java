/*
 * Send state of a message: SENDING, SENT or ERROR.
 */
package ctrip.android.imlib.chatenum;

public enum MessageSendStatus {
	SENDING, SENT, ERROR
}
