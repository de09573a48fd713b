package com.ctrip.basebiz.phonesdk.wrap.callback;

import com.ctrip.basebiz.phonesdk.wrap.model.LogInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientLogLevel;

/**
 * The app's log sink. The SDK hands it only lines at or below its level.
 */
public abstract class BasePhoneLogWriter {

    private final ClientLogLevel level;

    public BasePhoneLogWriter(ClientLogLevel level) {
        this.level = level;
    }

    public ClientLogLevel getLevel() {
        return level;
    }

    public abstract void write(LogInfo logInfo);
}
