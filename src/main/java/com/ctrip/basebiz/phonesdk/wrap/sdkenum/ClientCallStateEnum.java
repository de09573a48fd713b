package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

/**
 * States of the client's call state machine, one per BaseCallState subclass.
 */
public enum ClientCallStateEnum {
    CLIENT_NOLOGIN,
    CLIENT_LOGGED,
    CLIENT_INCOMING,
    CLIENT_CALLING,
    CLIENT_CONNECTED,
    CLIENT_MULTI_CHANNEL,
    CLIENT_CONFERENCED,
    CLIENT_HOLD,
    CLIENT_UNDERWAY,
    CLIENT_KICKOFF,
    CLIENT_DISCONNECT
}
