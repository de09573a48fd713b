/*
 * Watches chat messages sent over one XMPP TCP connection and restores the link when sends stall.
 * Each message sent through sendMessage is kept in messageQuene under its stanza id, and a timeout
 * is posted to a main-looper handler. A send_result stanza with the same id removes the entry and
 * cancels its timeout. If a timeout fires first, every queued message is reported to the
 * MonitorListeners, the queue is cleared, and a reconnect is requested. reconnectInternal runs
 * reconnectionRunnable on a background thread, guarded by isDone. After that thread logs in again,
 * trySend resends whatever is still queued. verifyConnection pings the server at most once per 15
 * seconds.
 */
package ctrip.android.jivesoftware.smackx.monitor;

import android.os.Handler;
import android.os.Looper;

import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.ReconnectionManager;
import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.StanzaListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.XMPPException;
import ctrip.android.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import ctrip.android.jivesoftware.smack.filter.StanzaFilter;
import ctrip.android.jivesoftware.smack.packet.Message;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jivesoftware.smack.packet.StreamError;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import ctrip.android.jivesoftware.smack.util.Async;
import ctrip.android.jivesoftware.smackx.debugger.android.Logger;
import ctrip.android.jivesoftware.smackx.ping.PingManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorManager
{
    /**
     * One manager per connection, created on first use by getInstanceFor. The map is only read or
     * written inside that synchronized static method, so a plain HashMap is enough.
     */
    private static final Map<XMPPTCPConnection, MonitorManager> INSTANCES = new HashMap<>();
    /**
     * These codes are written into the "code" field of each o_imtcp_error trace made by logError.
     */
    private static final int CONNECT_ERROR_CODE = 1001;
    private static final int ONCLOSE_ERROR_CODE = 1002;
    private static final int SHUTDOWN_CODE = 1000;
    private static final int SEND_ACK_ERROR_CODE = 1004;
    /**
     * When sendFailCount reaches this value, getSendMsgTimeout switches from the 15 s timeout to
     * the 5 s one.
     */
    private static final int FAIL_TIME_SWITCH = 3;
    /**
     * This has the same value as CONNECT_ERROR_CODE (1001). A send timeout posted by putInQuene is
     * handled by the SEND_MSG_TIMEOUT case in the handler, which fails every queued message and
     * starts a reconnect.
     */
    private static final int SEND_MSG_TIMEOUT = 1001;
    /**
     * The timeout is chosen when it is posted, so a change in sendFailCount only affects timeouts
     * posted afterwards.
     */
    private static final int SEND_MSG_TIMEOUT_MS = 15 * 1000;
    private static final int SEND_MSG_TIMEOUT_SHORT_MS = 5 * 1000;
    /**
     * Given in seconds and multiplied by 1000 in verifyConnection.
     */
    private static final int VERFIY_TIME = 15;
    /**
     * This is the upper limit on connect attempts in one run of reconnectionRunnable. The
     * elapsed-time check in that loop may stop it sooner.
     */
    private static final int MAX_TRY_COUNT = 10;
    //发送失败回调
    private final Set<MonitorListener> monitorListeners = Collections
            .synchronizedSet(new HashSet<MonitorListener>());
    /**
     * FlexibleStanzaTypeFilter<Message> already admits only Message stanzas, and acceptSpecific
     * accepts all of them. This is why imStanzaListener can cast without a check.
     */
    private final StanzaFilter packetFilter = new FlexibleStanzaTypeFilter<Message>()
    {
        protected boolean acceptSpecific(Message message)
        {
            return true;
        }
    };
    //log
    private UBTLogListener ubtLogListener;
    private XMPPTCPConnection xmppConnection;
    private Thread reconnectionThread;
    /**
     * Lets only one verifyConnection check at a time test the link and call reconnect.
     */
    private Object locker = new Object();
    /**
     * Is true while no reconnect thread started by this class is running. reconnectInternal reads
     * it and isThreadFree returns it.
     */
    private boolean isDone = true;
    /**
     * Records when the last verification finished. Its start value of 0 lets the first
     * verifyConnection call run at once.
     */
    private long verfiyTime = 0;
    private boolean isVerfiyConnection = false;
    /**
     * Goes up by one for each message failed in sendFail and is reset to 0 by any send_result.
     * Example: one timeout that fails three queued messages brings it to 3, so later timeouts use
     * 5 s.
     */
    private int sendFailCount = 0;
    /**
     * Holds messages that have been sent but not yet confirmed, keyed by stanza id. A second
     * message with the same id replaces the first one.
     */
    private ConcurrentHashMap<String, Message> messageQuene = new ConcurrentHashMap<String, Message>();

    /**
     * Built on the main looper, so timeout handling and the trySend posted after a reconnect run
     * on the UI thread, not on the reconnect thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                // Every send timeout lands here; SEND_MSG_TIMEOUT is the only code posted to this
                // handler. It runs on the main looper. Nulling reconnectionThread means a later
                // reconnectInternal call, made while isDone is still false, takes the else branch
                // and starts a new thread.
                case SEND_MSG_TIMEOUT:
                {
                    sendFail();
                    if (reconnectionThread != null)
                    {
                        // The retry loop stops when its sleep is interrupted, so the interrupted
                        // thread makes no further attempts.
                        reconnectionThread.interrupt();
                        reconnectionThread = null;
                    }
                    ReconnectionManager.getInstanceFor(xmppConnection).reconnect();
                    break;
                }
            }
        }
    };

    /**
     * Private so that getInstanceFor is the only way to create one. It registers the stanza
     * listener and the connection listener only once per connection.
     */
    private MonitorManager(XMPPTCPConnection connection)
    {
        xmppConnection = connection;
        connection.addSyncStanzaListener(imStanzaListener, packetFilter);
        connection.addConnectionListener(new ConnectionListener()
        {

            @Override
            public void connected(XMPPConnection connection)
            {

            }

            @Override
            public void authenticated(XMPPConnection connection, boolean resumed)
            {
                // A successful login or resumption is logged to the status event with type
                // "connected". The listener is optional, so it is null-checked.
                if (ubtLogListener != null)
                {
                    Map<String, String> param = new HashMap<>();
                    param.put("type", "connected");
                    ubtLogListener.LogMonitor("o_imtcp_status", 0, param);
                }
            }

            @Override
            public void connectionClosed()
            {

            }

            @Override
            public void connectionClosedOnError(Exception e)
            {
                // Every close caused by an error is traced with code 1002. A stream-error conflict
                // is also written to the status event with its text and detail.
                logError(ONCLOSE_ERROR_CODE, e);
                if (e instanceof XMPPException.StreamErrorException)
                {
                    XMPPException.StreamErrorException xmppEx = (XMPPException.StreamErrorException) e;
                    StreamError error = xmppEx.getStreamError();
                    if (StreamError.Condition.conflict == error.getCondition() && ubtLogListener != null)
                    {
                        Map<String, String> param = new HashMap<>();
                        param.put("type", "conflict");
                        param.put("text", error.getConditionText() == null ? "" : error.getConditionText());
                        param.put("detail", error.toString());
                        ubtLogListener.LogMonitor("o_imtcp_status", 0, param);
                    }
                }
            }

            @Override
            public void reconnectionSuccessful()
            {

            }

            @Override
            public void reconnectingIn(int seconds)
            {

            }

            @Override
            public void reconnectionFailed(Exception e)
            {

            }
        });


    }

    /**
     * Returns the existing manager for this connection or creates one. Two calls with the same
     * connection object always get the same instance.
     */
    public synchronized static MonitorManager getInstanceFor(
            XMPPTCPConnection connection)
    {
        MonitorManager monitorManager = INSTANCES.get(connection);

        if (monitorManager == null)
        {
            monitorManager = new MonitorManager(connection);
            INSTANCES.put(connection, monitorManager);
        }

        return monitorManager;
    }

    public void setUBTLogListener(UBTLogListener ubtLogListener)
    {
        this.ubtLogListener = ubtLogListener;
    }

    public void registerSendFailedListener(MonitorListener listener)
    {
        monitorListeners.add(listener);
    }

    public void unregisterSendFailedListener(MonitorListener listener)
    {
        monitorListeners.remove(listener);
    }

    /**
     * Only checks isConnected and returns the same connection. Authentication is not tested here.
     */
    protected final XMPPConnection getAuthenticatedConnectionOrThrow()
            throws SmackException.NotConnectedException
    {
        if (!xmppConnection.isConnected())
            throw new SmackException.NotConnectedException();
        return xmppConnection;
    }

    /**
     * 发送聊天内容
     *
     * @param message 需要发送的消息
     */
    public void sendMessage(Message message)
    {
        try
        {
            // The message is queued and its timeout armed before sending. A NotConnectedException
            // therefore leaves it queued, and it is either resent by trySend after a reconnect or
            // failed when its timeout fires.
            putInQuene(message);
            getAuthenticatedConnectionOrThrow().sendStanza(
                    message);

            Map<String, String> params = new HashMap<>();
            // The log records the local id, while the queue and the send_result matching use the
            // stanza id.
            params.put("msgId", message.getLocalId());
            params.put("type", message.getType() != null ? message.getType()
                    .toString() : "");
            params.put("body", message.toString() + message.getBody());
            if (ubtLogListener != null)
            {
                ubtLogListener.LogMonitor("o_imtcp_send_message", 0, params);
            }
        }
        catch (SmackException.NotConnectedException | InterruptedException e)
        {
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + message.toString(), e);
            // Only the not-connected and interrupted cases reach this point, and they start the
            // background reconnect thread rather than going through ReconnectionManager.
            reconnectInternal();
        }
    }

    /**
     * 发送聊天状态
     *
     * @param message 需要发送的消息
     */
    public void sendInputStateMessage(Message message)
    {
        // Chat-state messages are not queued, have no timeout and start no reconnect when the send
        // fails. They are only logged.
        try
        {
            getAuthenticatedConnectionOrThrow().sendStanza(
                    message);
        }
        catch (SmackException.NotConnectedException | InterruptedException e)
        {
            Logger.getLogger().wirteLog("发送消息链路未建立链接:" + message.toString(), e);
        }
    }

    /**
     * Connects and logs in on the calling thread and returns true only if both steps finish
     * without an exception. A step that is already done is skipped.
     */
    public boolean connectServerSync()
    {
        boolean success = false;
        try
        {
            if (!xmppConnection.isConnected())
            {
                // An AlreadyConnectedException here means another thread connected between the
                // check and the call, so it is ignored and login continues.
                try
                {
                    xmppConnection.connect();
                }
                catch (SmackException.AlreadyConnectedException e)
                {
                }
            }
            if (!xmppConnection.isAuthenticated())
            {

                xmppConnection.login();
            }
            success = true;
        }
        catch (SmackException | IOException | XMPPException | InterruptedException e)
        {
            Logger.getLogger().wirteLog("===建立链接异常====", e);
            logError(CONNECT_ERROR_CODE, e);
            // Smack, IO, XMPP and interruption failures hand recovery to ReconnectionManager.
            // Other exceptions below are only logged and traced, and false is returned.
            ReconnectionManager.getInstanceFor(xmppConnection).reconnect();
        }
        catch (Exception e)
        {
            // Unexpected runtime exceptions reach this point and do not start a reconnect.
            Logger.getLogger().wirteLog("===建立链接异常====", e);
            logError(CONNECT_ERROR_CODE, e);
        }
        return success;
    }

    /**
     * Synchronized, so two callers cannot both see isDone as true and start two threads. Nothing
     * happens unless the configuration flag isNeedReConnect is set.
     */
    private synchronized void reconnectInternal()
    {
        if (XMPPTCPConnectionConfiguration.isNeedReConnect)
        {
            Logger.getLogger().wirteLog("===开始重连====", null);
            if (isDone)
            {
                isDone = false;
                reconnectionThread = Async.go(reconnectionRunnable,
                        "reconnect-thread");
            }
            else if (reconnectionThread != null && reconnectionThread.isAlive())
            {
                // A live thread means an attempt is already under way, so no second thread is
                // started.
                Logger.getLogger().wirteLog("===正在进行重连====", null);
            }
            else
            {
                // This branch is reached when isDone is false but the thread is gone. An example
                // is the timeout handler nulling reconnectionThread after interrupting it, and a
                // new thread is started in its place.
                reconnectionThread = Async.go(reconnectionRunnable,
                        "reconnect-thread");
            }
        }
    }

    public void reconnect()
    {
        reconnectInternal();
    }

    /**
     * Runs the check on a background thread through Async.run, so the caller never waits on the
     * network.
     */
    public void verifyConnection()
    {
        // Skips the call while a check is in progress or less than 15000 ms have passed since the
        // last one finished. Example: a check that ended at t = 100000 blocks calls until t >
        // 115000.
        if ((!isVerfiyConnection)
                && System.currentTimeMillis() - verfiyTime > VERFIY_TIME * 1000L)
        {
            Async.run(new Runnable()
            {
                @Override
                public void run()
                {
                    isVerfiyConnection = true;
                    Logger.getLogger().wirteLog("===检查链接开始====", null);
                    synchronized (locker)
                    {
                        Exception ex = null;
                        if (!xmppConnection.isConnected())
                        {
                            ReconnectionManager.getInstanceFor(xmppConnection)
                                    .reconnect();
                        }
                        else
                        {
                            try
                            {
                                // a ping left unanswered counts as a lost connection
                                if (!PingManager.getInstanceFor(xmppConnection)
                                        .pingMyServer(false))
                                {
                                    ex = new SmackException.NotConnectedException();
                                }
                            }
                            catch (SmackException.NotConnectedException e)
                            {
                                ex = e;
                            }
                            catch (InterruptedException e)
                            {
                                ex = e;
                            }
                            catch (Exception e)
                            {
                                Logger.getLogger().wirteLog("===检查链接异常====",
                                        e);
                                logError(CONNECT_ERROR_CODE, e);
                            }
                            // only connection loss, an unanswered ping or interruption triggers a
                            // reconnect
                            if (ex != null)
                            {
                                ReconnectionManager.getInstanceFor(xmppConnection)
                                        .reconnect();
                                Logger.getLogger().wirteLog("===检查链接异常====",
                                        ex);
                            }
                        }
                    }
                    // The flag is cleared and the time stamped after the locked section, so the 15
                    // s window is counted from the end of the check.
                    isVerfiyConnection = false;
                    verfiyTime = System.currentTimeMillis();
                }
            });
        }
    }

    /**
     * Returns true when no reconnect thread started by reconnectInternal is active.
     */
    public boolean isThreadFree()
    {
        return isDone;
    }

    /**
     * Registered as a sync listener in the constructor for every Message. It either confirms one
     * of our sends or acknowledges an incoming message.
     */
    StanzaListener imStanzaListener = new StanzaListener()
    {
        @Override
        public void processPacket(Stanza stanza)
                throws SmackException.NotConnectedException,
                InterruptedException
        {
            if (stanza != null)
            {
                // The cast holds because packetFilter only passes Message stanzas.
                Message message = (Message) stanza;
                if (message.getType() == Message.Type.send_result)
                {
                    sendMessageSuccess(message);
                }
                else
                {
                    // Every incoming message that is not a send_result is acknowledged before it
                    // is logged, using its own stanza id.
                    sendMessageReceiveAck(message);
                    if (ubtLogListener != null)
                    {
                        Map<String, String> params = new HashMap<>();
                        params.put("msgId", message.getStanzaId());
                        params.put("type",
                                message.getType() != null ? message.getType()
                                        .toString() : "");
                        params.put("body",
                                message.toString() + message.getBody());
                        long now = System.currentTimeMillis();
                        // Logged in seconds. With no create time this gives 500 ms, which becomes
                        // 0.5. Otherwise the value is the difference in milliseconds between now
                        // and the parsed create time, so 2300 ms logs as 2.3.
                        long downDelay = 500;
                        if (message.getCreateTime() != null
                                && message.getCreateTime().length() != 0)
                        {
                            downDelay = now
                                    - Long.parseLong(message.getCreateTime());
                        }
                        ubtLogListener.LogMonitor("o_imtcp_notify", downDelay / 1000.0, params);
                    }
                }
            }
        }
    };

    /**
     * Stores the message and posts a timeout whose obj is that message. sendMessageSuccess can
     * then cancel just this timeout by identity.
     */
    private void putInQuene(Message message)
    {
        // The first send time is kept across resends, so logged latencies cover the whole time a
        // message was outstanding.
        if (message.messageSendTime == 0)
        {
            message.messageSendTime = System.currentTimeMillis();
        }
        messageQuene.put(message.getStanzaId(), message);
        android.os.Message sendMsg = android.os.Message.obtain();
        sendMsg.what = SEND_MSG_TIMEOUT;
        // msg可以携带当前发送失败的消息
        sendMsg.obj = message;
        // Each call posts its own timeout. If the same message is queued twice, it has two pending
        // timeouts, and sendMessageSuccess removes both because they carry the same obj.
        handler.sendMessageDelayed(sendMsg, getSendMsgTimeout());
        Logger.getLogger().wirteLog("开始调用发送消息", null);
    }

    /**
     * Resends every queued message once, in map order. No new timeouts are posted, so these
     * resends depend on any timeout already pending for that message.
     */
    private synchronized void trySend()
    {
        if (messageQuene.size() > 0)
        {
            for (Map.Entry<String, Message> entry : messageQuene.entrySet())
            {
                Message message = entry.getValue();
                Logger.getLogger().wirteLog("重试发送消息:" + message.toString(),
                        null);
                try
                {
                    // A failed resend is ignored and the message stays queued for the next timeout
                    // or reconnect.
                    getAuthenticatedConnectionOrThrow().sendStanza(message);
                }
                catch (SmackException.NotConnectedException e)
                {

                }
                catch (InterruptedException e)
                {

                }
            }
        }
    }

    /**
     * Called from the timeout handler. Synchronized with trySend, so a resend pass and a failure
     * pass never interleave.
     */
    private synchronized void sendFail()
    {
        // Every pending timeout is removed, so one timeout fails the whole queue at once and the
        // other timeouts do not fire later on an empty queue.
        handler.removeMessages(SEND_MSG_TIMEOUT);
        if (xmppConnection != null)
        {
            xmppConnection.downPortWeight();
        }
        if (messageQuene.size() > 0)
        {
            for (Map.Entry<String, Message> entry : messageQuene.entrySet())
            {
                Message message = entry.getValue();
                Logger.getLogger().wirteLog("发送消息失败:" + message.toString(), null);
                for (MonitorListener replyListener : monitorListeners)
                {
                    replyListener.sendMessageFail(message);
                }
                if (ubtLogListener != null)
                {
                    Map<String, String> params = new HashMap<>();
                    params.put("type", "sendfail");
                    params.put("msgId", message.getStanzaId());
                    params.put("isRetry", "0");
                    params.put("msgType", message.getType() != null ? message.getType()
                            .toString() : "");
                    params.put("body", message.toString() + message.getBody());
                    long now = System.currentTimeMillis();
                    long time = now - message.messageSendTime;
                    ubtLogListener.LogMonitor("o_imtcp_status", time / 1000.0, params);
                }
                // Counted per message, not per timeout. One timeout with four queued messages adds
                // 4.
                sendFailCount++;
            }
            // The queue is cleared after notifying listeners, so a failed message is not resent by
            // a later trySend.
            messageQuene.clear();
        }

    }

    /**
     * Runs for each send_result. The confirmed id is removed from the queue, and the latency is
     * logged only if that id was still pending.
     */
    private void sendMessageSuccess(Message message)
    {
        String msgId = message.getStanzaId();
        Message logMessage = messageQuene.remove(msgId);
        if (logMessage != null)
        {
            // Removes only the timeout whose obj is this exact Message instance. Timeouts for
            // other queued messages stay armed.
            handler.removeMessages(SEND_MSG_TIMEOUT, logMessage);
        }
        // Any confirmation, even for an id no longer queued, restores the 15 s timeout.
        sendFailCount = 0;
        if (ubtLogListener != null && logMessage != null)
        {
            Map<String, String> params = new HashMap<>();
            params.put("msgId", msgId);
            params.put("sendType", "tcp");
            params.put("isRetry", "0");
            params.put("type",
                    logMessage.getType() != null ? logMessage.getType()
                            .toString() : "");
            params.put("body",
                    logMessage.toString() + logMessage.getBody());
            long now = System.currentTimeMillis();
            long time = now - logMessage.messageSendTime;
            ubtLogListener.LogMonitor("o_imtcp_send_success", time / 1000.0, params);
        }
        Logger.getLogger().wirteLog("发送消息成功:" + message.toString(), null);
    }

    /**
     * Sends the code and a shortened stack trace to the trace listener. A null throwable gives an
     * empty error string.
     */
    private void logError(int code, Throwable e)
    {
        Map map = new HashMap();
        map.put("code", code);
        map.put("error", getExceptionDetailInfor(e));
        if (ubtLogListener != null)
        {
            ubtLogListener.LogTrace("o_imtcp_error", map);
        }
    }

    // 消息回执逻辑
    private void sendMessageReceiveAck(Message message)
    {
        if (message != null)
        {
            try
            {
                // The acknowledgement goes to the service domain with the stanza id of the
                // received message, using the notify_ack type. Send failures are traced with code
                // 1004 and are not retried.
                Message ackMessage = new Message();
                ackMessage.setType(Message.Type.notify_ack);
                ackMessage.setTo(xmppConnection.getXMPPServiceDomain());
                ackMessage.setStanzaId(message.getStanzaId());
                xmppConnection.sendStanza(ackMessage);
            }
            catch (SmackException.NotConnectedException e)
            {
                Logger.getLogger().wirteLog("重试发送消息ACK异常:" + message.toString(),
                        e);
                logError(SEND_ACK_ERROR_CODE, e);
            }
            catch (InterruptedException e)
            {
                Logger.getLogger().wirteLog("重试发送消息ACK异常:" + message.toString(),
                        e);
                logError(SEND_ACK_ERROR_CODE, e);
            }
        }
    }

    /**
     * Run on a new thread each time through Async.go. It forces a disconnect, makes bounded
     * connect-and-login attempts, then schedules a resend.
     */
    private final Runnable reconnectionRunnable = new Thread()
    {

        @Override
        public void run()
        {
            // reconnectInternal reads this flag to decide whether a reconnect is already running.
            // It is also set by reconnectInternal before the thread starts, and is set back to
            // true on every exit path of run.
            isDone = false;
            // Keeps the connection in a local variable for this run, so all of the steps below
            // work on the same object.
            XMPPTCPConnection connect = xmppConnection;
            // Tears down a half-open or live session first, so each attempt begins from a
            // disconnected state.
            if (connect.isConnected() || connect.isAuthenticated())
            {
                Logger.getLogger().wirteLog("===强制断开链接====", null);
                logError(SHUTDOWN_CODE, null);
                connect.disconnect();
            }
            int count = 0;
            long startTime = System.currentTimeMillis();
            long endTime = 0;
            // Stops after 10 failed attempts, on success, on interruption, or once elapsed time
            // passes the current send timeout. Example: with the 5 s timeout and attempts that
            // fail at once, the 1.5 s sleeps allow about four attempts before the time check ends
            // the loop.
            while (count < MAX_TRY_COUNT)
            {
                endTime = System.currentTimeMillis();
                if ((endTime - startTime) > getSendMsgTimeout())
                {
                    break;
                }
                if (!reTryConnect(connect))
                {
                    count++;
                    try
                    {
                        // This sleep is where an interrupt from the timeout handler ends the loop.
                        Thread.sleep(timeDelay());
                    }
                    catch (InterruptedException e)
                    {
                        break;
                    }
                }
                else
                {
                    break;
                }
            }
            // Resends are posted to the main looper 500 ms later, and only if the login actually
            // succeeded.
            if (connect.isAuthenticated())
            {
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        trySend();
                    }
                }, 500);
            }
            isDone = true;
        }

        // Returns true only when connect and login both finish. Each exception is logged, traced
        // with code 1001 and turned into false.
        private boolean reTryConnect(XMPPTCPConnection connect)
        {
            try
            {
                if (!connect.isConnected())
                {
                    try
                    {
                        connect.connect();
                    }
                    catch (SmackException.AlreadyConnectedException e)
                    {
                        // This connection was already up, which is logged, and login is still
                        // attempted.
                        logError(CONNECT_ERROR_CODE, e);
                        Logger.getLogger().wirteLog("===建立链接异常====", e);
                    }
                }
                if (!connect.isAuthenticated())
                {

                    connect.login();
                }
                return true;
            }
            catch (SmackException.AlreadyLoggedInException e)
            {
                // An AlreadyLoggedInException also counts as a failed attempt, and the loop sleeps
                // before trying again.
                Logger.getLogger().wirteLog("===建立链接异常====", e);
                logError(CONNECT_ERROR_CODE, e);
            }
            catch (SmackException | IOException | XMPPException | InterruptedException e)
            {
                Logger.getLogger().wirteLog("===建立链接异常====", e);
                logError(CONNECT_ERROR_CODE, e);
            }
            catch (Exception e)
            {
                Logger.getLogger().wirteLog("===建立链接异常====", e);
                logError(CONNECT_ERROR_CODE, e);
            }
            return false;
        }

        // This is the fixed pause between failed attempts, in milliseconds.
        private int timeDelay()
        {
            return 1500;
        }
    };

    /**
     * Builds a string of the form "[exception, at frame1, ..., at frame4]" using List.toString. It
     * holds the exception text and at most four stack frames.
     */
    private String getExceptionDetailInfor(Throwable ex)
    {
        String result = "";
        if (ex == null)
        {

        }
        else
        {
            List<String> templist = new ArrayList<String>();
            templist.add(ex.toString());
            for (StackTraceElement temp : ex.getStackTrace())
            {
                // The loop stops once the list holds the exception plus four frames, when the size
                // is 5.
                if (templist.size() - 1 >= 4)
                {
                    break;
                }
                templist.add("at " + temp.toString());
            }
            result = templist.toString();
        }
        return result;
    }

    /**
     * Example: with sendFailCount at 2 this returns 15000, and with 3 or more it returns 5000.
     */
    private int getSendMsgTimeout()
    {
        return sendFailCount >= FAIL_TIME_SWITCH ? SEND_MSG_TIMEOUT_SHORT_MS
                : SEND_MSG_TIMEOUT_MS;
    }
}
