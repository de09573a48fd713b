// Part of the backend replacement: thrown by State when a request's sid is unknown or not logged in.
package backend;

/** Backend turns it into {status:1, errorcode:"00001"}, which the app treats as "log in again". */
public class SidInvalid extends Exception {
    public SidInvalid(String sid) {
        super("sid invalid: " + sid);
    }
}
