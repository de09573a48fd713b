/*
 * Checks how CTChatMessageDbStore.insertMessage matches an IMMessage to a row already stored (by
 * its local id when it has one, otherwise by its message id) and which stored columns survive the
 * update. Results are read both as raw Message rows from the DAO and through the store's own query
 * methods. setUp initialises IMSDK with the Robolectric application and calls
 * CTChatDbStoreTool.closeAll before asking for the store. The text helper builds one-text messages
 * whose sender and read state follow their direction, and rows loads every stored Message.
 */
package ctrip.android.imlib.sdk.db.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.MessageDirection;
import ctrip.android.imlib.sdk.constant.MessageReceivedStatus;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.constant.MessageStatus;
import ctrip.android.imlib.sdk.db.entity.Message;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMTextMessage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CTChatMessageDbStore's upsert rules on the real SQLite database. */
@RunWith(RobolectricTestRunner.class)
public class CTChatMessageDbStoreTest {
    private CTChatMessageDbStore store;

    @Before
    public void setUp() {
        IMSDK.init(RuntimeEnvironment.getApplication(), new IMSDKOptions());
        CTChatDbStoreTool.closeAll();
        store = CTChatMessageDbStore.instance();
    }

    private static IMMessage text(String partner, MessageDirection dir, String localId, String messageId, String text) {
        IMMessage m = IMMessage.obtain(partner, ConversationType.CHAT, IMTextMessage.obtain(text));
        m.setMessageDirection(dir);
        m.setLocalId(localId);
        m.setMessageId(messageId);
        // A sent message is from "drv1"; a received one is from the partner of the conversation.
        m.setSenderJId(dir == MessageDirection.SEND ? "drv1" : partner);
        // Sent messages are stored as READ, so only received ones count toward unread counts, as
        // the check on unReadCountMessageForConversation relies on.
        m.setReceivedStatus(dir == MessageDirection.SEND ? MessageReceivedStatus.READ : MessageReceivedStatus.UNREAD);
        m.setSentTime(1000);
        return m;
    }

    private List<Message> rows() {
        return store.getOpenReadableDb().getMessageDao().loadAll();
    }

    @Test
    public void aSentMessageIsUpdatedInPlaceByItsLocalId() {
        // "-1" is used as the absent message id: the first insert stores a SENDING row known only
        // by local id L1.
        IMMessage m = text("CUST1", MessageDirection.SEND, "L1", "-1", "hello");
        m.setSendStatus(MessageSendStatus.SENDING);
        assertTrue(store.insertMessage(m));
        m.setMessageId("T1");
        m.setSendStatus(MessageSendStatus.SENT);
        // Same local id L1, now with server id T1: the single row below shows this updated the
        // first row instead of adding one.
        assertTrue(store.insertMessage(m));

        List<Message> rows = rows();
        assertEquals(1, rows.size());
        // The partner was given as "CUST1" but is stored lowercased.
        assertEquals("cust1", rows.get(0).getConversationID());
        assertEquals("T1", rows.get(0).getMessageID());
        // The send status SENT is kept in the status column as MessageStatus.SENT's value.
        assertEquals(MessageStatus.SENT.getValue(), rows.get(0).getStatus());
        // Querying with mixed-case "Cust1" still finds the row stored as "cust1".
        IMMessage back = store.latestMessagesForConversationAndLimit("Cust1", 10).get(0);
        assertEquals("hello", ((IMTextMessage) back.getContent()).getText());
        assertEquals(MessageSendStatus.SENT, back.getSendStatus());
    }

    @Test
    public void withoutALocalIdTheMessageIdMatches_withNeitherNothingIsStored() {
        // Local ids "-1" and "" both count as absent, so the second insert matches the first by
        // message id T9 and replaces its body.
        assertTrue(store.insertMessage(text("cust1", MessageDirection.RECEIVE, "-1", "T9", "first")));
        assertTrue(store.insertMessage(text("cust1", MessageDirection.RECEIVE, "", "T9", "again")));
        // With neither id there is nothing to match or key on, so insertMessage returns false and
        // stores nothing.
        assertFalse(store.insertMessage(text("cust1", MessageDirection.RECEIVE, "-1", "-1", "no ids")));

        List<Message> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("again", rows.get(0).getMsgBody());
        // The two T9 inserts left one UNREAD received row, so the count is 1, asked for with the
        // uppercase "CUST1".
        assertEquals(1, store.unReadCountMessageForConversation("CUST1"));
    }

    @Test
    public void anUpdateKeepsTheStoredDelFlagAndNeedSync() {
        IMMessage m = text("cust1", MessageDirection.RECEIVE, "-1", "T5", "gone");
        // The true argument stores the row with delFlag 1, as the assertions below show.
        assertTrue(store.insertMessage(m, true));
        Message row = rows().get(0);
        // needSync is set straight through the DAO, outside the store, to stand for a row waiting
        // to sync.
        row.setNeedSync(1);
        store.getOpenWritableDb().getMessageDao().update(row);

        // A plain re-insert of the same message must update the row without resetting delFlag or
        // needSync.
        assertTrue(store.insertMessage(m));

        row = rows().get(0);
        assertEquals(1, row.getDelFlag());
        assertEquals(1, row.getNeedSync());
        assertTrue(store.isMessageHasRemoved("T5"));
    }
}
