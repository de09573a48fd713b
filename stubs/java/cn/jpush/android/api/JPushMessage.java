// Stand-in for the JPush SDK's JPushMessage: the result of an alias operation (made by JPushInterface.setAlias).
package cn.jpush.android.api;

import java.io.Serializable;

public class JPushMessage implements Serializable {
    private int sequence;
    private int errorCode;
    private String alias;

    public JPushMessage(int sequence, int errorCode, String alias) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }
}
