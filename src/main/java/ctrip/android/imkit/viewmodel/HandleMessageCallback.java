package ctrip.android.imkit.viewmodel;

import java.util.List;

/**
 * Receives the chat messages prepared for display (time labels added), on the UI thread.
 */
public interface HandleMessageCallback {

    void onFinished(List<ImkitChatMessage> imkitChatMessages);
}
