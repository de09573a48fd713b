// Stands in for the chat SDK's XMPP log writer (smackx.debugger.android.Logger): logcat, plus a file once a
// directory is set.
package ctrip.android.jivesoftware.smackx.debugger.android;

import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logger {
    private static final Logger INSTANCE = new Logger();
    private volatile File file;

    public static Logger getLogger() {
        return INSTANCE;
    }

    /** The log directory; lines go to xmpp.log in it. */
    public void setFilePath(String dir) {
        File d = new File(dir);
        d.mkdirs();
        file = new File(d, "xmpp.log");
    }

    public synchronized void wirteLog(String text, Throwable e) {
        Log.d("XMPP", text, e);
        File f = file;
        if (f == null) return;
        try (PrintWriter w = new PrintWriter(new FileWriter(f, true))) {
            w.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + text);
            if (e != null) e.printStackTrace(w);
        } catch (IOException ignored) {
            // logging must not break the connection
        }
    }
}
