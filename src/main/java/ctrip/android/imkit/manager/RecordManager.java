/*
 * Drives a hold-to-talk voice recording session and its on-screen dialog. Callers call
 * prepareAudio, then report gestures through recordingDialog, wantToCancelRecordDialog,
 * cancelRecord and finishRecord. Each of these, like the audio stage callbacks, only posts a
 * message to mhandler, and its handleMessage does all dialog and state work on the handler's
 * thread. Once the audio manager reports it is prepared, a background thread adds 0.1 s to mTime
 * every 100 ms and posts voice-level, count-down or finish messages. The flags isRecording, mReady
 * and isCountDown and the counter mTime are shared between that thread and the handler, and reset
 * clears them together.
 */
package ctrip.android.imkit.manager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import ctrip.android.imkit.R;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.callback.IMAudioStageCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.utils.LogUtils;

/**
 * audio recorder
 *
 */
@SuppressLint("HandlerLeak")
public class RecordManager implements IMAudioStageCallBack {

    /**
     * Message codes for mhandler. They share one switch with the STATE_ codes below, so all eleven
     * values must stay distinct.
     */
    private static final int MSG_AUDIO_INIT = 0x110;
    private static final int MSG_AUDIO_PREPARED = 0x111;
    private static final int MSG_VOICE_CHANGE = 0x112;
    private static final int MSG_DIALOG_DIMISS = 0x113;
    private static final int MSG_RECOED_FINISHED = 0x114;
    private static final int MSG_COUNT_DOWN = 0x115;
    private static final int MSG_AUDIO_PREPARED_FAILED = 0x120;
    /**
     * ready to cancel
     */
    private static final int STATE_WANT_TO_CANCEL = 0x116;
    /**
     * recording
     */
    private static final int STATE_IS_RECORDING = 0x117;
    /**
     * recorded time is too short
     */
    private static final int STATE_RECORD_TOO_SHORT = 0x118;
    /**
     * cancel finish
     */
    private static final int STATE_TO_CANCEL = 0x119;

    /**
     * Elapsed recording time in seconds, advanced by the polling thread in 0.1 s steps and read on
     * the handler thread. With countDownTime 50 and maxTime 60, the count-down phase lasts ten
     * seconds, which matches the 10 passed to updateCountDownText.
     */
    private volatile float mTime = 0;
    // max recorder time, unit s
    private float maxTime = 60;
    // count down time : unit s
    private float countDownTime = 50;
    // min recorder time, unit s
    private float minTime = 1;

    /**
     * dimissDialog and showRecordingDialogInit set this to null, so the next show inflates a fresh
     * dialog from the current mContext.
     */
    private Dialog mDialog;
    private CTChatAudioManager mAudioManager;

    private TextView mCountdownText;
    private ImageView mVoice;
    private ImageView mIcon;
    private TextView mLable;
    private ProgressBar progressBar;

    private Context mContext;
    private IMAudioRecordCallBack callBack;

    // recorder state
    private boolean mReady = false;
    /**
     * The polling loop on another thread reads this, and clearing it ends that loop at its next
     * check.
     */
    private volatile boolean isRecording = false;
    /**
     * Set by the first countDownDialog call, so the one-second countdown starts only once per
     * session and the polling thread stops posting MSG_COUNT_DOWN.
     */
    private volatile boolean isCountDown = false;

    /**
     * Holds the first instance created. Later getInstance calls ignore their context, so the other
     * entry points replace mContext instead.
     */
    private static RecordManager mInstance;

