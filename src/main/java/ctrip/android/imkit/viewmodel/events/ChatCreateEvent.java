package ctrip.android.imkit.viewmodel.events;

import android.support.v4.app.Fragment;

/**
 * A chat page was created for partnerID; older chat pages close themselves on it.
 */
public class ChatCreateEvent {
    public String partnerID;
    public Fragment currentFragment;

    public ChatCreateEvent(String partnerID, Fragment currentFragment) {
        this.partnerID = partnerID;
        this.currentFragment = currentFragment;
    }
}
