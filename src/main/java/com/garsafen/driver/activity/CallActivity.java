/*
 * Drives a phone-call screen on top of a phone SDK. It is started with a PhoneCallInfo and uses
 * CallInfoManager.isUAC to decide whether to place an outgoing call or to offer an incoming one,
 * ringing and vibrating in either case. User actions and their asynchronous results go through the
 * SDKManager singleton; each successful result first updates the shared call list held by
 * CallInfoManager and then refreshes the ListView adapter. SDK events reach handleEvent once
 * onCreate registers the listener, and are handled the same way. View changes are posted to the UI
 * thread. When a hang-up, transfer or failed answer leaves the shared list empty or null, the
 * activity unregisters itself and finishes after a short delay.
 */
package com.garsafen.driver.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.CallHangupReason;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.garsafen.driver.R;
import com.garsafen.driver.phone.manager.CallInfoAdapter;
import com.garsafen.driver.phone.manager.CallInfoManager;
import com.garsafen.driver.phone.manager.SDKManager;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 来电接听、去电、挂断、静音、保持、恢复、音频路由设置、通话列表展示
 */
public class CallActivity extends BaseActivity implements IPhoneEventListener {

    /**
     * Intent extra key: start writes the PhoneCallInfo under it and onCreate reads it back as a
     * Parcelable.
     */
    private static final String KEY_AGENT_CALL_INFO = "AGENT_CALL_INFO";
    /**
     * Item ids for the long-press menu built in onCreateContextMenu. onContextItemSelected
     * switches on the same values to pick retrieve, hold or hangup for the pressed row.
     */
    public static final int MENU_ITEM_HANGUP = 1001;
    public static final int MENU_ITEM_HOLD = 1002;
    public static final int MENU_ITEM_RETRIEVE = 1003;
    public static final int TYPE_DIALOG_ADD_CALL = 2001;
    public static final int TYPE_ACTION_SHEET_TRANSFER = 2003;
    public static final int TYPE_ACTION_SHEET_CONFERENCE = 2004;

