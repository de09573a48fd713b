// Stands in for Smack's Async as repackaged in the chat SDK: a thin layer over org.jivesoftware.smack.util.Async.
package ctrip.android.jivesoftware.smack.util;

public class Async {
    /** Runs r on a new daemon thread with that name and returns the thread. */
    public static Thread go(Runnable r, String threadName) {
        return org.jivesoftware.smack.util.Async.go(r, threadName);
    }

    public static void run(Runnable r) {
        org.jivesoftware.smack.util.Async.go(r);
    }
}
