// Stands in for Smack's XMPPException as repackaged in the chat SDK; Smack's own ones are turned into these.
package ctrip.android.jivesoftware.smack;

import ctrip.android.jivesoftware.smack.packet.StreamError;

public class XMPPException extends Exception {
    public XMPPException(String message, Throwable cause) {
        super(message, cause);
    }

    /** The server closed the stream with an error (e.g. conflict: the same account logged in elsewhere). */
    public static class StreamErrorException extends XMPPException {
        private final StreamError streamError;

        public StreamErrorException(StreamError streamError, Throwable cause) {
            super(streamError.toString(), cause);
            this.streamError = streamError;
        }

        public StreamError getStreamError() {
            return streamError;
        }
    }

    /** The exception of this layer for one of Smack's (SASL failures included). */
    public static XMPPException from(org.jivesoftware.smack.XMPPException e) {
        if (e instanceof org.jivesoftware.smack.XMPPException.StreamErrorException)
            return new StreamErrorException(new StreamError(((org.jivesoftware.smack.XMPPException.StreamErrorException) e).getStreamError()), e);
        return new XMPPException(e.getMessage(), e);
    }
}
