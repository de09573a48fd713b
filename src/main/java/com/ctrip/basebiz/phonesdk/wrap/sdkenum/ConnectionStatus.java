package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * Registration link status reported to the app through onConnectStatusChanged.
 */
public enum ConnectionStatus {
    CONNECTING,
    CONNECTED,
    DISCONNECTED,
    KICKED_OFFLINE
}
