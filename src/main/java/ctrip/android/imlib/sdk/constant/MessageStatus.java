/*
 * Lists a message's send, receive, playback and revoke states, with the int stored for each.
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageStatus {
	NORMAL(0),
	SENDING(1),
	SENT(2),
	RCV(3),
	ERROR(4),
	DOWNLOADING(5),
	PLAYING(6),
	PLAYED(7),
	PLAYCANCELED(8),//播放器播放时取消
	MINEREVOKE(9),//我撤销的消息
	OTHERREVOKE(10),//对方撤销的消息
	;
	int _status;
	MessageStatus(int _status) {
		this._status = _status;
	}
	/**
	 * Decodes a stored int; anything outside 0 to 10, such as -1, becomes NORMAL instead of
	 * failing.
	 */
	public static MessageStatus statusOfValue(int value){
        switch (value) {
            case 0: return NORMAL;
            case 1: return SENDING;
            case 2: return SENT;
            case 3: return RCV;
            case 4: return ERROR;
			case 5: return DOWNLOADING;
			case 6: return PLAYING;
			case 7: return PLAYED;
			case 8: return PLAYCANCELED;
			case 9: return MINEREVOKE;
			case 10: return OTHERREVOKE;
            default: return NORMAL;
        }
    }
	/**
	 * Each constant's value equals its case in the switch above, so statusOfValue(s.getValue())
	 * returns s.
	 */
	public int getValue(){return _status;}
}
