/*
 * Lists the lifecycle states of a call, each tied to a fixed integer code, and converts between
 * that code and the constant in both directions through fromValue and getValue.
 */
package com.ctrip.basebiz.phonesdk.wrap.sdkenum;

public enum ClientCallState {

    INITIALIZATION(0),        /****  初始化  ****/

    ORIGINATED(1),            /****  主叫初始化  ****/

    INCOMING(2),             /*****  被叫等待  ****/

    ALERTING(3),             /*****  对方振铃  ****/

    ANSWERED(4),            /*****  对方接听  ****/

    HELD(5),                /*****  呼叫保持  ****/

    HANGUP(6);               /****   挂断    ****/

    final int nativeInt;

    ClientCallState(int ni) {
        nativeInt = ni;
    }

    /**
     * Maps codes 0 through 6 to their constants; any other value, such as 7 or -1, returns null,
     * so callers must check the result before use.
     */
    static public ClientCallState fromValue(int value) {

        switch(value) {
            case 0:
                return ClientCallState.INITIALIZATION ;
            case 1:
                return ClientCallState.ORIGINATED ;
            case 2:
                return ClientCallState.INCOMING ;
            case 3:
                return ClientCallState.ALERTING ;
            case 4:
                return ClientCallState.ANSWERED ;
            case 5:
                return ClientCallState.HELD ;
            case 6:
                return ClientCallState.HANGUP ;
            default:
                return null;
        }

    }

    public int getValue() {
        return nativeInt;
    }
}
