/*
 * Holds at most one MediaPlayer and its callback, as a single shared instance. play first stops
 * the current player, whose callback gets onStop, then prepares the new one synchronously and
 * starts it. Completion, error and stop each release the player and give its callback one final
 * event. finish checks that the player it was given is still the current one, so a late event from
 * a replaced player is ignored. The volume methods adjust the music stream that playback uses.
 */
package ctrip.android.imlib.sdk.support.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import ctrip.android.imlib.sdk.callback.IMAudioPalyCallBack;

/**
 * Plays voice messages, one at a time: a new play stops the one playing.
 */
public class CTChatPlayerManager {

    private static CTChatPlayerManager instance;
    private final AudioManager audioManager;
    private MediaPlayer player;
    private IMAudioPalyCallBack callBack;

    private CTChatPlayerManager(Context context) {
        // Only the application context's AudioManager is kept, not the context that was passed in.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored.
     */
    public static synchronized CTChatPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new CTChatPlayerManager(context);
        }
        return instance;
    }

    public synchronized void play(String path, IMAudioPalyCallBack cb) {
        // stop runs first, so the previous callback gets onStop before the new one is stored.
        stop();
        callBack = cb;
        final MediaPlayer p = new MediaPlayer();
        player = p;
        try {
            p.setAudioStreamType(AudioManager.STREAM_MUSIC);
            p.setDataSource(path);
            p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Capturing p instead of reading player lets finish recognise a player that
                    // has been replaced.
                    finish(p, false);
                }
            });
            p.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    finish(p, true);
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            // prepare blocks; a bad path or format throws here, and the catch reports onError.
            p.prepare();
            p.start();
            if (cb != null) {
                cb.onPrepared();
            }
        } catch (Exception e) {
            finish(p, true);
        }
    }

    private synchronized void finish(MediaPlayer p, boolean error) {
        // Ignores a player that was already stopped or replaced, so its callback never gets a
        // second final event.
        if (p != player) {
            return;
        }
        p.release();
        player = null;
        // The callback is cleared before it is called, so a play() started from inside onComplete
        // or onError keeps its new callback.
        IMAudioPalyCallBack cb = callBack;
        callBack = null;
        if (cb != null) {
            if (error) {
                cb.onError();
            } else {
                cb.onComplete();
            }
        }
    }

    public synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
            IMAudioPalyCallBack cb = callBack;
            callBack = null;
            if (cb != null) {
                cb.onStop();
            }
        }
    }

    public void lowerVolume() {
        // FLAG_SHOW_UI also shows the system volume panel; raiseVolume does the same.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void raiseVolume() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }
}
