package ctrip.android.pushsdk.connect;

/**
 * 注册回包(service=2)
 */
public class LoginResponse extends BasePackage {
    /** 服务器下发的心跳间隔，单位秒 */
    public int keepAliveIntelval;
}
