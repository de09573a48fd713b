/*
 * Records from the microphone into a new AMR file on each prepareAudio call, as one shared
 * instance for the process. The methods that touch the recorder are synchronized, so they never
 * overlap. The expected order is prepareAudio, then getVoiceLevel polls while recording, then
 * release to keep the file or cancel to delete it. getCurrentFilePath returns the latest file, and
 * only cancel clears it.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.util.UUID;

import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.utils.FileUtil;

/**
 * Records voice messages as AMR files in FOLDER/audio.
 */
public class CTChatAudioManager {

    public interface OnAudioErrorListener {
        void onError();
    }

    /**
     * Created on the first getInstance call and kept from then on.
     */
    private static CTChatAudioManager instance;
    private MediaRecorder recorder;
    /**
     * release keeps this path, so the caller can still read the finished file after stopping.
     */
    private String currentFilePath;
    private IMAudioStageCallBack stageListener;
    private OnAudioErrorListener errorListener;

    public static synchronized CTChatAudioManager getInstance() {
        if (instance == null) {
            instance = new CTChatAudioManager();
        }
        return instance;
    }

    public void setOnAudioStageListener(IMAudioStageCallBack listener) {
        stageListener = listener;
    }

    public void setAudioErrorListener(OnAudioErrorListener listener) {
        errorListener = listener;
    }

    /** Starts recording into a new file; the stage listener hears whether that worked. */
    public synchronized void prepareAudio() {
        try {
            File dir = new File(FileUtil.FOLDER, "audio");
            dir.mkdirs();
            // The new path is set before release, so a recording still running is stopped and its
            // file stays on disk, no longer tracked here.
            currentFilePath = new File(dir, UUID.randomUUID() + ".amr").getAbsolutePath();
            // Stops any recorder still running, so only one recorder holds the microphone.
            release();
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(currentFilePath);
            // The source, format, encoder and output file must be set in this order before
            // prepare; if any step throws, the catch handles it.
            recorder.prepare();
            recorder.start();
            if (stageListener != null) {
                stageListener.wellPrepared();
            }
        } catch (Exception e) {
            // Frees a recorder that was only partly set up; currentFilePath still names a file
            // that may not have been written.
            release();
            if (stageListener != null) {
                stageListener.failedPrepares();
            }
            if (errorListener != null) {
                errorListener.onError();
            }
        }
    }

    /** 1..maxLevel from the loudness since the last call; 1 when not recording. */
    public synchronized int getVoiceLevel(int maxLevel) {
        if (recorder == null) {
            return 1;
        }
        try {
            // getMaxAmplitude is at most 32767, so the result is 1 to maxLevel. For example,
            // maxLevel 7 and amplitude 16384 give 7*16384/32768+1 = 4, and 32767 gives 7.
            return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
        } catch (Exception e) {
            return 1;
        }
    }

    /** Stops recording and keeps the file. */
    public synchronized void release() {
        if (recorder != null) {
            try {
                // stop throws if it is called too soon after start; the error is swallowed so the
                // recorder is still released below.
                recorder.stop();
            } catch (Exception ignored) {
                // stopped before any data: the file stays empty
            }
            recorder.release();
            recorder = null;
        }
    }

    /** Stops recording and deletes the file. */
    public synchronized void cancel() {
        release();
        if (currentFilePath != null) {
            // The path is cleared, so getCurrentFilePath returns null after a cancel.
            new File(currentFilePath).delete();
            currentFilePath = null;
        }
    }

    public String getCurrentFilePath() {
        return currentFilePath;
    }
}
