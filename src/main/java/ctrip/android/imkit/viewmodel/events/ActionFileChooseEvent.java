package ctrip.android.imkit.viewmodel.events;

/**
 * Local path of a file picked for sending.
 */
public class ActionFileChooseEvent {
    public String path;

    public ActionFileChooseEvent(String path) {
        this.path = path;
    }
}
