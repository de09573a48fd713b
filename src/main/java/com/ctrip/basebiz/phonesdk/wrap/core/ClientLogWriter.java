/*
 * Adapts each log line from the native phone SDK's writer base class into a LogInfo record and
 * forwards it to a pluggable BasePhoneLogWriter. The constructor hands the levels and storage path
 * to the base class. Until setLogWriter installs a receiver, write drops every message.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import com.ctrip.basebiz.phoneclient.AbstractPhoneLogWriter;
import com.ctrip.basebiz.phoneclient.PjsipLogLevel;
import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;

public class ClientLogWriter extends AbstractPhoneLogWriter {

    private BasePhoneLogWriter logWriter;

    public ClientLogWriter(PjsipLogLevel logLevel, PjsipLogLevel consoleLogLevel, PjsipLogLevel msgLogLevel, String sdCardPath) {
        super(logLevel, consoleLogLevel, msgLogLevel, sdCardPath);
    }

    public void setLogWriter(BasePhoneLogWriter logWriter) {
        this.logWriter = logWriter;
    }

    @Override
    public void write(PjsipLogLevel logLevel, int threadId, String threadName, String msg) {
        if (logWriter != null) {
            // The numeric SDK level must not exceed the receiver's configured value; e.g. a
            // receiver value of 3 accepts levels 0 to 3 and drops a level-4 message.
            if (logLevel.swigValue() <= logWriter.getLevel().getValue()) {
                LogInfo logInfo = new LogInfo();
                logInfo.setLevel(logLevel.swigValue());
                // The timestamp is taken here, at forwarding time, in epoch milliseconds.
                logInfo.setLogTime(System.currentTimeMillis());
                logInfo.setThreadId(threadId);
                logInfo.setThreadName(threadName);
                logInfo.setMsg(msg);
                logWriter.write(logInfo);
            }
        }
    }
}
