// Stand-in for the JPush SDK's JPushMessage: the result of an alias operation (never produced here).
package cn.jpush.android.api;

public class JPushMessage {
    private int sequence;
    private int errorCode;

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
