package ctrip.android.imlib.sdk.callback;

/**
 * Playback of an audio message that may first have to be downloaded.
 */
public interface IMAudioPlayAndLoadCallback {
    void onDownloadStarted();

    void onDownloadComplete(boolean success, String localFilePath);

    void onAudioStarted();

    void onAudioStop();

    void onAudioFinished();
}
