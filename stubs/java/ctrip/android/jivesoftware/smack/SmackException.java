// Stands in for Smack's SmackException as repackaged in the chat SDK; Smack's own ones are turned into these.
package ctrip.android.jivesoftware.smack;

public class SmackException extends Exception {
    public SmackException(String message, Throwable cause) {
        super(message, cause);
    }

    public static class NotConnectedException extends SmackException {
        public NotConnectedException() {
            super("Client is not, or no longer, connected", null);
        }
    }

    public static class AlreadyConnectedException extends SmackException {
        public AlreadyConnectedException() {
            super("Client is already connected", null);
        }
    }

    public static class AlreadyLoggedInException extends SmackException {
        public AlreadyLoggedInException() {
            super("Client is already logged in", null);
        }
    }

    /** The exception of this layer for one of Smack's. */
    public static SmackException from(org.jivesoftware.smack.SmackException e) {
        if (e instanceof org.jivesoftware.smack.SmackException.NotConnectedException) return new NotConnectedException();
        if (e instanceof org.jivesoftware.smack.SmackException.AlreadyConnectedException) return new AlreadyConnectedException();
        if (e instanceof org.jivesoftware.smack.SmackException.AlreadyLoggedInException) return new AlreadyLoggedInException();
        return new SmackException(e.getMessage(), e);
    }
}
