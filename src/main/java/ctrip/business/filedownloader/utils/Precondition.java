/*
 * Fails fast with a message-less NullPointerException on null, and otherwise hands the same value
 * back so it can be used inline.
 */
package ctrip.business.filedownloader.utils;

public final class Precondition {
    private Precondition() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
