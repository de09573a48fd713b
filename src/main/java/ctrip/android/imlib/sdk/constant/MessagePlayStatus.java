/*
 * Playback state of voice messages as the SDK reports it.
 */
package ctrip.android.imlib.sdk.constant;

public enum MessagePlayStatus {
    UNPLAY, PLAYING, PLAY
}
