/*
 * Raised when a packet body cannot be decoded, with the parse error kept as its cause.
 */
package ctrip.android.pushsdk.connect;

/**
 * 包体无法解析。不是IOException：连接本身没有出错。
 */
public class ProtocolException extends Exception {
    public ProtocolException(String message, Throwable cause) {
        super(message, cause);
    }
}