    /**
     * get singleton instance
     */
    public static RecordManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RecordManager.class) {
                if (mInstance == null) {
                    mInstance = new RecordManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers itself with the shared CTChatAudioManager so that wellPrepared and failedPrepares
     * arrive here. mhandler is bound to the looper of the thread that creates this object.
     */
    private RecordManager(Context context) {
        mContext = context;
        mAudioManager = CTChatAudioManager.getInstance();
        mAudioManager.setOnAudioStageListener(this);
    }

    @Override
    public void wellPrepared() {
        // Only posts a message, so dialog work runs on mhandler's thread whichever thread the
        // audio manager calls from.
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    @Override
    public void failedPrepares() {
        mhandler.sendEmptyMessage(MSG_AUDIO_PREPARED_FAILED);
    }

    /**
     * audio prepare
     *
     * @param context: current context
     * @param callBack:audio record callback
     */
    public void prepareAudio(Context context, IMAudioRecordCallBack callBack) {
        // MSG_AUDIO_INIT is posted before preparation starts, so the loading dialog is queued
        // first. mReady lets a later finishRecord send MSG_RECOED_FINISHED even if recording never
        // started.
        mContext = context;
        mReady = true;
        mhandler.sendEmptyMessage(MSG_AUDIO_INIT);
        mAudioManager.prepareAudio();
        this.callBack = callBack;
    }

    public void setAudioErrorListener(CTChatAudioManager.OnAudioErrorListener mErrorListener) {
        mAudioManager.setAudioErrorListener(mErrorListener);
    }


    /**
     * recording
     */
    public void recordingDialog(Context context) {
        mContext = context;
        // Before preparation succeeds this does nothing, and the loading dialog stays in place.
        if (isRecording) {
            mhandler.sendEmptyMessage(STATE_IS_RECORDING);
        }
    }

    /**
     * ready to cancel
     */
    public void wantToCancelRecordDialog(Context context) {
        mContext = context;
        mhandler.sendEmptyMessage(STATE_WANT_TO_CANCEL);
    }

    /**
     * cancel record, remove dialog
     */
    public void cancelRecord(Context context) {
        mContext = context;
        mhandler.sendEmptyMessage(STATE_TO_CANCEL);
    }

    /**
     * finish record
     */
    public void finishRecord(Context context) {
        mContext = context;
        // Example: releasing after 8 polling ticks leaves mTime at about 0.8, under minTime 1. The
        // take is discarded, the too-short view is shown and the dialog closes one second later.
        // isRecording is cleared here at once, so the polling thread stops before the handler
        // runs.
        if (isRecording && mTime < minTime) {
            isRecording = false;
            mhandler.sendEmptyMessage(STATE_RECORD_TOO_SHORT);
            mAudioManager.cancel();
            reset();
            mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
        } else if (mReady) {
            mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
        }
    }

    private void reset() {
        isRecording = false;
        mReady = false;
        isCountDown = false;
        mTime = 0;
    }

    /**
     * Always discards any existing dialog and inflates a new one so its views belong to the
     * current mContext. It then shows the spinner and loading text while the audio manager
     * prepares.
     */
    public void showRecordingDialogInit() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        mDialog = null;
        initDialog();
        mVoice.setVisibility(View.GONE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        mLable.setText(R.string.chat_audio_loading);
        mLable.setBackground(null);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * show recording dialog
     */
    public void showRecordingDialog() {
        // Reuses the loading dialog from showRecordingDialogInit when it still exists and switches
        // it to the recording look.
        if (mDialog == null) {
            initDialog();
        }
        mVoice.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.VISIBLE);
        mCountdownText.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        mIcon.setImageResource(R.drawable.chat_recorder);
        mLable.setText(R.string.chat_release_cancle);
        mLable.setBackground(null);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * init dialog
     */
    private void initDialog() {
        // Inflates the layout and caches its five child views. Every view-updating method assumes
        // these fields belong to the current mDialog.
        mDialog = new Dialog(mContext, R.style.Theme_audioDialog_IM);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(ctrip.android.imkit.R.layout.chat_record_dialog, null);
        mDialog.setContentView(view);
        mIcon = (ImageView) mDialog.findViewById(ctrip.android.imkit.R.id.dialog_icon);
        mVoice = (ImageView) mDialog.findViewById(ctrip.android.imkit.R.id.dialog_voice);
        mCountdownText = (TextView) mDialog.findViewById(ctrip.android.imkit.R.id.countdown_dialogtext);
        mLable = (TextView) mDialog.findViewById(ctrip.android.imkit.R.id.recorder_dialogtext);
        progressBar = (ProgressBar) mDialog.findViewById(ctrip.android.imkit.R.id.chat_progressBar);
    }

    /**
     * recording
     */

    public void recording() {
        // Each view-state method below first checks that the dialog is showing, so calls made
        // after dismissal are ignored.
        if (mDialog != null && mDialog.isShowing()) {
            mCountdownText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_recorder);
            mLable.setText(R.string.chat_release_cancle);
            mLable.setBackground(null);
        }
    }

    /**
     * ready to cancel
     */
    public void wantToCancel() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);

            mIcon.setImageResource(R.drawable.chat_voice_cancel);
            mLable.setText(R.string.chat_want_to_cancle);
            mLable.setBackgroundResource(R.drawable.chat_shape_cancle_send);
        }
    }

    /**
     * user record time less than minTime
     */
    public void tooShort() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.VISIBLE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.GONE);
            mLable.setVisibility(View.VISIBLE);
            mIcon.setImageResource(R.drawable.chat_voice_to_short);
            mLable.setText(R.string.imkit_record_tooshort);
            mLable.setBackground(null);
        }
    }

    /**
     * count down dialog
     */
    public void countDownDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mIcon.setVisibility(View.GONE);
            mVoice.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            mCountdownText.setVisibility(View.VISIBLE);
            mLable.setVisibility(View.VISIBLE);
            // Only the first call starts the countdown. Later calls from STATE_IS_RECORDING just
            // restore the count-down views while the text keeps ticking.
            if (!isCountDown) {
                isCountDown = true;
                updateCountDownText(10);
            }
            mLable.setText(R.string.imkit_record_countdown);
            mLable.setBackground(null);
        }
    }

    /**
     * dismiss dialog
     */
    public void dimissDialog() {
        // Only a showing dialog is dismissed and cleared; a dialog that is built but hidden is
        // kept.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * update voice soundSize Level
     */
    public void updateVoiceLevel(int level) {
        LogUtils.d("audio updateVoiceLevel---" + level);
        // Levels come from getVoiceLevel(7) and map one-to-one to chat_v1 through chat_v7. Any
        // other value, such as 0, falls back to chat_v1.
        if (mDialog != null && mDialog.isShowing()) {
            // voice icon source
            switch (level) {
                case 1:
                    mVoice.setImageResource(R.drawable.chat_v1);
                    break;
                case 2:
                    mVoice.setImageResource(R.drawable.chat_v2);
                    break;
                case 3:
                    mVoice.setImageResource(R.drawable.chat_v3);
                    break;
                case 4:
                    mVoice.setImageResource(R.drawable.chat_v4);
                    break;
                case 5:
                    mVoice.setImageResource(R.drawable.chat_v5);
                    break;
                case 6:
                    mVoice.setImageResource(R.drawable.chat_v6);
                    break;
                case 7:
                    mVoice.setImageResource(R.drawable.chat_v7);
                    break;
                default:
                    mVoice.setImageResource(R.drawable.chat_v1);
                    break;
            }
        }
    }

    /**
     * update count down time Level
     */
    private void updateCountDownText(final int countDown) {
        LogUtils.d("audio countDown--11-" + countDown);
        // Stops at zero, or when the views were never built. Example: starting at 10 it shows 10,
        // then 9 a second later, and so on down to 1. The following call with 0 returns without
        // posting again.
        if (countDown <= 0 || mCountdownText == null) {
            return;
        }
        mCountdownText.setText("" + countDown);
        // Posting on the TextView runs the next step on the UI thread after 1000 ms.
        mCountdownText.postDelayed(new Runnable() {

            @Override
            public void run() {
                LogUtils.d("audio countDown--22-" + countDown);
                updateCountDownText(countDown - 1);
            }
        }, 1000);
    }

    // worker thread: counts recording time and polls voice level
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop has three phases by elapsed time. Below countDownTime each tick posts a
            // voice-level update. From countDownTime to maxTime it posts MSG_COUNT_DOWN until
            // isCountDown is set. At maxTime or beyond it posts MSG_RECOED_FINISHED each tick
            // until the handler clears isRecording. Example: after about 500 ticks, mTime is
            // roughly 50 and the count-down phase begins.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    mTime += 0.1f;
                    if (mTime < countDownTime) {
                        mhandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    } else if (mTime < maxTime) {
                        if (!isCountDown) {
                            mhandler.sendEmptyMessage(MSG_COUNT_DOWN);
                        }
                    } else {
                        mhandler.sendEmptyMessage(MSG_RECOED_FINISHED);
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged, and the loop goes on while isRecording is true.
                    e.printStackTrace();
                }
            }
        }
    };

    // handler message action
    private Handler mhandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Shows the recording view, then sets isRecording before starting the thread so
                // that its loop condition holds on the first check.
                case MSG_AUDIO_PREPARED:
                    showRecordingDialog();
                    isRecording = true;
                    new Thread(mGetVoiceLevelRunnable).start();
                    break;
                case MSG_VOICE_CHANGE:
                    // Drops any queued MSG_AUDIO_PREPARED so that a duplicate cannot show the
                    // dialog again and start a second polling thread.
                    removeMessages(MSG_AUDIO_PREPARED);
                    updateVoiceLevel(mAudioManager.getVoiceLevel(7));
                    break;
                case MSG_DIALOG_DIMISS:
                    dimissDialog();
                    break;
                case MSG_RECOED_FINISHED:
                    // The callback receives mTime and the current file path before reset zeroes
                    // the time.
                    removeMessages(MSG_AUDIO_PREPARED);
                    dimissDialog();
                    isRecording = false;
                    mAudioManager.release();
                    if (callBack != null) {
                        callBack.onFinished(mTime, mAudioManager.getCurrentFilePath());
                    }
                    reset();
                    break;
                case MSG_COUNT_DOWN:
                    countDownDialog();
                    break;
                case STATE_WANT_TO_CANCEL:
                    wantToCancel();
                    break;
                case STATE_IS_RECORDING:
                    // When the finger returns to the record area, this restores the view that
                    // matches the current phase.
                    if (isCountDown) {
                        countDownDialog();
                    } else {
                        recording();
                    }
                    break;
                case STATE_RECORD_TOO_SHORT:
                    // Dismissal is delayed 1000 ms so the too-short view stays visible.
                    // MSG_AUDIO_INIT removes this pending dismiss if a new recording starts first.
                    isRecording = false;
                    tooShort();
                    mAudioManager.cancel();
                    reset();
                    mhandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1000);
                    break;
                case STATE_TO_CANCEL:
                    // A cancelled take is discarded through cancel rather than release, and
                    // callBack is not told about it.
                    mAudioManager.cancel();
                    dimissDialog();
                    isRecording = false;
                    reset();
                    break;
                case MSG_AUDIO_INIT:
                    // Removes a dismiss still pending from a too-short take, which would otherwise
                    // close the new loading dialog.
                    removeMessages(MSG_DIALOG_DIMISS);
                    showRecordingDialogInit();
                    break;
                case MSG_AUDIO_PREPARED_FAILED:
                    dimissDialog();
                    isRecording = false;
                    mAudioManager.release();
                    // A failure is reported as a zero-length result with no file path.
                    if (callBack != null) {
                        callBack.onFinished(0, null);
                    }
                    reset();
                    break;
            }
        }

    };
}
