/*
 * Keeps one XMPP TCP connection for the IM SDK: it builds that connection lazily on login, sends
 * chat and typing stanzas over it, turns incoming stanzas into chat, typing and revoke events, and
 * maps connection callbacks to SDK connection events. xmppLogin builds the connection through
 * initXMPPConnection and then connects through MonitorManager. sendMessage parks each outgoing
 * IMMessage in sendMessageMap under its local id, which also serves as the stanza id, so a later
 * send_result stanza or a send-failure callback can find it and fire the acknowledgement.
 * Screen-on and connectivity broadcasts, the foreground callback and ping failures ask
 * MonitorManager to verify the link or reconnect, unless disconnect() has set isNormalDisconnect.
 * doOnStart registers the broadcast receiver, and reset tears down both the connection and the
 * receiver.
 */
package ctrip.android.imlib.sdk.communication.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.text.TextUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.LifecycleCallback;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMXmppConfig;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.EnvType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessagePlayStatus;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationSyncManager;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.db.util.IMLogger;
import ctrip.android.imlib.sdk.event.IMConnectionEvent;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.IMChatManager;
import ctrip.android.imlib.sdk.manager.IMConnectManager;
import ctrip.android.imlib.sdk.manager.IMConversationManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.imlib.sdk.manager.IMManager;
import ctrip.android.imlib.sdk.model.IMConversation;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMMessageContent;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.ubt.CTChatLogWriteUtil;
import ctrip.android.imlib.sdk.ubt.CtripActionLogUtil;
import ctrip.android.imlib.sdk.utils.MessageUtil;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.imlib.sdk.utils.XmppUtil;
import ctrip.android.jivesoftware.smack.ConnectionConfiguration;
import ctrip.android.jivesoftware.smack.ConnectionListener;
import ctrip.android.jivesoftware.smack.SmackException;
import ctrip.android.jivesoftware.smack.StanzaListener;
import ctrip.android.jivesoftware.smack.XMPPConnection;
import ctrip.android.jivesoftware.smack.XMPPException;
import ctrip.android.jivesoftware.smack.filter.FlexibleStanzaTypeFilter;
import ctrip.android.jivesoftware.smack.filter.StanzaFilter;
import ctrip.android.jivesoftware.smack.packet.Message;
import ctrip.android.jivesoftware.smack.packet.Presence;
import ctrip.android.jivesoftware.smack.packet.Stanza;
import ctrip.android.jivesoftware.smack.packet.id.StanzaIdUtil;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnection;
import ctrip.android.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import ctrip.android.jivesoftware.smackx.debugger.android.Logger;
import ctrip.android.jivesoftware.smackx.monitor.MonitorListener;
import ctrip.android.jivesoftware.smackx.monitor.MonitorManager;
import ctrip.android.jivesoftware.smackx.monitor.UBTLogListener;
import ctrip.android.jivesoftware.smackx.ping.PingFailedListener;
import ctrip.android.jivesoftware.smackx.ping.PingManager;
import ctrip.android.jxmpp.jid.Jid;
import ctrip.android.jxmpp.jid.impl.JidCreate;
import ctrip.android.jxmpp.jid.parts.Resourcepart;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through instance(); the IMManager hooks doOnStart and reset set
 * up and tear down its broadcast receiver and connection.
 */
public class IMXMPPManager extends IMManager {

    /**
     * Static, so it outlives reset: it makes the foreground listener register at most once per
     * process, even when initXMPPConnection runs again for a rebuilt connection.
     */
    private static boolean isTcpConfiged = false;
    /**
     * Set true by disconnect() and false by xmppLogin; while it is true, the screen-on,
     * network-change and foreground hooks skip verify and reconnect calls on the connection.
     */
    private static boolean isNormalDisconnect = false;
    //存储tid状态msg
    private static ConcurrentHashMap<String, IMMessage> sendMessageMap = new ConcurrentHashMap<String, IMMessage>();
    /**
     * Biz types in this list are dropped by receiveNotifyMessage. Arrays.asList() with no
     * arguments gives an empty fixed-size list, so as written the contains check never matches.
     */
    private final static List<String> msgNoNeedToInsert = Arrays.asList();

    private IMLogger logger = IMLogger.getLogger(IMXMPPManager.class);

    /**
     * Created eagerly when the class loads; instance() always returns this same object.
     */
    private static IMXMPPManager inst = new IMXMPPManager();

    public static IMXMPPManager instance() {
        return inst;
    }

    @Override
    public void doOnStart() {
        // The receiver must be assigned first, because registerSyncReceiver registers whatever
        // syncReceiver holds at that moment.
        syncReceiver = new IMSyncReceiver();
        registerSyncReceiver(ctx);
    }

