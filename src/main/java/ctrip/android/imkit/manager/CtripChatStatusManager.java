package ctrip.android.imkit.manager;

import android.content.Context;
import android.media.AudioManager;

/**
 * Chat-wide states: the IM login state, and whether a voice call is going on.
 */
public class CtripChatStatusManager {

    public enum UserLoginStatus {
        none,
        logining,
        loginsuccess,
        loginfail
    }

    /**
     * True while the device audio is held by a call (a VoIP call or a phone call), when voice
     * messages must not be recorded or played.
     */
    public static boolean isP2PCalling(Context context) {
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return false;
        }
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_COMMUNICATION || mode == AudioManager.MODE_IN_CALL;
    }
}