    /**
     * Entry point for opening this screen with the call to handle. FLAG_ACTIVITY_NEW_TASK lets the
     * caller pass any Context, not only an Activity, because the platform requires a new task when
     * startActivity is called from a non-Activity context.
     */
    public static void start(Context context, PhoneCallInfo agentCallInfo) {
        Intent starter = new Intent(context, CallActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(KEY_AGENT_CALL_INFO, agentCallInfo);
        context.startActivity(starter);
    }

    private ListView listView;

    private Chronometer call_time;
    private ImageView answer;
    private ImageView hang_up;
    private LinearLayout menuMiddle;
    private LinearLayout menuBottom;

    private ImageView mute;
    /**
     * Last mute state the SDK accepted. It changes only when manager.setMute reports success, so
     * the next mute click always asks for the opposite of what is actually applied.
     */
    private boolean currentMuteType = false;
    private ImageView speaker;
    private ImageView operation;

    private SDKManager manager;

    private CallInfoAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        setupView();
        // A null extra, meaning the intent was not built by start, makes the activity finish
        // immediately in the else branch below.
        PhoneCallInfo callInfo = getIntent().getParcelableExtra(KEY_AGENT_CALL_INFO);
        manager = SDKManager.getInstance();
        manager.addPhoneEventListener(this);
        if (callInfo != null) {
            // Outgoing branch: the middle menu is shown instead of the answer controls, and the
            // list shows only this call in ORIGINATED state. makeCall later adds the SDK's
            // returned info to CallInfoManager and shows the full list.
            if (CallInfoManager.getInstance().isUAC(callInfo)) {
                needShowAnswer(false);
                callInfo.setCallState(ClientCallState.ORIGINATED);
                updateCallInfo(callInfo);
                makeCall(callInfo.getCalledNumber(), callInfo.getUui());
            } else {
                // Incoming branch needs a call id. Without one the activity finishes before it
                // rings or vibrates, and before the call is added to the shared list.
                if (TextUtils.isEmpty(callInfo.getCallId())) {
                    finish();
                    return;
                }
                needShowAnswer(true);
                callInfo.setCallState(ClientCallState.INCOMING);
                CallInfoManager.getInstance().addCallInfo(callInfo);
                updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
            }
            // Ringing and vibration start for both outgoing and incoming calls. They stop on the
            // answer click, on an ANSWER_CALL event, or in onDestroy.
            startAudio();
        } else {
            finish();
        }
    }
    /**
     * URI of the device's default ringtone, resolved once when the activity instance is created
     * and played by startAudio.
     */
    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
    Ringtone ringtone;
    Vibrator vibrator;
    MediaPlayer mediaPlayer;
    private void startAudio() {
        ringtone = RingtoneManager.getRingtone(mContext, notification);
        ringtone.play();
        vibrator=(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // The pattern alternates off and on durations in milliseconds: 1000 off, 2000 on, 1000
        // off, 2000 on. Repeat index 0 loops the whole 6000 ms cycle until vibrator.cancel() in
        // stopAudio.
        long[] patter = {1000,2000,1000,2000};
        vibrator.vibrate(patter,0);
    }
    /**
     * Null checks let this run even if startAudio never ran. That happens when onCreate finishes
     * early, and onDestroy still calls stopAudio.
     */
    private void stopAudio() {
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        if (vibrator != null)
            vibrator.cancel();
    }
    @Override
    protected void onDestroy() {
        // The listener is removed here as well as in finishCallActivity, so the SDK holds no
        // reference to this activity whichever way it closes.
        manager.removePhoneEventListener(this);
        stopAudio();
        super.onDestroy();
    }

    private void setupView() {

        call_time=(Chronometer)findViewById(R.id.call_time);

        answer = (ImageView) findViewById(R.id.answer);
        answer.setOnClickListener(this);

        hang_up = (ImageView) findViewById(R.id.hangup);
        hang_up.setOnClickListener(this);

        menuMiddle = (LinearLayout) findViewById(R.id.ll_menu_middle);
        menuBottom = (LinearLayout) findViewById(R.id.ll_menu_bottom);

        mute = (ImageView) findViewById(R.id.micro);
        mute.setOnClickListener(this);
        speaker = (ImageView) findViewById(R.id.speaker);
        speaker.setOnClickListener(this);
        operation = (ImageView) findViewById(R.id.options);
        operation.setOnClickListener(this);
        // The speaker icon starts from the SDK's current speaker state rather than a default, so
        // it matches audio routing already in place when the screen opens.
        if (SDKManager.getInstance().isSpeakerphoneOn()) {
            speaker.setSelected(true);
            speaker.setImageResource(R.mipmap.speaker_selected);
        } else {
            speaker.setSelected(false);
            speaker.setImageResource(R.mipmap.speaker_default);
        }
        listView = (ListView) findViewById(R.id.call_info);
        adapter = new CallInfoAdapter(mContext);
        listView.setAdapter(adapter);
        // Long-pressing a call row opens the hang up / hold / retrieve menu for that row's call.
        registerForContextMenu(listView);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0, MENU_ITEM_HANGUP, 0, "挂断");
        menu.add(0, MENU_ITEM_HOLD, 0, "保持");
        menu.add(0, MENU_ITEM_RETRIEVE, 0, "恢复");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu info's position is the long-pressed row. Its adapter item supplies the call id
        // that the chosen action is applied to.
        AdapterView.AdapterContextMenuInfo cmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int posMenu = cmi.position;
        PhoneCallInfo callInfo = (PhoneCallInfo) adapter.getItem(posMenu);
        switch (item.getItemId()) {
            case MENU_ITEM_RETRIEVE:
                retrieve(callInfo.getCallId());
                break;
            case MENU_ITEM_HOLD:
                hold(callInfo.getCallId());
                break;
            case MENU_ITEM_HANGUP:
                hangup(callInfo.getCallId());
                break;
        }
        // The selected action is started asynchronously above. The return value is whatever the
        // base implementation reports, not whether the action succeeded.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.micro:
                // Asks for the opposite of the last confirmed mute state. For example,
                // currentMuteType false leads to setMute(true), and the icon changes only if the
                // SDK accepts it.
                setMute(!currentMuteType);
                break;
            case R.id.speaker:
                // The speaker state is read from the SDK on every click instead of from a field,
                // so the toggle and its icon follow the real routing even if it changed elsewhere.
                if (SDKManager.getInstance().isSpeakerphoneOn()) {
                    SDKManager.getInstance().closeSpeaker();
                    speaker.setSelected(false);
                    speaker.setImageResource(R.mipmap.speaker_default);
                } else {
                    SDKManager.getInstance().openSpeaker();
                    speaker.setSelected(true);
                    speaker.setImageResource(R.mipmap.speaker_selected);
                }
                break;
            // Hangs up only the first call in CallInfoManager's list. A null or empty list does
            // nothing.
            case R.id.options:
                List<PhoneCallInfo> phoneCallInfos = CallInfoManager.getInstance().getPhoneCallInfos();
                if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
                    PhoneCallInfo phoneCallInfo = phoneCallInfos.get(0);
                    hangup(phoneCallInfo.getCallId());
                }
                break;
            // Same as the options button: index 0 of the shared list is hung up, and other calls
            // stay active.
            case R.id.hangup:
                List<PhoneCallInfo> phoneCallInfos0 = CallInfoManager.getInstance().getPhoneCallInfos();
                if (phoneCallInfos0 != null && phoneCallInfos0.size() > 0) {
                    PhoneCallInfo phoneCallInfo = phoneCallInfos0.get(0);
                    hangup(phoneCallInfo.getCallId());
                }
                break;
            case R.id.answer:
                // Ringing stops and the timer starts right after the request is sent, without
                // waiting for the answer result. The timer base is the current elapsedRealtime, so
                // it counts from zero.
                answer();
                stopAudio();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        call_time.setVisibility(View.VISIBLE);
                        call_time.setBase(SystemClock.elapsedRealtime());
                        call_time.start();
                    }
                });
                break;
        }
    }

    /**
     * Shows or hides only the middle menu. Posted to the UI thread because SDK result callbacks
     * call it.
     */
    private void setMenuMiddleStatus(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuMiddle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
    }


    /**
     * true shows the bottom (answer) controls and hides the middle menu; false does the reverse.
     * The two layouts are never visible together after this runs.
     */
    private void needShowAnswer(final boolean isShowAnswer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowAnswer) {
                    menuMiddle.setVisibility(View.GONE);
                    menuBottom.setVisibility(View.VISIBLE);
                } else {
                    menuMiddle.setVisibility(View.VISIBLE);
                    menuBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Back does nothing, so the screen closes only through finish() in onCreate or
     * finishCallActivity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Replaces the adapter's rows with the given list. The refresh is posted to the UI thread so
     * SDK callbacks can call it.
     */
    private void updateCallInfo(final List<PhoneCallInfo> phoneCallInfos) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refreshData(phoneCallInfos);
            }
        });
    }

    /**
     * Wraps one call in a new one-item list for the outgoing case, before the SDK has returned the
     * call to add to CallInfoManager.
     */
    private void updateCallInfo(final PhoneCallInfo phoneCallInfo) {
        final List<PhoneCallInfo> callInfos = new ArrayList<>();
        callInfos.add(phoneCallInfo);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refreshData(callInfos);
            }
        });
    }


    private void makeCall(String callNumber, String uui) {
        Log.d("PhoneDemo", "enter makeCall mehtod, callNumber = " + callNumber + ", uui = " + uui);
        // Success stores the SDK's returned PhoneCallInfo in the shared list and shows every call.
        // Failure shows a toast and closes the screen, whatever other calls are listed.
        manager.makeCall(callNumber, uui, new ResultCallBack<PhoneCallInfo>("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, PhoneCallInfo phoneCallInfo, String message) {
                if (statusCode == ClientResultCode.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "呼叫成功");
                        }
                    });
                    CallInfoManager.getInstance().addCallInfo(phoneCallInfo);
                    updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "呼叫失败，请稍后重试");
                        }
                    });
                    finishCallActivity();
                }
            }
        });
    }

    private void answer() {
        Log.d("PhoneDemo", "enter answer mehtod");
        // Answers without a call id. Success adds the returned call, switches to the middle menu
        // and hides the answer controls. Failure removes the returned data from the shared list
        // and closes the screen only if that leaves it empty or null.
        manager.answer(new ResultCallBack<PhoneCallInfo>("") {

            @Override
            public void onResult(Object tag, ClientResultCode code, final PhoneCallInfo data, String message) {
                if (code == ClientResultCode.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "接听成功");
                        }
                    });
                    CallInfoManager.getInstance().addCallInfo(data);
                    updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                    setMenuMiddleStatus(true);
                    needShowAnswer(false);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "接听失败");
                        }
                    });
                    CallInfoManager.getInstance().removeCallInfo(data);
                    List<PhoneCallInfo> phoneCallInfoList = CallInfoManager.getInstance().getPhoneCallInfos();
                    if (phoneCallInfoList != null) {
                        if (phoneCallInfoList.size() == 0) {
                            finishCallActivity();
                        }
                    } else {
                        finishCallActivity();
                    }
                }
            }
        });
    }

    public void hangup(final String callId) {
        Log.d("PhoneDemo", "enter hangup mehtod, callId = " + callId);
        // The list changes only on success. A failed hang-up shows a toast and leaves the call
        // listed.
        manager.hangup(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode code, Object data, String message) {
                if (code == ClientResultCode.SUCCESS) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "电话挂断成功");
                        }
                    });
                    // removeCallInfo receives a PhoneCallInfo carrying only the call id, since the
                    // callback has no full call object.
                    PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
                    phoneCallInfo.setCallId(callId);
                    CallInfoManager.getInstance().removeCallInfo(phoneCallInfo);
                    List<PhoneCallInfo> phoneCallInfoList = CallInfoManager.getInstance().getPhoneCallInfos();
                    // When the last call is gone the screen closes; otherwise the remaining calls
                    // are shown, e.g. two calls before the hang-up leave one row.
                    if (phoneCallInfoList != null) {
                        if (phoneCallInfoList.size() == 0) {
                            finishCallActivity();
                        } else {
                            updateCallInfo(phoneCallInfoList);
                        }
                    } else {
                        finishCallActivity();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "电话挂断失败");
                        }
                    });
                }
            }
        });
    }

    private void setMute(final boolean needMute) {
        // Unlike the other actions, setMute returns its result synchronously, so the field and
        // icon update in the same call.
        boolean resultCode = manager.setMute(needMute);
        if (resultCode) {
            currentMuteType = needMute;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentMuteType) {
                        mute.setSelected(true);
                        mute.setImageResource(R.mipmap.micro_selected);
                    } else {
                        mute.setSelected(false);
                        mute.setImageResource(R.mipmap.micro_default);
                    }
                }
            });
        } else {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToastConfig(mContext, "设置静音失败");
                }
            });
        }
    }

    private void hold(final String callId) {

        // Success marks the first call in the shared list whose id equals callId as HELD and
        // refreshes the list. TextUtils.equals also treats two null ids as equal.
        manager.hold(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode code, Object data, String message) {
                if (code == ClientResultCode.SUCCESS) {
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    for (PhoneCallInfo callInfo : infos) {
                        if (TextUtils.equals(callId, callInfo.getCallId())) {
                            callInfo.setCallState(ClientCallState.HELD);
                            break;
                        }
                    }
                    updateCallInfo(infos);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "保持通话失败");
                        }
                    });
                }
            }
        });
    }

    public void retrieve(final String callId) {
        // Mirror of hold: the first list entry whose id matches is set back to ANSWERED, and
        // failure only shows a toast.
        manager.retrieve(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode code, Object data, String message) {
                if (ClientResultCode.SUCCESS == code) {
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    for (PhoneCallInfo callInfo : infos) {
                        if (TextUtils.equals(callId, callInfo.getCallId())) {
                            callInfo.setCallState(ClientCallState.ANSWERED);
                            break;
                        }
                    }
                    updateCallInfo(infos);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "恢复通话失败");
                        }
                    });
                }
            }
        });
    }


    /**
     * Success removes both the active and the held call from the shared list, then closes the
     * screen if none remain or shows the rest.
     */
    public void transferLater(final String activeCall, final String holdCall) {
        manager.transfer(activeCall, holdCall, new ResultCallBack("") {

            @Override
            public void onResult(Object tag, ClientResultCode code, Object data, String message) {
                if (code == ClientResultCode.SUCCESS) {
                    PhoneCallInfo phoneCallInfo1 = new PhoneCallInfo();
                    phoneCallInfo1.setCallId(activeCall);
                    PhoneCallInfo phoneCallInfo2 = new PhoneCallInfo();
                    phoneCallInfo2.setCallId(holdCall);
                    CallInfoManager.getInstance().removeCallInfo(phoneCallInfo1);
                    CallInfoManager.getInstance().removeCallInfo(phoneCallInfo2);
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    if (infos != null) {
                        if (infos.size() == 0) {
                            finishCallActivity();
                        } else {
                            updateCallInfo(infos);
                        }
                    } else {
                        finishCallActivity();
                    }
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "转移通话失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Unlike transferLater, success removes only the entry for activeCallId and refreshes with no
     * finish check, so the held call's entry stays listed.
     */
    public void conference(final String activeCallId, final String holdCallId) {
        manager.conference(activeCallId, holdCallId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode code, Object data, String message) {
                if (code == ClientResultCode.SUCCESS) {
                    PhoneCallInfo phoneCallInfo2 = new PhoneCallInfo();
                    phoneCallInfo2.setCallId(activeCallId);
                    CallInfoManager.getInstance().removeCallInfo(phoneCallInfo2);
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    updateCallInfo(infos);
                } else {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastConfig(mContext, "合并通话失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void handleEvent(IPhoneEvent event) {
        switch (event.getEventType()) {
            case HANGUP_CALL:
                final HangupCallEvent hangupEvent = (HangupCallEvent) event;
                // The reason toast is posted before the list is updated, so it runs before the
                // delayed finish that an empty list triggers.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callStatusToast(hangupEvent);
                    }
                });
                PhoneCallInfo phoneCallInfo = hangupEvent.getPhoneCallInfo();
                // A remote or SDK-side hang-up follows the same empty-or-refresh rule as the local
                // hangup result.
                CallInfoManager.getInstance().removeCallInfo(phoneCallInfo);
                List<PhoneCallInfo> phoneCallInfoList = CallInfoManager.getInstance().getPhoneCallInfos();
                if (phoneCallInfoList != null) {
                    if (phoneCallInfoList.size() == 0) {
                        finishCallActivity();
                    } else {
                        updateCallInfo(phoneCallInfoList);
                    }
                } else {
                    finishCallActivity();
                }
                break;
            case ANSWER_CALL:
                // An answer reported by the SDK does the same work as a successful answer click:
                // stop ringing, start the timer from zero, add the call and swap the menus.
                stopAudio();
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        call_time.setVisibility(View.VISIBLE);
                        call_time.setBase(SystemClock.elapsedRealtime());
                        call_time.start();
                    }
                });
                AnswerCallEvent answerEvent = (AnswerCallEvent) event;
                CallInfoManager.getInstance().addCallInfo(answerEvent.getPhoneCallInfo());
                updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                setMenuMiddleStatus(true);
                needShowAnswer(false);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is removed at once, so no further SDK events reach this activity during the 800
     * delay passed to ThreadUtils before finish() runs.
     */
    private void finishCallActivity() {
        manager.removePhoneEventListener(this);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isShowLoading = false;
                finish();
            }
        }, 800);
    }

    /**
     * Quality, statistics, connection-status and audio-timeout callbacks are received but not
     * acted on here.
     */
    @Override
    public void reportCallQuality(CallQuality callQualityStatistics) {

    }

    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {

    }


    @Override
    public void onConnectStatusChanged(ConnectionStatus sipConnectStatus) {

    }

    @Override
    public void onAudioStreamTimeout() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handle;
        // Volume keys change the voice-call stream and return true, so the system does not also
        // apply its own volume change to a different stream.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolume(AudioManager.ADJUST_RAISE);
                handle = true;
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(AudioManager.ADJUST_LOWER);
                handle = true;
                break;
            default:
                handle = super.onKeyDown(keyCode, event);
                break;
        }
        return handle;
    }

    private void setVolume(int direction) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // FLAG_SHOW_UI shows the system volume panel for each step. Each key press raises or
        // lowers the stream by one step.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Maps the SDK's hang-up reason to a toast. Several failure reasons share the same re-login
     * message, and a reason with no case shows nothing.
     */
    private void callStatusToast(HangupCallEvent hangupEvent) {
        CallHangupReason callHangupReason = hangupEvent.getHangupStatus();
        switch (callHangupReason) {
            case NORMAL:
                ToastUtil.showToast(mContext, "电话已挂断");
                break;
            case REJECT:
                ToastUtil.showToast(mContext, "电话被拒绝");
                break;
            case NOANSWER:
                ToastUtil.showToast(mContext, "电话无人接听");
                break;
            case CANCEL:
                ToastUtil.showToast(mContext, "电话已取消");
                break;
            case BUSY:
                ToastUtil.showToast(mContext, "对方繁忙");
                break;
            case OFF_LINE:
                ToastUtil.showToast(mContext, "对方不在线");
                break;
            case REQUEST_TIMEOUT:
                ToastUtil.showToast(mContext, "请求超时，请稍后重试");
                break;
            case FORBIDDEN:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
            case SERVER_NOSESSION:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
            case CLIENT_RESPONSES_FAILURE:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
            case SERVER_RESPONSES_FAILURE:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
            case HANGUP_STATUS_DESTINATION_RESPONSES_FAILURE:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
            case OTHER:
                ToastUtil.showToast(mContext, "请求失败，请重新登陆后重试");
                break;
        }
    }
}
