package ctrip.android.imlib.sdk.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import chat.Accounts;
import chat.ChatServer;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.db.store.CTChatDbStoreTool;
import ctrip.android.imlib.sdk.db.store.CTChatMessageDbStore;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMRevokeMessageNotification;
import ctrip.android.imlib.sdk.model.IMTextMessage;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sending and receiving through IMChatService, logged in to the chat server replacement. */
@RunWith(RobolectricTestRunner.class)
public class IMChatServiceTest {
    private static final String ME = "drv7001";
    private static final String CUSTOMER = "cust90001";
    private ChatServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        app = RuntimeEnvironment.getApplication();
        IMSDK.init(app, new IMSDKOptions());
        CTChatDbStoreTool.closeAll();
        final BlockingQueue<IMResultCallBack.ErrorCode> login = new LinkedBlockingQueue<>();
        String token = Accounts.issue(ME);
        IMSDK.getService(IMLoginService.class).login(new IMLoginInfo(ME, token, token), new IMResultCallBack() {
            @Override
            public void onResult(ErrorCode errorCode, Object result, Exception exception) {
                login.add(errorCode);
            }
        });
        assertEquals(IMResultCallBack.ErrorCode.SUCCESS, await(login));
        assertTrue(server.awaitOnline(ME, 10000));
    }

    /** Waits for the next item, letting the main looper run meanwhile. */
    private static <T> T await(BlockingQueue<T> q) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T t = q.poll(20, TimeUnit.MILLISECONDS);
            if (t != null) {
                return t;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test
    public void aSentTextIsAcknowledgedAndStored() throws Exception {
        final BlockingQueue<MessageSendStatus> statuses = new LinkedBlockingQueue<>();
        IMMessage msg = MessageBuilder.createTextMessage(ConversationType.CHAT, CUSTOMER, "On my way");
        IMSDK.getService(IMChatService.class).sendMessage(msg, new IMSendMessageCallBack() {
            @Override
            public void onSent(IMMessage message, MessageSendStatus status, String errorMsg) {
                statuses.add(status);
            }
        });

        assertEquals(MessageSendStatus.SENDING, await(statuses));
        assertEquals(MessageSendStatus.SENT, await(statuses));
        ChatServer.Msg onServer = server.messages().get(server.messages().size() - 1);
        assertEquals(ME, onServer.from());
        assertEquals(CUSTOMER, onServer.to());
        assertEquals("On my way", onServer.body());
        assertEquals(onServer.tid(), msg.getMessageId());
        IMMessage stored = CTChatMessageDbStore.instance().messageForLocalId(msg.getLocalId());
        assertEquals(onServer.tid(), stored.getMessageId());
        assertEquals(MessageSendStatus.SENT, stored.getSendStatus());
    }

    @Test
    public void aDeliveredMessageReachesTheListenersTheStoreAndTheBroadcast() throws Exception {
        final BlockingQueue<IMMessage> heard = new LinkedBlockingQueue<>();
        IMSDK.getService(IMChatService.class).addChatListener(new IMChatManagerListener() {
            @Override
            public void onReceiveMessage(List<IMMessage> messages) {
                heard.addAll(messages);
            }

            @Override
            public void onReceiveMessageReceipt(String conversationId, String messageId, long timeStamp) {
            }

            @Override
            public void onReceiveTypingMessage(int status, String partnerJId) {
            }

            @Override
            public void onRecvRevokeMessageNotification(IMRevokeMessageNotification notification) {
            }

            @Override
            public void onMessageSyncStatusChange(int status, boolean success) {
            }
        }, CUSTOMER);
        final BlockingQueue<Intent> broadcasts = new LinkedBlockingQueue<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter(IMSDKConfig.ACTION_CHAT_MESSAGE));

        String tid = server.deliver(CUSTOMER, ME, "1104", "0", "th1", "Where are you?");

        IMMessage got = await(heard);
        assertEquals(tid, got.getMessageId());
        assertEquals(MessageDirection.RECEIVE, got.getMessageDirection());
        assertEquals("Where are you?", ((IMTextMessage) got.getContent()).getText());
        IMMessage sent = await(broadcasts).getParcelableExtra("message");
        assertEquals(tid, sent.getMessageId());
        assertEquals(CUSTOMER, sent.getPartnerJId());
        IMMessage stored = CTChatMessageDbStore.instance().messageForId(tid);
        assertNotNull(stored);
        assertEquals("th1", stored.getThreadId());
        assertEquals(1, CTChatMessageDbStore.instance().unReadCountMessageForConversation(CUSTOMER));
        for (int i = 0; i < 100 && !server.isAcked(ME, tid); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.isAcked(ME, tid));
    }
}
