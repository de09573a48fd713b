/*
 * Base of every decoded packet; service holds the numeric packet type.
 */
package ctrip.android.pushsdk.connect;

/**
 * 长连接包体基类。service为包类型：1注册、2注册回包、3心跳、4心跳回包、5Push确认、6Push消息。
 */
public class BasePackage {
    public int service;
}