    // 重置Manager数据
    @Override
    public void reset() {
        // The connection is disconnected if it is live and then nulled, so the next xmppLogin
        // builds a fresh one through initXMPPConnection.
        if (mXMPPConnection != null) {
            if (mXMPPConnection.isConnected()) {
                mXMPPConnection.disconnect();
            }
            mXMPPConnection = null;
        }
        // unRegisterSyncReceiver skips a null receiver, so calling reset twice, or before
        // doOnStart, does not reach unregisterReceiver with null. Nulling the field afterwards
        // keeps a second reset from unregistering the same receiver again.
        unRegisterSyncReceiver(ctx);
        syncReceiver = null;
    }

    /**
     * Null until xmppLogin builds it and null again after reset; checkConnection, disconnect,
     * isConnected, isInited and the receiver hooks test for null before using it.
     */
    private XMPPTCPConnection mXMPPConnection;
    private IMSyncReceiver syncReceiver;

    /**
     * 注册屏幕点亮与网络切换广播接收者
     */
    public void registerSyncReceiver(Context mContext) {
        IntentFilter filter = new IntentFilter();
        // Android delivers ACTION_SCREEN_ON only to receivers registered at runtime, which is why
        // this filter is registered in code through registerReceiver.
        filter.addAction(Intent.ACTION_SCREEN_ON); // 屏幕点亮
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE"); // 网络判断
        logger.d("sync 注册屏幕解锁、加锁广播接收者...");
        logger.d("sync 注册网络连接切换...");
        // With no Handler given, Android runs onReceive for this receiver on the main thread.
        mContext.registerReceiver(syncReceiver, filter);
    }

    /**
     * 注销屏幕点亮与网络切换广播接收者
     */
    public void unRegisterSyncReceiver(Context mContext) {
        logger.d("sync 注销屏幕解锁、加锁广播接收者...");
        logger.d("sync 网络连接切换注销...");
        if (null != syncReceiver) {
            mContext.unregisterReceiver(syncReceiver);
        }
    }

