package ctrip.android.jivesoftware.smackx.monitor;

import java.util.Map;

/**
 * Where MonitorManager writes its connection and send records.
 */
public interface UBTLogListener {
    void LogTrace(String key, Map value);

    void LogMonitor(String key, double interval, Map<String, String> value);
}
