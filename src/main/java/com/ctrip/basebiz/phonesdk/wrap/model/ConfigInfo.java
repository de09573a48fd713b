package com.ctrip.basebiz.phonesdk.wrap.model;

import com.ctrip.basebiz.phonesdk.wrap.callback.BasePhoneLogWriter;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientEnvironment;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.UBTModeType;

/**
 * What the app configures for a phone login. An empty proxy makes the login look up SBC servers
 * for the domain; a null jbConfig keeps the engine's jitter buffer; audioStreamTimeout 0 keeps the
 * SDK's default.
 */
public class ConfigInfo {

    public String proxy;

    public String domain;

    public JitterBufferConfig jbConfig;

    public BasePhoneLogWriter writer;

    public UBTModeType ubtModeType;

    public ClientEnvironment clientEnvironment;

    /**
     * Seconds without received audio before onAudioStreamTimeout.
     */
    public int audioStreamTimeout;

    public ConfigInfo(String proxy, String domain, JitterBufferConfig jbConfig, BasePhoneLogWriter writer,
                      UBTModeType ubtModeType, ClientEnvironment clientEnvironment) {
        this.proxy = proxy;
        this.domain = domain;
        this.jbConfig = jbConfig;
        this.writer = writer;
        this.ubtModeType = ubtModeType;
        this.clientEnvironment = clientEnvironment;
    }

    /**
     * Jitter buffer sizes handed to the engine, in its frames.
     */
    public static class JitterBufferConfig {

        private final int initValue;
        private final int maxValue;
        private final int maxPreValue;
        private final int minPreValue;

        public JitterBufferConfig(int initValue, int maxValue, int maxPreValue, int minPreValue) {
            this.initValue = initValue;
            this.maxValue = maxValue;
            this.maxPreValue = maxPreValue;
            this.minPreValue = minPreValue;
        }

        public int getInitValue() {
            return initValue;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public int getMaxPreValue() {
            return maxPreValue;
        }

        public int getMinPreValue() {
            return minPreValue;
        }
    }
}
