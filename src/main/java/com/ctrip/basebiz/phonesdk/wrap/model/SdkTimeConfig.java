package com.ctrip.basebiz.phonesdk.wrap.model;

/**
 * Register and keep-alive timing an SBC server hands out. The defaults apply where the server
 * gives none: PhoneClient's own 6 s signal timeout and 50 s keep-alive, and a 60 s registration.
 */
public class SdkTimeConfig {

    /**
     * Registration lifetime, seconds.
     */
    private int registerExpire = 60;

    /**
     * Wait for the REGISTER answer, milliseconds.
     */
    private int registerSignalTimeout = 6 * 1000;

    /**
     * TCP keep-alive interval, seconds; 0 turns keep-alive off.
     */
    private int tcpKeepAliveInterval = 50;

    public int getRegisterExpire() {
        return registerExpire;
    }

    public void setRegisterExpire(int registerExpire) {
        this.registerExpire = registerExpire;
    }

    public int getRegisterSignalTimeout() {
        return registerSignalTimeout;
    }

    public void setRegisterSignalTimeout(int registerSignalTimeout) {
        this.registerSignalTimeout = registerSignalTimeout;
    }

    public int getTcpKeepAliveInterval() {
        return tcpKeepAliveInterval;
    }

    public void setTcpKeepAliveInterval(int tcpKeepAliveInterval) {
        this.tcpKeepAliveInterval = tcpKeepAliveInterval;
    }
}
