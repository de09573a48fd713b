/*
 * Runs the in-call screen for a softphone SDK. It is launched with a PhoneCallInfo extra and
 * either places an outgoing call or shows an incoming call that waits to be answered. User actions
 * from buttons, the list's context menu, dialogs and action sheets call into the shared SDKManager
 * singleton. Its ResultCallBack results and its IPhoneEvent notifications update the call list
 * held by the CallInfoManager singleton, and the list adapter is then refreshed on the UI thread.
 * When that tracked list becomes empty or null, the screen detaches its listener and finishes
 * after a short delay.
 */
package com.garsafen.driver.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ctrip.basebiz.phonesdk.wrap.callback.ResultCallBack;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.IPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.model.CallStatistics;
import com.ctrip.basebiz.phonesdk.wrap.model.PhoneCallInfo;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientResultCode;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ConnectionStatus;
import com.garsafen.driver.R;
import com.garsafen.driver.phone.manager.ActionSheet;
import com.garsafen.driver.phone.manager.CallInfoAdapter;
import com.garsafen.driver.phone.manager.CallInfoManager;
import com.garsafen.driver.phone.manager.SDKManager;
import com.garsafen.driver.utils.ToastUtil;

import ctrip.android.imkit.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the SDK's phone event listener in onCreate and removed again in finishCallActivity
 * and onDestroy. Taps on every view set up in setupView arrive at the onClick override, because
 * each view is given this activity as its click listener.
 */
public class CallActivityTwo extends BaseActivity implements IPhoneEventListener {

    /**
     * Intent extra key that start writes and onCreate reads. It carries the Parcelable
     * PhoneCallInfo that decides between the outgoing and the incoming path.
     */
    private static final String KEY_AGENT_CALL_INFO = "AGENT_CALL_INFO";

    /**
     * Item ids for the long-press menu on a call row. onContextItemSelected maps each one to
     * hangup, hold or retrieve for that row's call id.
     */
    public static final int MENU_ITEM_HANGUP = 1001;
    public static final int MENU_ITEM_HOLD = 1002;
    public static final int MENU_ITEM_RETRIEVE = 1003;

    /**
     * Request codes. The add-call dialog code goes to showEditDialog. The transfer and conference
     * codes go to showActionSheet, where they pick both the sheet title and which SDK operation a
     * selection triggers.
     */
    public static final int TYPE_DIALOG_ADD_CALL = 2001;
    public static final int TYPE_ACTION_SHEET_TRANSFER = 2003;
    public static final int TYPE_ACTION_SHEET_CONFERENCE = 2004;

    private ImageView answer;
    private ImageView hang_up;
    private ImageView dialer;
    private RelativeLayout menuTop;
    private LinearLayout menuMiddle;

    private ListView listView;
    private CallInfoAdapter adapter;

    private ImageView mute;
    private Button transfer;
    private ImageView speaker;
    private Button conference;
    private ImageView operation;
    private Button addCall;
    private SDKManager manager;

    /**
     * Mirrors the last mute state the SDK accepted. It starts unmuted and changes only when
     * manager.setMute returns true, so the microphone button always asks for the opposite of the
     * last successful state.
     */
    private boolean currentMuteType = false;

