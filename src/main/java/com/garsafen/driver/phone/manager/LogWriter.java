/*
 * Sends each SDK log entry to Android logcat at debug level under the tag PhoneSDK, and passes the
 * given ClientLogLevel to the base writer.
 */
package com.garsafen.driver.phone.manager;

import android.util.Log;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;

public class LogWriter extends BasePhoneLogWriter {
    public LogWriter(ClientLogLevel level) {
        super(level);
    }

    @Override
    public void write(LogInfo logInfo) {
        Log.d("PhoneSDK", "info = " + logInfo.getMsg());
    }
}
