/*
 * Turns a press-and-hold button into a voice recorder driven by RecordManager. A long press either
 * asks for RECORD_AUDIO or starts recording, registers a screen-state receiver and enters the
 * recording state. Touch moves then switch between recording and want-to-cancel depending on where
 * the finger is. Release finishes or cancels the recording. A touch cancel, a screen-off broadcast
 * or an audio error also end it. Each of these end paths unregisters the receiver and resets the
 * button to normal, and each state change updates the background and text and asks RecordManager
 * for the matching dialog.
 */
package ctrip.android.imkit.widget.chat;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.manager.CtripChatStatusManager;
import ctrip.android.imkit.manager.RecordManager;
import ctrip.android.imkit.permission.PermissionUtils;
import ctrip.android.imkit.permission.PermissionsDispatcher;
import ctrip.android.imlib.sdk.callback.IMAudioRecordCallBack;
import ctrip.android.imlib.sdk.support.audio.CTChatAudioManager;
import ctrip.android.imlib.sdk.support.audio.CTChatPlayerManager;
import ctrip.android.imlib.sdk.utils.LogUtils;

public class AudioRecordButton extends Button implements CTChatAudioManager.OnAudioErrorListener {

    private Context mContext;

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 4;
    private static final int STATE_FINISHED = 3;

    /**
     * This is raw pixels, not dp, of slack above the top edge and below the bottom edge before a
     * move counts as wanting to cancel.
     */
    private static final int DISTANCE_Y_CANCEL = 50;

    private int mCurrentState = STATE_NORMAL;

    /**
     * Only a long press that starts recording sets this, and reset clears it. Until it is set,
     * moves are ignored and release only resets.
     */
    private boolean isOnLongClick;

    private IMAudioRecordCallBack mListener;

    private ScreenBroadcastReceiver mScreenReceiver = null;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    /**
     * The listener is handed to prepareAudio when the long press happens, so it must be set before
     * then.
     */
    public void setAudioFinishRecorderListener(
            IMAudioRecordCallBack listener) {
        mListener = listener;
    }

    public AudioRecordButton(final Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();

        setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // On Android M and above, recording starts only if RECORD_AUDIO is already
                // granted. Otherwise the permission is requested. This also requires the context
                // to be an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasSelfPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    PermissionsDispatcher.requestPermissions((Activity) context, 1, Manifest.permission.RECORD_AUDIO);
                } else {
                    isOnLongClick = true;
                    // Any playing audio is stopped before recording is prepared. Only after the
                    // receiver is registered does changeState show the recording dialog.
                    CTChatPlayerManager.getInstance(context).stop();
                    RecordManager.getInstance(context).prepareAudio(context, mListener);
                    registerListener();
                    changeState(STATE_RECORDING);
                }
                return false;

            }
        });
        // Registering at construction lets RecordManager's audio errors reach onError, which
        // cancels the recording.
        RecordManager.getInstance(context).setAudioErrorListener(this);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Returning false from ACTION_DOWN means this view gets no more events for the
                // gesture, so no long press and no recording can follow during a call.
                if (CtripChatStatusManager.isP2PCalling(getContext())) {
                    ChatCommonUtil.showToast("当前正在语音通话中");
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isOnLongClick) {
                    // For a button 120 pixels high, y = -60 cancels because it is below -50, while
                    // y = -40 keeps recording. Any x below 0 or beyond the width cancels too.
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // No recording was started, so the release is passed to Button as an ordinary
                // touch.
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                LogUtils.d("audio ACTION_UP:" + mCurrentState);
                // Releasing while in the cancel state discards the recording. Any other state
                // finishes it. Either way the screen receiver is removed.
                if (mCurrentState == STATE_WANT_TO_CANCEL) {
                    RecordManager.getInstance(mContext).cancelRecord(getContext());
                    unregisterListener();
                } else {
                    RecordManager.getInstance(mContext).finishRecord(getContext());
                    unregisterListener();
                }
                reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!isOnLongClick) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // A cancelled gesture, such as a parent taking over the touch, always discards the
                // recording rather than finishing it.
                RecordManager.getInstance(mContext).cancelRecord(getContext());
                unregisterListener();
                reset();
                break;
        }

        return super.onTouchEvent(event);
    }


    public void reset() {
        isOnLongClick = false;
        changeState(STATE_NORMAL);
    }

    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }

        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }

        return false;
    }

    private void changeState(int state) {
        // This guard keeps repeated moves in the same state from resetting the background or
        // reopening the dialog on every event.
        if (mCurrentState != state) {
            mCurrentState = state;
            switch (mCurrentState) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.chat_button_record_normal);
                    setText(R.string.chat_record_normal);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    setText(R.string.chat_recording);
                    RecordManager.getInstance(mContext).recordingDialog(mContext);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(R.drawable.chat_button_recording);
                    setText(R.string.chat_record_normal);
                    RecordManager.getInstance(mContext).wantToCancelRecordDialog(mContext);
                    LogUtils.d("chat_record", "state : " + mCurrentState + " text : " + getText());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onError() {
        if (getContext() != null) {
            // Error handling cancels rather than finishes, discarding the recording, and then
            // leaves the button ready for a new press.
            RecordManager.getInstance(mContext).cancelRecord(getContext());
            unregisterListener();
            reset();
        }
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // Only screen off acts. It finishes the recording, keeping what was captured, rather
            // than cancelling it.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                RecordManager.getInstance(context).finishRecord(context);
                unregisterListener();
                reset();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            }
        }

    }

    public void unregisterListener() {
        try {
            // unregisterReceiver throws when the receiver is not registered. The exception is only
            // logged here, so an extra call on an end path is harmless.
            mContext.unregisterReceiver(mScreenReceiver);
        } catch (Exception e) {
            LogUtils.e("error at unregisterListener AudioRecordButton", e.getMessage());
        }
    }

    private void registerListener() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // The receiver is registered on each long press that starts recording and unregistered on
        // each end path, so one registration is live at a time.
        mContext.registerReceiver(mScreenReceiver, filter);
    }
}
