package ctrip.android.imlib.exception;

/** A legacy message could not be built from the given values. */
public class CTChatMessageException extends Exception {
	public CTChatMessageException(String message) {
		super(message);
	}
}
