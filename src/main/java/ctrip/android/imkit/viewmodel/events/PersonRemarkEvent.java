package ctrip.android.imkit.viewmodel.events;

/**
 * The user set the remark (memo name) memoName for the user uid.
 */
public class PersonRemarkEvent {
    public String uid;
    public String memoName;

    public PersonRemarkEvent(String uid, String memoName) {
        this.uid = uid;
        this.memoName = memoName;
    }
}
