/*
 * Push message decoded from a service-6 body; any string field absent from the JSON is null.
 */
package ctrip.android.pushsdk.connect;

/**
 * Push消息(service=6)
 */
public class PushMessage extends BasePackage {
    public String acid;
    public String mid;
    public String expired;
    public String title;
    public String body;
    /** 扩展信息，应用自定义的JSON文本 */
    public String extension;
}
