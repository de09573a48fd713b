package ctrip.android.imkit.viewmodel.events;

import java.util.List;

/**
 * Local paths of the images picked for sending.
 */
public class ActionChooseImageEvent {
    public List<String> images;

    public ActionChooseImageEvent(List<String> images) {
        this.images = images;
    }
}
