/*
 * Base of a call-state machine. Each subclass stands for one client state, stored in callState,
 * and PhoneClient holds the active one through setCallState. Public actions default to logging the
 * attempt and returning ILLEGAL_OPERATION, so a subclass enables an action by overriding it,
 * usually by delegating to a common helper. The hold, hangup and make-call helpers take the
 * instance lock, switch the client to an UnderwayState while the PhoneSDK call runs, then move to
 * the result state or restore this one. SDK events arrive through handleEvent, which dispatches to
 * overridable hooks, and a state drops its listener once it hands the client to a different state.
 */
package com.ctrip.basebiz.phonesdk.wrap.core;

import android.text.TextUtils;

import com.ctrip.basebiz.phoneclient.ErrorCodeType;
import com.ctrip.basebiz.phoneclient.ErrorTypeAndUUID;
import com.ctrip.basebiz.phoneclient.MediaType;
import com.ctrip.basebiz.phoneclient.MuteType;
import com.ctrip.basebiz.phoneclient.PhoneCallInfoVector;
import com.ctrip.basebiz.phoneclient.PhoneInfo;
import com.ctrip.basebiz.phoneclient.PhoneSDK;
import com.ctrip.basebiz.phonesdk.wrap.event.AnswerCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.HangupCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IPhoneEvent;
import com.ctrip.basebiz.phonesdk.wrap.event.IncomingCallEvent;
import com.ctrip.basebiz.phonesdk.wrap.listener.InnerPhoneEventListener;
import com.ctrip.basebiz.phonesdk.wrap.model.CallQuality;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallState;
import com.ctrip.basebiz.phonesdk.wrap.sdkenum.ClientCallStateEnum;
import com.ctrip.basebiz.phonesdk.wrap.utils.CallInfoUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.ConvertUtils;
import com.ctrip.basebiz.phonesdk.wrap.utils.LogTraceUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class BaseCallState implements InnerPhoneEventListener {

    /**
     * Client whose active state this object reads and replaces. createCallState passes the same
     * client to every state it builds.
     */
    protected PhoneClient mPhoneClient;

    protected PhoneSDK phoneSDK;

    /**
     * The state this object stands for, set by the subclass constructor as CallingState does.
     * checkState, updateCallState and commonHandleDisconnectEvent compare it with the client's
     * active state.
     */
    protected ClientCallStateEnum callState;

    /**
     * Created lazily by actionWait with a count of one. It is null until then and again after
     * cleanCountDoanLatch.
     */
    protected CountDownLatch countDownLatch;

    /**
     * A monitor per instance, so it serializes the call-control helpers only among callers of the
     * same state object. checkState synchronizes on the object itself instead.
     */
    protected Object lock;

    /**
     * Only keeps the references. Registering as an event listener is left to the subclass, as
     * CallingState does in its constructor.
     */
    public BaseCallState(PhoneClient phoneClient, PhoneSDK phoneSDK) {
        this.mPhoneClient = phoneClient;
        this.phoneSDK = phoneSDK;
        lock = new Object();
    }

    /**
     * Builds a fresh state object that shares this client and SDK. A value not listed falls back
     * to NoLoginState, the same as CLIENT_NOLOGIN.
     */
    protected BaseCallState createCallState(ClientCallStateEnum callStateEnum) {
        BaseCallState callState;

        switch (callStateEnum) {
            case CLIENT_NOLOGIN:
                callState = new NoLoginState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_LOGGED:
                callState = new LoggedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_INCOMING:
                callState = new IncommingState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CALLING:
                callState = new CallingState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CONNECTED:
                callState = new ConnectedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_MULTI_CHANNEL:
                callState = new MultiChannelState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_CONFERENCED:
                callState = new ConferencedState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_HOLD:
                callState = new HoldState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_UNDERWAY:
                callState = new UnderwayState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_KICKOFF:
                callState = new KickoffState(mPhoneClient, phoneSDK);
                break;
            case CLIENT_DISCONNECT:
                callState = new DisconnectState(mPhoneClient, phoneSDK);
                break;
            default:
                callState = new NoLoginState(mPhoneClient, phoneSDK);
                break;
        }

        return callState;
    }

    /**
     * 获取当前状态
     *
     * @return
     */
    protected ClientCallStateEnum getCallState() {
        return callState;
    }

    /**
     * 更新状态为当前状态
     */
    protected void updateCallStateToCurrent() {
        // While the client is UNDERWAY it is put back to this state. Any other active state means
        // the client has already moved on, so this state leaves it alone and only removes its own
        // listener.
        if (mPhoneClient.getCallState().getCallState() == ClientCallStateEnum.CLIENT_UNDERWAY) {
            updateCallState(this);
        } else {
            removePhoneEventListener();
        }
    }

    /**
     * 更新状态
     *
     * @param newCallState
     */
    protected void updateCallState(BaseCallState newCallState) {
        LogWriter.i("enter updateCallState method; lastCallState = " + mPhoneClient.getCallState().getCallState() + ", new call state = " + newCallState.getCallState());

        // The client switches first, and only then is the old listener considered for removal.
        mPhoneClient.setCallState(newCallState);

        // The listener is kept on a move to UNDERWAY, so events that arrive during an action still
        // reach this state. It is also kept on a move to the same enum, as with
        // updateCallState(this). Example: CallingState passing a ConnectedState removes the
        // CallingState listener.
        if (newCallState.getCallState() != ClientCallStateEnum.CLIENT_UNDERWAY && newCallState.getCallState() != this.callState) {
            //状态发生变化（已经更新状态），移除当前状态监听器
            removePhoneEventListener();
        }
    }

    /**
     * 检查状态
     *
     * @return
     */
    protected synchronized boolean checkState() {
        // True only while the client's active state has the same enum as this one. commonMakeCall
        // uses it to refuse to act from a state that has already been replaced.
        return mPhoneClient.getCallState().getCallState() == getCallState();
    }

    /**
     * 线程等待
     *
     * @return
     */
    protected boolean actionWait() throws InterruptedException {
        // Blocks for up to 10000 ms for actionNotify. It returns true if notified in time and
        // false on timeout, and an InterruptedException propagates. Because the latch is made
        // here, an actionNotify that runs before this point does nothing.
        if (countDownLatch == null) {
            countDownLatch = new CountDownLatch(1);
        }

        return countDownLatch.await(10000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 清空countDownLatch
     */
    protected void cleanCountDoanLatch() {
        // A CountDownLatch cannot be reset, so after one use the next actionWait must build a new
        // one.
        countDownLatch = null;
    }

    /**
     * countDownLatch是否存在
     *
     * @return
     */
    protected boolean checkCountDownLatch() {
        // False when no latch exists or it is already at zero, so actionNotify only counts down a
        // latch that is still waiting.
        return countDownLatch != null && countDownLatch.getCount() > 0;
    }

    /**
     * 线程唤醒
     */
    protected void actionNotify() {
        if (checkCountDownLatch()) {
            countDownLatch.countDown();
        }
    }

    // ============ public action ============

    public ErrorCodeType login(PhoneInfo phoneInfo) {
        // This default and the ones after it, through setMute, do three things: log the refused
        // action, trace it with the current state and return ILLEGAL_OPERATION. A state permits an
        // action only by overriding it.
        LogWriter.e(callState + " 状态下不能执行 login 操作");

        LogTraceUtils.logIllgealOperation(callState, "login");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType logout() {
        LogWriter.e(callState + " 状态下不能执行 logout 操作");

        LogTraceUtils.logIllgealOperation(callState, "logout");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorTypeAndUUID makeCall(String destNumber, String UUI) {
        LogWriter.e(callState + " 状态下不能执行 makeCall 操作");

        LogTraceUtils.logIllgealOperation(callState, "makeCall");

        // The returned object carries only the error code; no UUID is set.
        ErrorTypeAndUUID ret = new ErrorTypeAndUUID();
        ret.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return ret;
    }

    public ErrorTypeAndUUID answer() {
        LogWriter.e(callState + " 状态下不能执行 answer 操作");

        LogTraceUtils.logIllgealOperation(callState, "answer");

        ErrorTypeAndUUID ret = new ErrorTypeAndUUID();
        ret.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return ret;
    }

    public ErrorCodeType hold(String callId) {
        LogWriter.e(callState + " 状态下不能执行 hold 操作");

        LogTraceUtils.logIllgealOperation(callState, "hold");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType retrieve(String callId) {
        LogWriter.e(callState + " 状态下不能执行 retrieve 操作");

        LogTraceUtils.logIllgealOperation(callState, "retrieve");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType hangup(String callId) {
        LogWriter.e(callState + " 状态下不能执行 hangup 操作");

        LogTraceUtils.logIllgealOperation(callState, "hangup");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorTypeAndUUID transfer(String destNum, String userData, String destUUID) {
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");

        LogTraceUtils.logIllgealOperation(callState, "transfer");

        ErrorTypeAndUUID ret = new ErrorTypeAndUUID();
        ret.setErrorCodeType(ErrorCodeType.ILLEGAL_OPERATION);
        return ret;
    }

    public ErrorCodeType transfer(String newCallUUID, String holdCallUUID) {
        LogWriter.e(callState + " 状态下不能执行 transfer 操作");

        LogTraceUtils.logIllgealOperation(callState, "transfer");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType conference(String activeCallId, List<String> holdCallIds) {
        LogWriter.e(callState + " 状态下不能执行 conference 操作");

        LogTraceUtils.logIllgealOperation(callState, "confernece");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType sendDTMF(String callUUID, String DTMF) {
        LogWriter.e(callState + " 状态下不能执行 sendDTMF 操作");

        LogTraceUtils.logIllgealOperation(callState, "dtmf");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    public ErrorCodeType setMute(boolean isMute) {
        LogWriter.e(callState + " 状态下不能执行 setMute 操作");

        LogTraceUtils.logIllgealOperation(callState, "mute");

        return ErrorCodeType.ILLEGAL_OPERATION;
    }

    /**
     * Neutral defaults: a null quality, zero volume, a volume change that does nothing, and -1 as
     * the packet count. The common helpers below read the real values from the SDK.
     */
    public CallQuality getCallQuality(String callUUID) {
        return null;
    }

    public int getVolume(MediaType mediaType) {
        return 0;
    }

    public void setVolume(MediaType mediaType, int volume) {

    }

    public int getRxPkt() {
        return -1;
    }

    // ============ utils ============

    protected ErrorTypeAndUUID commonMakeCall(String destNum, String userData) {

        // Held for the whole action, so the state check, the UNDERWAY switch, the SDK call and the
        // result state happen as one step for this state object.
        synchronized (lock) {
            //1、检查状态
            if (!checkState()) {
                // The client has already left this state, so the action is refused with
                // RSN_CALL_STATE_ERROR and the SDK is not called.
                ErrorTypeAndUUID ret = new ErrorTypeAndUUID();
                ret.setErrorCodeType(ErrorCodeType.RSN_CALL_STATE_ERROR);

                return ret;
            }

            //2、状态更新为处理中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            //3、执行动作
            LogWriter.i("action registerThread start");

            // Each action helper calls registerThread on the SDK, on the calling thread, before
            // its real SDK call.
            phoneSDK.registerThread();

            LogWriter.i("action registerThread end");

            LogWriter.i("action makeCall start");

            // The result may be null; that case is handled below.
            ErrorTypeAndUUID errorTypeAndUUID = phoneSDK.call(destNum, userData, "");

            LogWriter.i("action makeCall end" + "; errorCodeType = " + (errorTypeAndUUID == null ? "null" : errorTypeAndUUID.getErrorCodeType()));

            //4、执行结果处理
            if (errorTypeAndUUID != null) {
                // Success moves the client to CALLING, which removes this state's listener unless
                // this state is CALLING itself.
                if (errorTypeAndUUID.getErrorCodeType() == ErrorCodeType.SUCCESS) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                } else {
                    // On a failure code the client returns to this state, but only if it is still
                    // UNDERWAY.
                    updateCallStateToCurrent();
                }
            } else {
                updateCallStateToCurrent();

                // A null SDK result becomes RSN_SEND_EVENT_ERROR, so this method never returns
                // null.
                errorTypeAndUUID = new ErrorTypeAndUUID();
                errorTypeAndUUID.setErrorCodeType(ErrorCodeType.RSN_SEND_EVENT_ERROR);
            }

            return errorTypeAndUUID;
        }
    }

    /**
     * Switches the client to UNDERWAY at once, with no checkState step. SUCCESS moves the client
     * to HOLD; any other code restores this state while the client is still UNDERWAY.
     */
    protected ErrorCodeType commonHold(String callUUID) {

        synchronized (lock) {
            //1、状态更新为处理中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            //2、执行动作
            LogWriter.i("action registerThread start");

            phoneSDK.registerThread();

            LogWriter.i("action registerThread end");

            LogWriter.i("action hold start");

            ErrorCodeType errorCodeType = phoneSDK.hold(callUUID);

            LogWriter.i("action hold end" + "; errorCodeType = " + errorCodeType);

            //3、执行结果处理
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
            } else {
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

    /**
     * On success the next state is derived from the SDK's remaining calls, not fixed. Hanging up
     * the only call gives LOGGED. Hanging up one of two calls gives CONNECTED or HOLD, depending
     * on the call that is left.
     */
    protected ErrorCodeType commonHandleHangup(String callUUID) {
        LogWriter.i("enter commonHandleHangup method; callId = " + callUUID);

        synchronized (lock) {
            //1、状态更新为处理中
            updateCallState(new UnderwayState(mPhoneClient, phoneSDK));

            //2、执行动作
            LogWriter.i("action registerThread start");

            phoneSDK.registerThread();

            LogWriter.i("action registerThread end");

            LogWriter.i("action hangup start");

            ErrorCodeType errorCodeType = phoneSDK.hangup(callUUID);

            LogWriter.i("action hangup end" + "; errorCodeType = " + errorCodeType);

            //3、执行结果处理
            if (errorCodeType == ErrorCodeType.SUCCESS) {
                // A null event tells commonHandleDisconnectEvent that an action, not an event,
                // asks.
                commonHandleDisconnectEvent(null);
            } else {
                // On failure the client returns to this state if it is still UNDERWAY.
                updateCallStateToCurrent();
            }

            return errorCodeType;
        }
    }

    /**
     * The client state is updated before the event is traced and handed to listeners. A listener
     * that reads the client's state therefore already sees the state derived after the hangup.
     */
    protected void commonDispatchDisconnectEvent(HangupCallEvent disconnectEvent) {
        LogWriter.i("enter commonDispatchDisconnectEvent method");

        commonHandleDisconnectEvent(disconnectEvent);

        //事件分发
        LogTraceUtils.commonLogEvent(LogTraceUtils.EVENT_HANGUP, disconnectEvent);

        // notifyPhoneEvent marks the event's call info as HANGUP before forwarding it.
        notifyPhoneEvent(disconnectEvent);
    }

    /**
     * 根据phoneSDK状态，更新PhoneClient状态
     *
     * @param disconnectEvent
     */
    protected void commonHandleDisconnectEvent(HangupCallEvent disconnectEvent) {
        // Derives the client state from the SDK's call list. No calls gives LOGGED and stops the
        // timer. One call gives CONNECTED, else HOLD, else CALLING (alerting), else no change
        // (after an action, a null event, an UNDERWAY client returns to this state).
        // Several calls give MULTI_CHANNEL if any is connected, else CALLING if any is alerting,
        // else HOLD.
        PhoneCallInfoVector callInfoVector = phoneSDK.getAllCallInfo();

        LogWriter.i("commonHandleDisconnectEvent vector = " + callInfoVector + ", call info size = " + (callInfoVector == null ? 0 : callInfoVector.size()));

        // Read once, before any update. The checks below compare against this snapshot so that a
        // state already active is not replaced by a new object of the same kind.
        BaseCallState currentCallState = mPhoneClient.getCallState();

        // A null vector counts as no calls. The timer is stopped even when the client is already
        // LOGGED.
        if (callInfoVector == null || callInfoVector.size() == 0) {
            //当前无通话
            TimerManager.getInstance().stopTimer();
            if (currentCallState.callState != ClientCallStateEnum.CLIENT_LOGGED) {
                updateCallState(createCallState(ClientCallStateEnum.CLIENT_LOGGED));
            }
        } else if (callInfoVector.size() == 1) {
            //当前只有一路通话
            if (CallInfoUtils.hasConnecttedCall(callInfoVector)) {
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_CONNECTED) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CONNECTED));
                }

            } else if (CallInfoUtils.hasHoldCall(callInfoVector)) {
                //当前保持通话
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_HOLD) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                }

            } else if (CallInfoUtils.hasAlertCall(callInfoVector)) {
                //当前等待接听
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_CALLING) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                }

            } else {
                // A single call in any other state leaves the client state as it is, and the state
                // is logged. After an action an UNDERWAY client returns to this state.
                LogWriter.i("enter other case = " + callInfoVector.get(0).getCallState());
                if (disconnectEvent == null && currentCallState.callState == ClientCallStateEnum.CLIENT_UNDERWAY) {
                    updateCallState(this);
                }
            }

        } else {
            // Example: two calls, one connected and one held, give MULTI_CHANNEL. Two held calls
            // fail both checks and fall through to HOLD.
            if (CallInfoUtils.hasConnecttedCall(callInfoVector)) {
                //多路时至少有一路通话
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_MULTI_CHANNEL) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_MULTI_CHANNEL));
                }
            } else if (CallInfoUtils.hasAlertCall(callInfoVector)) {

                if (currentCallState.callState != ClientCallStateEnum.CLIENT_CALLING) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_CALLING));
                }
            } else {
                //多路时全部处于hold状态
                if (currentCallState.callState != ClientCallStateEnum.CLIENT_HOLD) {
                    updateCallState(createCallState(ClientCallStateEnum.CLIENT_HOLD));
                }
            }
        }
    }

    /**
     * Runs without the lock and without any state change. The SDK's result code is returned as it
     * is.
     */
    protected ErrorCodeType commonSendDTMF(String callUUID, String DTMF) {
        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        LogWriter.i("action sendDTMF start");

        ErrorCodeType errorCodeType = phoneSDK.sendDTMF(DTMF);

        LogWriter.i("action sendDTMF end" + "; errorCodeType = " + errorCodeType);

        return errorCodeType;
    }

    protected ErrorCodeType commonSetMute(boolean isMute) {
        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        // true maps to MuteType.MUTE and false to MuteType.NOT_MUTE.
        MuteType muteType = isMute ? MuteType.MUTE : MuteType.NOT_MUTE;

        LogWriter.i("action setMute start");

        ErrorCodeType errorCodeType = phoneSDK.setMute(muteType);

        LogWriter.i("action setMute end" + "; errorCodeType = " + errorCodeType);

        return errorCodeType;
    }

    protected void commonSetVolume(MediaType mediaType, int volume) {
        // Clamps the volume into 0 to 100 before the SDK call: -5 becomes 0, 150 becomes 100 and
        // 60 stays 60.
        if (volume < 0) {
            volume = 0;
        }

        if (volume > 100) {
            volume = 100;
        }

        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        LogWriter.i("action setVolume start");

        // The SDK's result code is only logged; the caller gets no status back.
        ErrorCodeType errorCodeType = phoneSDK.setVolume(mediaType, volume);

        LogWriter.i("action setVolume end" + "; errorCodeType = " + errorCodeType);
    }

    protected CallQuality commonGetCallQuality(String callUUID) {
        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        LogWriter.i("action getCallDump start");

        String dump = phoneSDK.getCallDump(callUUID);

        LogWriter.i("action getCallDump; dump = " + dump);

        // TextUtils.isEmpty is true for both a null and an empty dump, and either gives null. Any
        // other dump is converted into a CallQuality for this callUUID.
        if (!TextUtils.isEmpty(dump)) {
            return ConvertUtils.dumpInfo2CallQuality(callUUID, dump);
        } else {
            return null;
        }
    }

    protected int commonGetVolume(MediaType mediaType) {
        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        LogWriter.i("action getVolume start");

        int volume = phoneSDK.getVolume(mediaType);

        LogWriter.i("action getVolume end" + "; volume = " + volume);

        return volume;
    }

    protected int commonGetRtpPkt() {
        LogWriter.i("action registerThread start");

        phoneSDK.registerThread();

        LogWriter.i("action registerThread end");

        LogWriter.i("action commonGetRtpPkt start");

        // Returns the SDK's receive count unchanged. The base getRxPkt default of -1 does not call
        // this.
        int pktSize = phoneSDK.getRxCount();

        LogWriter.i("action commonGetRtpPkt end" + "; pktSize = " + pktSize);

        return pktSize;
    }

    /**
     * Registration is submitted to the inner callback executor rather than done inline. The task
     * does nothing when there is no client.
     */
    protected void addPhoneEventListener() {
        LogWriter.i("enter addPhoneEventListener method, state = " + this);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (mPhoneClient != null) {
                    mPhoneClient.addPhoneEventListener(BaseCallState.this);
                }
            }
        };

        ThreadPoolHandler.getInnerCallbackExecutor().execute(task);
    }

    /**
     * Removal goes through the same executor as addPhoneEventListener, and the task acts only when
     * phoneSDK is set.
     */
    protected void removePhoneEventListener() {
        LogWriter.i("enter removePhoneEventListener method, state = " + this);
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                if (phoneSDK != null) {
                    mPhoneClient.removePhoneEventListener(BaseCallState.this);
                }
            }
        };

        ThreadPoolHandler.getInnerCallbackExecutor().execute(task);
    }

    protected void notifyPhoneEvent(IPhoneEvent phoneEvent) {
        LogWriter.i("enter notifyPhoneEvent method");

        // Stamps the event's call info with the client-level state that matches the event type.
        // Events of any other type are forwarded unchanged.
        if (phoneEvent instanceof IncomingCallEvent) {
            ((IncomingCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.INCOMING);
        } else if (phoneEvent instanceof AnswerCallEvent) {
            ((AnswerCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.ANSWERED);
        } else if (phoneEvent instanceof HangupCallEvent) {
            ((HangupCallEvent) phoneEvent).getPhoneCallInfo().setCallState(ClientCallState.HANGUP);
        }

        mPhoneClient.notifyPhoneEvent(phoneEvent);
    }

    // ============ callback ============

    @Override
    public void handleEvent(IPhoneEvent phoneEvent) {
        // A null event is logged and dropped.
        if (phoneEvent == null) {
            LogWriter.i("enter handleEvent method; event is null");
            return;
        }

        LogWriter.i("enter handleEvent method; current state = " + callState + ", phoneEvent = " + phoneEvent.getEventType());

        // Each cast relies on the event type matching the event's class. Types other than these
        // three are ignored.
        switch (phoneEvent.getEventType()) {
            case INCOMING_CALL:
                handleIncomingEvent((IncomingCallEvent) phoneEvent);
                break;
            case ANSWER_CALL:
                handleConnectedEvent((AnswerCallEvent) phoneEvent);
                break;
            case HANGUP_CALL:
                handleDisconnectedEvent((HangupCallEvent) phoneEvent);
                break;
            default:
                break;
        }
    }

    /**
     * The hooks do nothing here. A state overrides only the events it reacts to, as CallingState
     * does for answer and hangup.
     */
    protected void handleIncomingEvent(IncomingCallEvent incomingEvent) {

    }

    protected void handleConnectedEvent(AnswerCallEvent connectedEvent) {

    }

    protected void handleDisconnectedEvent(HangupCallEvent disconnectEvent) {

    }
}