    /**
     * Entry point for opening the call screen. FLAG_ACTIVITY_NEW_TASK lets a caller holding a
     * non-Activity context, such as a service or the application, start the activity.
     */
    public static void start(Context context, PhoneCallInfo agentCallInfo) {
        Intent starter = new Intent(context, CallActivityTwo.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        starter.putExtra(KEY_AGENT_CALL_INFO, agentCallInfo);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        setupView();

        // A missing extra leads to the final else branch, which closes the screen at once.
        PhoneCallInfo callInfo = getIntent().getParcelableExtra(KEY_AGENT_CALL_INFO);
        manager = SDKManager.getInstance();
        // From here on, SDK answer and hangup events for this call are delivered to handleEvent.
        manager.addPhoneEventListener(this);

        if (callInfo != null) {
            // Outgoing path. The answer button is hidden and the call is shown as ORIGINATED
            // through the single-item updateCallInfo. It is not yet added to CallInfoManager; that
            // happens only when makeCall's callback reports success.
            if (CallInfoManager.getInstance().isUAC(callInfo)) {
                needShowAnswer(false);
                callInfo.setCallState(ClientCallState.ORIGINATED);
                updateCallInfo(callInfo);
                makeCall(callInfo.getCalledNumber(), callInfo.getUui());
            } else {
                // Incoming path. It needs a non-empty call id. The call is marked INCOMING, stored
                // in CallInfoManager and shown with the answer button visible. Without an id the
                // screen finishes.
                if (!TextUtils.isEmpty(callInfo.getCallId())) {
                    needShowAnswer(true);
                    callInfo.setCallState(ClientCallState.INCOMING);
                    CallInfoManager.getInstance().addCallInfo(callInfo);
                    updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        manager.removePhoneEventListener(this);
        super.onDestroy();
    }

    private void setupView() {
        answer = (ImageView) findViewById(R.id.answer);
        answer.setOnClickListener(this);
        hang_up = (ImageView) findViewById(R.id.hangup);
        hang_up.setOnClickListener(this);
        dialer = (ImageView) findViewById(R.id.dialer);
        dialer.setOnClickListener(this);

        menuTop = (RelativeLayout) findViewById(R.id.ll_menu_top);
        menuMiddle = (LinearLayout) findViewById(R.id.ll_menu_middle);

        mute = (ImageView) findViewById(R.id.micro);
        mute.setOnClickListener(this);

        transfer = (Button) findViewById(R.id.transfer);
        transfer.setOnClickListener(this);

        speaker = (ImageView) findViewById(R.id.speaker);
        speaker.setOnClickListener(this);

        conference = (Button) findViewById(R.id.conference);
        conference.setOnClickListener(this);

        operation = (ImageView) findViewById(R.id.options);
        operation.setOnClickListener(this);

        addCall = (Button) findViewById(R.id.add_call);
        addCall.setOnClickListener(this);

        // The speaker icon starts from the SDK's actual state, because the speaker toggle in
        // onClick reads that state each time rather than keeping its own field.
        if (SDKManager.getInstance().isSpeakerphoneOn()) {
            speaker.setImageResource(R.mipmap.speaker_selected);
        } else {
            speaker.setImageResource(R.mipmap.speaker_default);
        }

        listView = (ListView) findViewById(R.id.call_info);
        adapter = new CallInfoAdapter(mContext);
        listView.setAdapter(adapter);

        // Makes a long press on a row open the menu built in onCreateContextMenu, so each call in
        // the list can be acted on separately.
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
        // The cast holds because the context menu is registered only for the ListView. The row
        // position indexes into the adapter's current data to find the call the menu applies to.
        AdapterView.AdapterContextMenuInfo cmi=(AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int posMenu = cmi.position;
        final PhoneCallInfo callInfo = (PhoneCallInfo) adapter.getItem(posMenu);
        switch (item.getItemId()) {
            case MENU_ITEM_HANGUP:
                hangup(callInfo.getCallId());
                break;
            case MENU_ITEM_HOLD:
                hold(callInfo.getCallId());
                break;
            case MENU_ITEM_RETRIEVE:
                retrieve(callInfo.getCallId());
                break;
        }
        // Each action only starts an asynchronous SDK request. Its outcome is applied later in
        // that request's callback.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.micro:
                setMute(!currentMuteType);
                break;
            case R.id.options:
                changeOperation();
                break;
            case R.id.speaker:
                if (SDKManager.getInstance().isSpeakerphoneOn()) {
                    SDKManager.getInstance().closeSpeaker();
                    speaker.setImageResource(R.mipmap.speaker_default);
                } else {
                    SDKManager.getInstance().openSpeaker();
                    speaker.setImageResource(R.mipmap.speaker_selected);
                }
                break;
            case R.id.hangup:
                // The hang-up button ends only the first tracked call. With two calls, the second
                // stays on screen and hangup's callback refreshes the list instead of closing.
                List<PhoneCallInfo> phoneCallInfos = CallInfoManager.getInstance().getPhoneCallInfos();
                if (phoneCallInfos != null && phoneCallInfos.size() > 0) {
                    hangup(phoneCallInfos.get(0).getCallId());
                }
                break;
            case R.id.answer:
                answer();
                break;
            case R.id.add_call:
                showEditDialog(TYPE_DIALOG_ADD_CALL, null);
                break;
            case R.id.transfer:
                // Transfer and conference both start from the SDK's own list of all calls, not
                // from CallInfoManager's list. showActionSheet then splits that list into held
                // calls and the active call.
                List<PhoneCallInfo> callInfos = SDKManager.getInstance().getAllCallInfos();
                showActionSheet(callInfos, TYPE_ACTION_SHEET_TRANSFER);
                break;
            case R.id.conference:
                List<PhoneCallInfo> callInfos1 = SDKManager.getInstance().getAllCallInfos();
                showActionSheet(callInfos1, TYPE_ACTION_SHEET_CONFERENCE);
                break;
        }
    }

    /**
     * Posted to the UI thread because it is called from SDK callbacks and events, which may arrive
     * on another thread.
     */
    private void setMenuMiddleStatus(final boolean isVisible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                menuMiddle.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void changeOperation() {
        // Toggles the top menu row and switches the options icon to match, using the row's current
        // visibility as the state.
        int pauseVisible = menuTop.getVisibility();
        if (pauseVisible == View.VISIBLE) {
            operation.setImageResource(R.mipmap.options_default);
            menuTop.setVisibility(View.GONE);
        } else {
            operation.setImageResource(R.mipmap.options_selected);
            menuTop.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows either the answer button or the dialer, never both. It is posted to the UI thread for
     * the same reason as setMenuMiddleStatus.
     */
    private void needShowAnswer(final boolean isShowAnswer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShowAnswer) {
                    answer.setVisibility(View.VISIBLE);
                    dialer.setVisibility(View.GONE);
                } else {
                    answer.setVisibility(View.GONE);
                    dialer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Left empty so the back key does not close the call screen. The screen leaves only through
     * finish calls in onCreate and finishCallActivity.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Asks for a number in a digits-only field. On confirm, empty input only shows a toast, and
     * for the add-call type a non-empty number is dialed through makeCall with an empty uui.
     */
    private void showEditDialog(final int type, final String callId) {
        final EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        String title = "";
        if (type == TYPE_DIALOG_ADD_CALL) {
            title = "新建会话";
        }

        new AlertDialog.Builder(this).setTitle(title)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        if (TextUtils.isEmpty(input)) {
                            ToastUtil.showToastConfig(mContext, "号码不能为空" + input);
                        } else {
                            if (type == TYPE_DIALOG_ADD_CALL) {
                                makeCall(input, "");
                            }
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Lets the user pick one held call, shown by its partner number, to combine with the current
     * active call. With no held calls it only shows a toast.
     */
    private void showActionSheet(List<PhoneCallInfo> phoneCallInfos, final int operationType) {
        final List<PhoneCallInfo> holdInfos = CallInfoManager.getInstance().getHoldCall(phoneCallInfos);
        final PhoneCallInfo callInfo = CallInfoManager.getInstance().getActiveCall(phoneCallInfos);

        if (holdInfos == null || holdInfos.size() == 0) {
            ToastUtil.showToastConfig(mContext, "当前没有保持的通话");
        } else {
            String title = "未知";
            if (operationType == TYPE_ACTION_SHEET_TRANSFER) {
                title = "后转操作";
            } else if (operationType == TYPE_ACTION_SHEET_CONFERENCE) {
                title = "发起会议";
            }

            // Menu labels are built in the same order as holdInfos. The index that
            // onOtherButtonClick receives therefore selects holdInfos.get(index); for example,
            // tapping the second label uses the second held call.
            String[] name = new String[holdInfos.size()];
            for (int i = 0; i < holdInfos.size(); i++) {
                PhoneCallInfo callInfo1 = holdInfos.get(i);
                name[i] = CallInfoManager.getInstance().getPartnerNumber(callInfo1);
            }

            ActionSheet.createBuilder(mContext, getSupportFragmentManager())
                    .setDescription(title)
                    .setCancelButtonTitle("取消")
                    .setMenuTitles(name)
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // The active call was looked up when the sheet was built. If there was
                            // none, a selection does nothing.
                            if (callInfo != null) {
                                if (operationType == TYPE_ACTION_SHEET_TRANSFER) {
                                    transferLater(callInfo.getCallId(), holdInfos.get(index).getCallId());
                                } else if (operationType == TYPE_ACTION_SHEET_CONFERENCE) {
                                    conference(callInfo.getCallId(), holdInfos.get(index).getCallId());
                                }
                            }
                        }
                    }).show();
        }
    }

    /**
     * Replaces the adapter's data on the UI thread. Callers pass CallInfoManager's current list,
     * so the screen shows whatever that manager holds at this moment.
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
     * Wraps one call in a fresh list for display. onCreate uses it to show an outgoing call before
     * it exists in CallInfoManager.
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

    /**
     * On success the SDK-returned call is stored and the full list redrawn. On failure the screen
     * closes only if no call is tracked. For example, a failed first outgoing call finds an empty
     * or null list and finishes, while a failed add-call during a live call leaves the screen
     * open.
     */
    private void makeCall(String callNumber, String uui) {
        Log.d("PhoneDemo", "enter makeCall mehtod, callNumber = " + callNumber + ", uui = " + uui);
        manager.makeCall(callNumber, uui, new ResultCallBack<PhoneCallInfo>("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, PhoneCallInfo phoneCallInfo, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
                    CallInfoManager.getInstance().addCallInfo(phoneCallInfo);
                    updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                } else {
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

    /**
     * On success the answered call is stored, the in-call menu is shown and the answer button is
     * swapped for the dialer. On failure the returned call is removed, and the screen closes if
     * nothing is left tracked.
     */
    private void answer() {
        Log.d("PhoneDemo", "enter answer mehtod");
        manager.answer(new ResultCallBack<PhoneCallInfo>("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, PhoneCallInfo phoneCallInfo, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
                    CallInfoManager.getInstance().addCallInfo(phoneCallInfo);
                    updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                    setMenuMiddleStatus(true);
                    needShowAnswer(false);
                } else {
                    CallInfoManager.getInstance().removeCallInfo(phoneCallInfo);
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

    /**
     * The success callback has no call object, so removal is given a new PhoneCallInfo that
     * carries only the hung-up call id. Afterwards the screen either closes, when no calls remain,
     * or redraws the remaining calls. A failure only shows a toast on the UI thread.
     */
    public void hangup(final String callId) {
        Log.d("PhoneDemo", "enter hangup mehtod, callId = " + callId);
        manager.hangup(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, Object o, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
                    PhoneCallInfo phoneCallInfo = new PhoneCallInfo();
                    phoneCallInfo.setCallId(callId);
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

    /**
     * manager.setMute answers synchronously with a boolean. The field is updated before the icon
     * task is posted, and the task reads the field, so the icon shows the accepted state. On
     * rejection neither the field nor the icon changes.
     */
    private void setMute(final boolean needMute) {
        boolean resultCode = manager.setMute(needMute);
        if (resultCode) {
            currentMuteType = needMute;
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentMuteType) {
                        mute.setImageResource(R.mipmap.micro_selected);
                    } else {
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

    /**
     * On success the first tracked call whose id equals callId is marked HELD, and the list is
     * redrawn. If no call matches, the list is redrawn unchanged. A failure shows a toast.
     */
    private void hold(final String callId) {
        manager.hold(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, Object o, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    for (PhoneCallInfo callInfo: infos) {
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

    /**
     * Mirror of hold. On success the matching tracked call is set back to ANSWERED and the list is
     * redrawn.
     */
    public void retrieve(final String callId) {
        manager.retrieve(callId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, Object o, String reason) {
                if (ClientResultCode.SUCCESS == statusCode) {
                    List<PhoneCallInfo> infos = CallInfoManager.getInstance().getPhoneCallInfos();
                    for (PhoneCallInfo callInfo: infos) {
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
     * After a successful transfer, both the active leg and the held leg are removed by id. The
     * screen then closes if nothing remains, or redraws the rest. For example, with exactly those
     * two calls tracked, the list becomes empty and the activity finishes.
     */
    public void transferLater(final String activeCall, final String holdCall) {
        manager.transfer(activeCall,holdCall, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, Object o, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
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
     * On success only the active call id is removed, so the held leg's entry stays in the list
     * after the merge. The list is redrawn without closing the screen.
     */
    public void conference(final String activeCallId, final String holdCallId) {
        manager.conference(activeCallId, holdCallId, new ResultCallBack("") {
            @Override
            public void onResult(Object tag, ClientResultCode statusCode, Object o, String reason) {
                if (statusCode == ClientResultCode.SUCCESS) {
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

    /**
     * Call quality reports from the SDK are ignored.
     */
    @Override
    public void reportCallQuality(CallQuality callQuality) {

    }

    /**
     * Applies call changes that the SDK reports itself, such as a call answered or ended by the
     * other side. ANSWER_CALL gets the same handling as a successful answer. HANGUP_CALL removes
     * the event's call and, like hangup, either closes the screen or redraws the list.
     */
    @Override
    public void handleEvent(IPhoneEvent event) {
        switch (event.getEventType()) {
            case ANSWER_CALL:
                AnswerCallEvent event1 = (AnswerCallEvent) event;
                CallInfoManager.getInstance().addCallInfo(event1.getPhoneCallInfo());
                updateCallInfo(CallInfoManager.getInstance().getPhoneCallInfos());
                setMenuMiddleStatus(true);
                needShowAnswer(false);
                break;
            case HANGUP_CALL:
                HangupCallEvent event2 = (HangupCallEvent) event;
                PhoneCallInfo phoneCallInfo = event2.getPhoneCallInfo();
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
            default:
                break;
        }
    }

    /**
     * Connection status changes and audio stream timeouts are not handled by this screen.
     */
    @Override
    public void onConnectStatusChanged(ConnectionStatus connectionStatus) {
    }

    @Override
    public void onAudioStreamTimeout() {
    }

    /**
     * The listener is removed immediately, so no further SDK events reach this closing screen. The
     * finish itself is posted to the UI thread with an 800 ms delay.
     */
    private void finishCallActivity() {
        manager.removePhoneEventListener(CallActivityTwo.this);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 800L);
    }

    /**
     * Call statistics reports are ignored.
     */
    @Override
    public void reportCallStatistics(CallStatistics callStatistics) {

    }

    /**
     * The volume keys are consumed here by returning true, so they always adjust the voice-call
     * stream rather than whatever stream the system would otherwise pick. All other keys keep
     * their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                setVolume(1);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                setVolume(-1);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adjust value is used as the direction: 1 equals AudioManager.ADJUST_RAISE and -1 equals
     * ADJUST_LOWER. FLAG_SHOW_UI shows the system volume panel.
     */
    private void setVolume(int adjust) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, adjust, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Pointer capture changes need no handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
