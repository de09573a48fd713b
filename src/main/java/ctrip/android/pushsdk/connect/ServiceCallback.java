package ctrip.android.pushsdk.connect;

/**
 * 长连接回调宿主Service
 */
public interface ServiceCallback {
    /** 注册成功后按新的心跳间隔重设心跳闹钟 */
    void resetHeartBeatAlarm();
}
