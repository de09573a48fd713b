package ctrip.android.imkit.contract;

/**
 * A chat screen that plays audio messages; play states are kept per controller, so that leaving
 * the screen stops and clears its audio.
 */
public interface IAudioController {
}
