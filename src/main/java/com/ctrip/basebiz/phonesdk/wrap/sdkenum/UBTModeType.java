package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Who runs the UBT trace agent: nobody, the host app, or this SDK.
 */
public enum UBTModeType {
    NOUSEUBT,
    USEUBT_APP,
    USEUBT_SDK
}
