/*
 * Maps a message's received state to and from its stored int or its name.
 */
package ctrip.android.imlib.sdk.constant;

public enum MessageReceivedStatus {
	UNREAD(0),
	READ(1),
	OTHER_REVOKE(2),;
	int _type = 0;
	MessageReceivedStatus(int _type) {
		this._type = _type;
	}
	/**
	 * Unknown codes fall back to UNREAD; for example, 5 returns UNREAD.
	 */
	public static MessageReceivedStatus statusOfValue(int value){
        switch (value) {
            case 0: return UNREAD;
            case 1: return READ;
            case 2: return OTHER_REVOKE;
            default: return UNREAD;
        }
    }

    /**
     * A null or unmatched name makes valueOf throw, and the catch turns that into UNREAD.
     */
    public static MessageReceivedStatus statusOfValue(String name){
	    try {
			return MessageReceivedStatus.valueOf(name);
		}catch (Exception e){
			return UNREAD;
		}
	}

	public int getValue(){return _type;}
}