    /**
     * Inner, non-static class, so onReceive reads the current mXMPPConnection and ctx of the
     * singleton each time it fires and follows a connection rebuilt after reset.
     */
    private class IMSyncReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_ON)) {
                logger.d("sync 屏幕解锁广播...");

                // The connection is only checked when it exists and the last disconnect was not
                // requested by disconnect(); the conversation sync below runs either way, even
                // with no connection.
                if (!isNormalDisconnect && mXMPPConnection != null) {
                    logger.e("IMXMPPManager", "--onScreenOn--");
                    MonitorManager.getInstanceFor(mXMPPConnection).verifyConnection();
                }

                IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(5, null);

            } else if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                logger.d("sync 网络状态已经改变");
                // Uses the manager's ctx rather than the context parameter. getActiveNetworkInfo
                // returns null when there is no default network, which falls through to the "no
                // network" log.
                ConnectivityManager connectivityManager = (ConnectivityManager) ctx
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    String name = info.getTypeName();

                    // Unlike screen-on, which only verifies the link, a network change asks
                    // MonitorManager for a full reconnect. The same isNormalDisconnect and null
                    // guards apply.
                    if (!isNormalDisconnect && mXMPPConnection != null) {
                        logger.e("IMXMPPManager", "OnNetWorkChange:" + name);
                        MonitorManager.getInstanceFor(mXMPPConnection).reconnect();
                    }

                    logger.d("sync 当前网络名称：" + name);
                    IMConversationSyncManager.instance().syncAllConversationsInfoAndMessages(4, null);
                } else {
                    logger.d("sync 没有可用网络");
                }
            }
        }
    }

    /**
     * Builds a send-type stanza from the IMMessage and hands it to MonitorManager. The outcome
     * arrives later, either as a send_result stanza handled by sendNotifyMessage or as a
     * send-failed callback. Any exception, including one from JID parsing, is logged and rethrown
     * as a RemoteException that carries only the message text.
     */
    public void sendMessage(IMMessage message) throws RemoteException {
        logger.d("sendMessage in... & localId = " + message.getLocalId());
        try {
            // Turns reconnection back on after disconnect() has cleared this static flag, so
            // sending a message re-arms automatic reconnects.
            XMPPTCPConnectionConfiguration.isNeedReConnect = true;
            Message send = new Message();
            // Both JIDs carry the resource string that xmppResource stored in CLIENT_RESOURCE
            // during init. For group chats the recipient is built from XmppUtil.getGroupId of the
            // partner instead of buildJid.
            Jid from = JidCreate.from(XmppUtil.buildJid(message.getSenderJId()) + "/"
                    + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
            Jid to;
            if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                to = JidCreate.from(XmppUtil.getGroupId(message.getPartnerJId()) + "/"
                        + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
            } else {
                to = JidCreate.from(XmppUtil.buildJid(message.getPartnerJId()) + "/"
                        + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
            }

            send.setFrom(from);
            send.setTo(to);
            // The stanza id is the local id. The send_result reply and the send-failed callback
            // both use this value to find the IMMessage in sendMessageMap.
            send.setStanzaId(message.getLocalId());
            send.setBody(getSendMessageBody(message));
            send.setType(Message.Type.send);

            // The message is stored before the stanza goes out, so an acknowledgement that arrives
            // quickly on the listener thread can already find the entry.
            sendMessageMap.put(message.getLocalId(), message);

            MonitorManager.getInstanceFor(mXMPPConnection).sendMessage(send);

        } catch (Exception e) {
            logger.e("sendMessage error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "sendMessageMethod");
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Sends an input_state stanza whose body is {"status": inputStatus} and then logs a monitor
     * event. No reply is tracked for it, so it gets a fresh random stanza id and never touches
     * sendMessageMap.
     */
    public void sendTypingMessageToUserId(String targetId, int inputStatus) throws RemoteException {
        logger.d("sendTypingMessageToUserId in... & targetId = " + targetId + ", inputStatus = " + inputStatus);

        try {
            XMPPTCPConnectionConfiguration.isNeedReConnect = true;
            String currentUid = IMLoginManager.instance().currentAccount();

            Message send = new Message();
            Jid from = JidCreate.from(
                    XmppUtil.buildJid(currentUid) + "/" + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);
            // The target id is lowercased with Locale.ROOT so the JID does not change with the
            // device locale. A null targetId throws here and leaves the method as a
            // RemoteException.
            Jid to = JidCreate.from(XmppUtil.buildJid(targetId.toLowerCase(Locale.ROOT)) + "/"
                    + XMPPTCPConnectionConfiguration.CLIENT_RESOURCE);

            send.setFrom(from);
            send.setTo(to);
            send.setStanzaId(StanzaIdUtil.newStanzaId());

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("status", inputStatus);

            send.setBody(jsonBody.toString());
            send.setType(Message.Type.input_state);

            MonitorManager.getInstanceFor(mXMPPConnection).sendInputStateMessage(send);

            Map<String, String> userInfo = new HashMap<String, String>();
            userInfo.put("jid", targetId);
            userInfo.put("status", "" + inputStatus);
            CtripActionLogUtil.logMonitor("o_imtcp_send_inputstate", 0d, userInfo);

        } catch (Exception e) {
            logger.e("sendTypingMessageToUserId error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "sendTypingMessageToUserId");
            throw new RemoteException(e.getMessage());
        }
    }

    /**
     * Serialises the outgoing message as a JSON string with chattype ("chat", or "groupchat" for
     * group conversations), biztype, localid, msg, msgtype, autoextend fixed at 0, and threadid.
     */
    private String getSendMessageBody(IMMessage message) {
        JSONObject body = new JSONObject();
        try {
            String chatType = "chat";

            if (message.getConversationType() == ConversationType.GROUP_CHAT) {
                chatType = "groupchat";
            }

            String localId = message.getLocalId();

            // An empty local id is replaced with a new stanza id only inside the JSON body; the
            // stanza id that sendMessage set from getLocalId is not changed.
            if (TextUtils.isEmpty(localId)) {
                localId = StanzaIdUtil.newStanzaId();
            }

            body.put("chattype", chatType);
            body.put("biztype", message.getBizType());
            body.put("localid", localId);
            body.put("msg", MessageUtil.getXmppMessageBody(message, true));
            body.put("msgtype", MessageUtil.getXmppMessageType(message));
            body.put("autoextend", 0);

            String threadId = message.getThreadId();

            // A null thread id is turned into "", because org.json's put with a null value removes
            // the key, and the receiving side would then get no threadid field at all.
            if (TextUtils.isEmpty(threadId)) {
                threadId = "";
            }
            body.put("threadid", threadId);
        } catch (JSONException e) {
            logger.e("encodeImageText error; message = " + e.getMessage());
            CTChatLogWriteUtil.logExceptionMessage(e, "encodeImageText");
        }
        return body.toString();
    }

    /**
     * Returns true straight away when the connection is already up, without calling connect. Any
     * exception thrown while connecting is printed and turned into false.
     */
    private boolean connect() {
        boolean isOK = true;
        logger.d("enter connect method; " + "connected = " + mXMPPConnection.isConnected());
        if (!mXMPPConnection.isConnected()) {
            try {
                mXMPPConnection.connect();
            } catch (XMPPException e) {
                e.printStackTrace();
                logger.d("Error while connecting");
                isOK = false;
            } catch (Exception e) {
                e.printStackTrace();
                logger.d("Error while connecting to server");
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * If already authenticated, it only sends an available presence. If connected but not
     * authenticated, it logs in with the CLIENT_RESOURCE resource. If not connected, it returns
     * false without trying. Any exception gives false.
     */
    private boolean auth(String username, String password) {
        boolean isOK = true;
        logger.d("enter auth method; " + "isAuthenticated() = " + mXMPPConnection.isAuthenticated() + "; isConnected = "
                + mXMPPConnection.isConnected());
        try {
            if (mXMPPConnection.isAuthenticated()) {
                mXMPPConnection.sendStanza(new Presence(Presence.Type.available));
            } else {
                if (mXMPPConnection.isConnected()) {
                    boolean bindSuccess = true;
                    if (bindSuccess) {
                        mXMPPConnection.login(username, password,
                                Resourcepart.from(XMPPTCPConnectionConfiguration.CLIENT_RESOURCE));
                    }
                } else
                    isOK = false;
            }
        } catch (XMPPException xe) {
            xe.printStackTrace();
            isOK = false;
        } catch (Exception e) {
            e.printStackTrace();
            isOK = false;
        }

        return isOK;
    }

    /**
     * Builds "platform-appId-appVersion_xmppVersion" from IMSDKConfig and stores it in the static
     * CLIENT_RESOURCE, which the send, typing and auth paths read. With platform P, app id 5, app
     * version 3.0 and xmpp version 2, the result is "P-5-3.0_2".
     */
    private static String xmppResource() {
        String xmppResourcePrefix = IMSDKConfig.getChatAppPlatform() + "-" + IMSDKConfig.getChatAppID() + "-"
                + IMSDKConfig.getChatAppVersion();
        XMPPTCPConnectionConfiguration.CLIENT_RESOURCE = xmppResourcePrefix + "_" + IMSDKConfig.currentXmppVersion();
        return XMPPTCPConnectionConfiguration.CLIENT_RESOURCE;
    }

    /**
     * Creates and wires the connection: it builds the config, adds the connection and stanza
     * listeners, the send-failure, ping and log hooks, and the one-time foreground listener. If an
     * exception happens after mXMPPConnection is assigned, the field stays set and xmppLogin still
     * goes on to connect. If it happens earlier, the field stays null and xmppLogin returns false.
     */
    private void initXMPPConnection(String username, String password) {
        // Collects "init" as success or fail, plus the error message on failure; it is logged as
        // the o_im_tcp_init trace in both cases.
        Map dic = new HashMap();
        try {
            logger.d("IMXMPPManager Construct");
            String xmmppResource = xmppResource();

            // These static defaults are set before the connection object is constructed, so the
            // new connection is created with stream management and resumption turned off.
            XMPPTCPConnection.setUseStreamManagementDefault(false);
            XMPPTCPConnection.setUseStreamManagementResumptionDefault(false);
            XMPPTCPConnectionConfiguration.isNeedReConnect = true;

            // The connection debugger's log file goes under the app's private files directory, at
            // IMLog.
            Logger.getLogger().setFilePath(ctx.getFilesDir().getAbsolutePath() + "/IMLog");

            // Transport security is disabled, and the debugger is on in every environment except
            // PRD. Domain, host and port come from IMXmppConfig.
            XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
                    .setUsernameAndPassword(username, password)
                    .setXmppDomain(IMXmppConfig.getXmppDomain())
                    .setHost(IMXmppConfig.getXmppHost())
                    .setResource(xmmppResource)
                    .setPort(IMXmppConfig.getXmppPort())
                    .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setDebuggerEnabled(IMSDK.getSDKOptions().envType != EnvType.PRD)
                    .build();

            mXMPPConnection = new XMPPTCPConnection(config);
            // Connection callbacks go to imConnectionListener, which turns them into SDK
            // connection events through notifyConnectionStatus.
            mXMPPConnection.addConnectionListener(imConnectionListener);

            // 接收包回调
            mXMPPConnection.addSyncStanzaListener(imStanzaListener, packetFilter);

            // When MonitorManager gives up on a stanza, its stanza id (the local id) is looked up
            // in sendMessageMap. The matching IMMessage gets the stanza's send time, is marked
            // TIMEOUT and is announced through the send-ack event. Ids that are not in the map are
            // ignored.
            MonitorManager.getInstanceFor(mXMPPConnection).registerSendFailedListener(new MonitorListener() {
                @Override
                public void sendMessageFail(Message message) {
                    IMMessage ctmessage = sendMessageMap.get(message.getStanzaId());

                    if (ctmessage != null) {
                        ctmessage.setTcpSendTimeTime(message.messageSendTime);
                        ctmessage.setSendStatus(MessageSendStatus.TIMEOUT);
                        IMChatManager.instance().triggerSendMessageAckEvent(ctmessage);
                    }
                }
            });

            Logger.getLogger()
                    .wirteLog(
                            "----XMPP Init:isDeug-" + IMSDK.getSDKOptions().enableLog + "Host-"
                                    + IMXmppConfig.getXmppHost(),
                            null);

            // Ping监听
            PingManager.getInstanceFor(mXMPPConnection).registerPingFailedListener(new PingFailedListener() {
                @Override
                public void pingFailed() {
                    MonitorManager.getInstanceFor(mXMPPConnection).reconnect();
                }
            });

            PingManager.getInstanceFor(mXMPPConnection);
            // Sets a default ping interval of 45 and a default timeout of 10 * 1000 = 10000
            // through static setters. The getInstanceFor call before each one makes sure the
            // connection's PingManager exists.
            PingManager.setDefaultPingInterval(45);

            PingManager.getInstanceFor(mXMPPConnection);
            PingManager.setDefaultPingTimeout(10 * 1000);

            // Routes MonitorManager's trace and monitor records into the SDK's action-log utility
            // without changing the key or values.
            MonitorManager.getInstanceFor(mXMPPConnection).setUBTLogListener(new UBTLogListener() {

                @Override
                public void LogTrace(String key, Map value) {
                    CtripActionLogUtil.logTrace(key, value);
                }

                @Override
                public void LogMonitor(String key, double interval, Map<String, String> value) {
                    CtripActionLogUtil.logMonitor(key, interval, value);
                }
            });

            // 前台切换监听只注册一次
            if (isTcpConfiged == false) {
                isTcpConfiged = true;

                if (LifecycleCallback.get() == null) {
                } else {
                    // Coming to the foreground verifies the connection under the same guards as
                    // screen-on. The listener reads mXMPPConnection when it fires, so it also
                    // covers a connection rebuilt after reset. Going to the background does
                    // nothing.
                    LifecycleCallback.get().addListener(new LifecycleCallback.Listener() {

                        @Override
                        public void onBecameForeground() {

                            if (!isNormalDisconnect && mXMPPConnection != null) {
                                logger.e("IMXMPPManager", "--onBecameForeground--");
                                MonitorManager.getInstanceFor(mXMPPConnection).verifyConnection();
                            }

                        }

                        @Override
                        public void onBecameBackground() {
                        }

                    });
                }
            }
            dic.put("init", "success");
            logger.e("imlib initXMPPConnection ok");
        } catch (Exception e) {
            dic.put("init", "fail");
            dic.put("error", e.getMessage());
            logger.e("imlib initXMPPConnection error", e);
        }
        CtripActionLogUtil.logTrace("o_im_tcp_init", dic);

    }

    /**
     * acceptSpecific returns true, so every stanza the filter treats as a Message is passed to
     * imStanzaListener.
     */
    private final StanzaFilter packetFilter = new FlexibleStanzaTypeFilter<Message>() {

        @Override
        protected boolean acceptSpecific(Message packet) {
            return true;
        }
    };

    /**
     * Registered as a synchronous listener, so it runs on the connection's stanza-processing path.
     * The cast to Message relies on packetFilter admitting only Message stanzas. Stanzas are
     * routed by type: send_result goes to sendNotifyMessage, input_state goes to
     * receiveTypingMessage, and every other type goes to receiveNotifyMessage.
     */
    StanzaListener imStanzaListener = new StanzaListener() {

        @Override
        public void processPacket(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
            logger.e("imlib imStanzaListener receive:");
            if (packet != null) {
                Message message = (Message) packet;
                logger.e("imlib imStanzaListener receive:" + message.getBody());
                if (message.getType() == Message.Type.send_result) {
                    sendNotifyMessage((Message) packet);

                } else if (message.getType() == Message.Type.input_state) {
                    receiveTypingMessage((Message) packet);

                } else {
                    receiveNotifyMessage((Message) packet);
                }
            }
        }
    };

    /**
     * Clears isNormalDisconnect and builds the connection only if none exists, so the username and
     * password are used only on the first call after start or reset; later calls reuse the
     * existing configuration. The result comes from MonitorManager.connectServerSync.
     */
    public boolean xmppLogin(String username, String password) {
        isNormalDisconnect = false;

        if (mXMPPConnection == null) {
            initXMPPConnection(username, password);
        }

        if (mXMPPConnection == null) {
            return false;
        }

        logger.d("enter loginSync method; " + "isconnected = " + mXMPPConnection.isConnected() + "; authenticated = "
                + mXMPPConnection.isAuthenticated());
        logger.d("enter loginSync method; username = " + username);

        boolean isSuccess = MonitorManager.getInstanceFor(mXMPPConnection).connectServerSync();
        return isSuccess;
    }

    /**
     * Maps connection callbacks to the status codes used by notifyConnectionStatus: connected is
     * 7, closed is 1, closed on error is 2, reconnecting is 3, reconnected is 4 and reconnect
     * failed is 5. The authenticated callback posts nothing.
     */
    ConnectionListener imConnectionListener = new ConnectionListener() {
        @Override
        public void connected(XMPPConnection connection) {
            notifyConnectionStatus(7);
        }

        @Override
        public void authenticated(XMPPConnection connection, boolean resumed) {
        }

        @Override
        public void connectionClosed() {
            notifyConnectionStatus(1);
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            notifyConnectionStatus(2);
        }

        @Override
        public void reconnectionSuccessful() {
            notifyConnectionStatus(4);
        }

        @Override
        public void reconnectingIn(int seconds) {
            notifyConnectionStatus(3);
        }

        @Override
        public void reconnectionFailed(Exception e) {
            notifyConnectionStatus(5);
        }
    };

    public void checkConnection() {
        logger.d("checkConnection");
        if (mXMPPConnection != null) {
            // Does nothing before the connection has been built; otherwise MonitorManager checks
            // the link.
            MonitorManager.getInstanceFor(mXMPPConnection).verifyConnection();
        }
    }

    public boolean disconnect() {

        logger.d("disconnect");
        // Both flags are set before the connection is closed, so the close callbacks and later
        // broadcasts do not start a reconnect. The connection object is kept, so a later xmppLogin
        // reuses it. The method always returns true.
        XMPPTCPConnectionConfiguration.isNeedReConnect = false;
        isNormalDisconnect = true;
        if (mXMPPConnection != null && mXMPPConnection.isConnected())
            mXMPPConnection.disconnect();

        return true;
    }

    public boolean isConnected() {
        logger.d("isConnected");
        // Counts as connected only when the socket is up and the session is authenticated;
        // isInited, in contrast, only checks that the connection object exists.
        return (mXMPPConnection != null && mXMPPConnection.isConnected() && mXMPPConnection.isAuthenticated());
    }

    public boolean isInited() {
        logger.d("isInited");
        return (mXMPPConnection != null);
    }

    /**
     * Handles a send_result stanza. Its stanza id is matched to a pending IMMessage, which is
     * removed from the map. No chattype in the body means ERROR; an error value of 0 or 3 means
     * SENT, with tid as the server message id; any other value, or a missing error field (default
     * -1), means ERROR. A non-zero create_time overwrites both the sent and received times. Then
     * the ack event fires.
     */
    private void sendNotifyMessage(Message message) {
        try {
            if (message != null) {

                String localID = message.getStanzaId();

                if (TextUtils.isEmpty(localID)) {
                    logger.d("TCP-notifyMessage-" + message.getBody());
                } else {
                    // Because the entry is removed here, a later exception in this method (bad
                    // JSON, or a non-numeric create_time) is swallowed with no ack event, and the
                    // message can no longer be matched.
                    IMMessage ctChatMessage = getSendedCTChatMessage(localID);
                    if (ctChatMessage != null) {
                        String body = message.getBody();

                        JSONObject jsonObject = new JSONObject(body);
                        String chatType = jsonObject.optString("chattype", "");

                        if (TextUtils.isEmpty(chatType)) {
                            ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                        } else {
                            int errorCode = jsonObject.optInt("error", -1);
                            String msgId = jsonObject.optString("tid", "");
                            // optString also turns a numeric JSON value into its text, so
                            // create_time works as either a string or a number. For example,
                            // {"chattype":"chat","error":3,"tid":"T1","create_time":"1700"} gives
                            // SENT, message id T1, and sent and received times of 1700.
                            Long ts = Long.parseLong(jsonObject.optString("create_time", "0"));
                            if (ts != 0) {
                                ctChatMessage.setSentTime(ts);
                                ctChatMessage.setReceivedTime(ts);
                            }

                            if (errorCode == 0 || errorCode == 3) {
                                ctChatMessage.setMessageId(msgId);
                                ctChatMessage.setSendStatus(MessageSendStatus.SENT);
                            } else {
                                ctChatMessage.setSendStatus(MessageSendStatus.ERROR);
                            }
                        }
                        IMChatManager.instance().triggerSendMessageAckEvent(ctChatMessage);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    // 接收到输入状态信息
    private void receiveTypingMessage(Message message) {
        // The partner is the bare name of the sender. A missing "status" field reads as 0 through
        // optInt. Parse errors and a null sender are caught and logged, so no typing event fires.
        if (message != null) {
            try {
                String paternerJid = XmppUtil.parseBareName(message.getFrom().toString());
                JSONObject messageInfo = new JSONObject(message.getBody());
                int status = messageInfo.optInt("status");
                IMChatManager.instance().triggerTypingMessageReceiveEvent(status, paternerJid);

                Map<String, String> ubtMap = new HashMap<>();
                ubtMap.put("body", message.getBody());
                CtripActionLogUtil.logMonitor("o_imtcp_typing_message", 0d, ubtMap);

            } catch (Exception e) {
                logger.d("receiveException : " + (e != null ? e.getMessage() : ""));
            }
        }
    }

    /**
     * Drops error stanzas, empty or listed biz types, and stanzas whose recipient is not the
     * current account (compared ignoring case). A sender JID with a resource is read with
     * parseGroupChatSender, and one without uses the bare name. These steps run outside the try
     * block, so an exception in them reaches processPacket.
     */
    private void receiveNotifyMessage(Message message) {

        if (message != null) {
            String msgType = message.getMsgType();

            if (message.getType() == Message.Type.error)
                return;

            String bizType = message.getBizType();

            if (TextUtils.isEmpty(bizType) || msgNoNeedToInsert.contains(bizType)) {
                return;
            }

            String msgFrom;
            String toUser = XmppUtil.parseBareName(message.getTo().toString());

            if (message.getFrom().hasResource()) {
                msgFrom = XmppUtil.parseGroupChatSender(message.getFrom().toString());
            } else {
                msgFrom = XmppUtil.parseBareName(message.getFrom().toString());
            }

            String current = IMSDK.getService(IMLoginService.class).currentAccount();

            if (!toUser.equalsIgnoreCase(current))
                return;

            try {
                // msgType 1009 with a body is handled as a revoke: the body's messageId is looked
                // up in the local store. If that message exists and has not been removed, the
                // revoke event fires along with a change event for its conversation; otherwise the
                // stanza is ignored. A null msgType throws here and is caught below.
                if (msgType.equalsIgnoreCase("1009") && !TextUtils.isEmpty(message.getBody())) {
                    String body = message.getBody();

                    JSONObject jsonObject = new JSONObject(body);
                    String optMsgID = jsonObject.optString("messageId");

                    CTChatMessageDbStore chatMessageDbStore = CTChatMessageDbStore.instance();
                    IMMessage orgMsg = chatMessageDbStore.messageForId(optMsgID);

                    if (null != orgMsg) {

                        IMRevokeMessageNotification revokeNotify = new IMRevokeMessageNotification(message, orgMsg);

                        if (!chatMessageDbStore.isMessageHasRemoved(optMsgID)) {
                            IMChatManager.instance().triggerMessageRevoke(revokeNotify);
                            ArrayList<IMConversation> conversationInfos = new ArrayList<IMConversation>();
                            conversationInfos.add(revokeNotify.conversation);
                            IMConversationManager.instance().triggerConversationChangeEvent(conversationInfos);
                        }
                    }
                } else {
                    // Returns null for a stanza id already in the store, so a message delivered
                    // twice raises only one receive event.
                    IMMessage chatMessage = toChatMessageFromMessage(msgFrom, toUser, message);
                    if (null != chatMessage) {
                        IMChatManager.instance().triggerMessageReceiveEvent(chatMessage);
                    }
                }
            } catch (Exception e) {
                logger.d("receiveException : " + (e != null ? e.getMessage() : ""));
            }
        }
    }

    /**
     * Remove-and-return lookup: each local id yields its IMMessage at most once, so a repeated
     * send_result for the same id finds nothing.
     */
    private IMMessage getSendedCTChatMessage(String localId) {
        IMMessage ctChatMessage = null;
        if (sendMessageMap.containsKey(localId)) {
            ctChatMessage = sendMessageMap.get(localId);
            sendMessageMap.remove(localId);
        }
        return ctChatMessage;
    }

    /**
     * Turns the listener's integer codes into IMConnectionEvent events; code 6 maps to a connect
     * failure, and any code outside 1 to 7 is ignored.
     */
    private void notifyConnectionStatus(int status) {
        switch (status) {
        case 1:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_DISCONNECT);
            break;
        case 2:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.MSG_SERVER_ERR);
            break;
        case 3:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER);
            break;
        case 4:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_SUCCESS);
            break;
        case 5:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.RECONNECTING_MSG_SERVER_FAILED);
            break;
        case 6:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_FAILED);
            break;
        case 7:
            IMConnectManager.instance().triggerConnectionEvent(IMConnectionEvent.Event.CONNECT_MSG_SERVER_SUCCESS);
            break;
        }
    }

    /**
     * Converts an incoming stanza into an IMMessage. It returns null if the stanza id is already
     * stored. A missing local id becomes "-1", and a missing create_time becomes 0 for both sent
     * and received times. The partner is always the bare sender name.
     */
    private IMMessage toChatMessageFromMessage(String msgFrom, String msgTo, Message message) {
        String messageId = message.getStanzaId();

        CTChatMessageDbStore chatMessageDbStore = CTChatMessageDbStore.instance();
        if (null != chatMessageDbStore.messageForId(messageId))
            return null;

        IMMessage ctChatMessage = new IMMessage();
        String sendFromUser = XmppUtil.parseBareName(message.getFrom().toString());

        ctChatMessage.setMessageId(messageId);

        String localId = message.getLocalId();

        if (TextUtils.isEmpty(localId)) {
            localId = "-1";
        }

        ctChatMessage.setLocalId(localId);

        String createTime = message.getCreateTime();

        if (createTime == null || TextUtils.isEmpty(createTime)) {
            createTime = "0";
        }

        long ts = Long.parseLong(createTime);

        ctChatMessage.setSentTime(ts);
        ctChatMessage.setReceivedTime(ts);

        // groupchat and sys_muc map to GROUP_CHAT, chat and sys_mam map to CHAT, and every other
        // type, input_state included, maps to NORMAL; the sender is msgFrom in every branch. The
        // msgType checks further down can override this type.
        if (message.getType() == Message.Type.groupchat || message.getType() == Message.Type.sys_muc) {
            ctChatMessage.setSenderJId(msgFrom);
            ctChatMessage.setConversationType(ConversationType.GROUP_CHAT);
        } else if (message.getType() == Message.Type.chat || message.getType() == Message.Type.sys_mam) {
            ctChatMessage.setSenderJId(msgFrom);
            ctChatMessage.setConversationType(ConversationType.CHAT);
        } else if (message.getType() == Message.Type.input_state) {
            //输入状态
            ctChatMessage.setSenderJId(msgFrom);
            ctChatMessage.setConversationType(ConversationType.NORMAL);
        } else {
            ctChatMessage.setSenderJId(msgFrom);
            ctChatMessage.setConversationType(ConversationType.NORMAL);
        }

        ctChatMessage.setPartnerJId(sendFromUser);
        ctChatMessage.setSendStatus(MessageSendStatus.SENT);
        ctChatMessage.setExtend("");

        // When the sender equals the recipient (ignoring case), the message is stored as sent,
        // read and played; otherwise it is received, unread and unplayed.
        if (msgFrom.equalsIgnoreCase(msgTo)) {
            ctChatMessage.setMessageDirection(MessageDirection.SEND);
            ctChatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            ctChatMessage.setPlayStatus(MessagePlayStatus.PLAY);
        } else {
            ctChatMessage.setMessageDirection(MessageDirection.RECEIVE);
            ctChatMessage.setReceivedStatus(MessageReceivedStatus.UNREAD);
            ctChatMessage.setPlayStatus(MessagePlayStatus.UNPLAY);
        }

        ctChatMessage.setThreadId(message.getThreadId());
        ctChatMessage.setBizType(message.getBizType());

        String msgType = message.getMsgType();

        IMMessageContent content = MessageUtil.getIMMessageContent(message.getBody(), msgType);

        // These msgType overrides run after the type mapping, so they win. For example, a
        // chat-type stanza with msgType 1004 ends up as GROUP_CHAT and READ. Types 1001 to 1003
        // also copy the stanza's tip into the content's default extend.
        if (("1001").equalsIgnoreCase(msgType) || ("1002").equalsIgnoreCase(msgType) || ("1003").equalsIgnoreCase(msgType)) {
            content.setDefaultExtend(message.getTip());
            ctChatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            ctChatMessage.setConversationType(ConversationType.GROUP_CHAT);
        }

        if (("1004").equalsIgnoreCase(msgType) || ("1005").equalsIgnoreCase(msgType) || ("1006").equalsIgnoreCase(msgType) || ("1022").equalsIgnoreCase(msgType)) {
            ctChatMessage.setReceivedStatus(MessageReceivedStatus.READ);
            ctChatMessage.setConversationType(ConversationType.GROUP_CHAT);
        }

        if (("1021").equalsIgnoreCase(msgType)) {
            ctChatMessage.setConversationType(ConversationType.CHAT);
        }

        ctChatMessage.setContent(content);

        // For msgType 1023 the received time is replaced by the stanza's ts value, which defaults
        // to 0 when missing; the sent time keeps create_time.
        if (("1023").equalsIgnoreCase(msgType)) {
            String timeStamp = message.getTs();

            if (timeStamp == null || TextUtils.isEmpty(timeStamp)) {
                timeStamp = "0";
            }

            long messageTs = Long.parseLong(timeStamp);
            ctChatMessage.setReceivedTime(messageTs);
        }

        return ctChatMessage;
    }

    /**
     * Writes two log records for a message: a monitor event tagged with pushType, and a trace JSON
     * with user info and the receive time. Any exception is swallowed, so logging never reaches
     * the caller.
     */
    private void writeLogIM(IMMessage imMessage, int pushType) {
        try {
            Map<String, String> notifyMap = new HashMap<String, String>();

            notifyMap.put("msgId", imMessage.getMessageId());
            notifyMap.put("msgType", "" + MessageUtil.stringVaueOfMsgType(imMessage));
            notifyMap.put("receiveType", imMessage.getConversationType() == ConversationType.CHAT ? "chat" : "groupchat");
            notifyMap.put("msgState", "" + pushType);
            // The interval is the delay in seconds since the received time; a message received
            // 2500 ms earlier logs 2.5.
            CtripActionLogUtil.logMonitor("o_im_notify", (System.currentTimeMillis() - imMessage.getReceivedTime()) / 1000.0, notifyMap);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userinfo", CTChatLogWriteUtil.logUserInfo());
            jsonObject.put("msgId", imMessage.getMessageId());
            jsonObject.put("msgType", MessageUtil.stringVaueOfMsgType(imMessage));
            jsonObject.put("receiveTime", CTChatLogWriteUtil.getCurTime());
            jsonObject.put("pushType", pushType);
            CtripActionLogUtil.logTrace("im_native_tcpreceivemassege", jsonObject.toString());
        } catch (Exception e) {
        }
    }

}
