/*
 * Maps Message entities to rows of the MESSAGE SQLite table for AbstractDao, which owns the
 * statements, cursors and identity scope and calls back into these methods. The Properties
 * ordinals, the column order in createTable, the bind indices in both bindValues overloads and the
 * cursor offsets in readKey and both readEntity methods all describe the same 19-column layout, so
 * they must change together. A write runs bindValues, then the insert, then updateKeyAfterInsert,
 * which copies the new row id back. Reads go through readEntity, or through readKey for key
 * lookups. Nullable object fields become SQL NULL, while primitive fields sit in NOT NULL columns.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.sdk.db.entity.Message;

/**
 * DAO for table "MESSAGE", in the form greenDAO generates.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * createTable and dropTable spell out this same name in their SQL strings rather than using
     * this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is the column's position in createTable, the cursor column offset + n in
         * readEntity, and bind index n + 1 in bindValues. For example, MsgBody has ordinal 5, is
         * bound at index 6 and is read from offset + 5. Only Id is flagged as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property MessageID = new Property(2, String.class, "messageID", false, "MESSAGE_ID");
        public final static Property LocalID = new Property(3, String.class, "localID", false, "LOCAL_ID");
        public final static Property MsgType = new Property(4, String.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgBody = new Property(5, String.class, "msgBody", false, "MSG_BODY");
        public final static Property MsgFrom = new Property(6, String.class, "msgFrom", false, "MSG_FROM");
        public final static Property MsgTo = new Property(7, String.class, "msgTo", false, "MSG_TO");
        public final static Property ThreadID = new Property(8, String.class, "threadID", false, "THREAD_ID");
        /**
         * From here through BizType the Java types are primitive, so these columns are NOT NULL in
         * createTable, are always bound, and are read without an isNull check.
         */
        public final static Property Timestamp = new Property(9, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property Status = new Property(10, int.class, "status", false, "STATUS");
        public final static Property IoType = new Property(11, int.class, "ioType", false, "IO_TYPE");
        public final static Property IsRead = new Property(12, int.class, "isRead", false, "IS_READ");
        public final static Property DelFlag = new Property(13, int.class, "delFlag", false, "DEL_FLAG");
        public final static Property NeedSync = new Property(14, int.class, "needSync", false, "NEED_SYNC");
        public final static Property ReceiptStatus = new Property(15, int.class, "receiptStatus", false, "RECEIPT_STATUS");
        public final static Property ReceiptTime = new Property(16, long.class, "receiptTime", false, "RECEIPT_TIME");
        public final static Property BizType = new Property(17, int.class, "bizType", false, "BIZ_TYPE");
        /**
         * This is the last ordinal, 18. A new column goes after it and must also be added to
         * createTable, both bindValues overloads, both readEntity methods and the Message
         * constructor call.
         */
        public final static Property MediaOriginPath = new Property(18, String.class, "mediaOriginPath", false, "MEDIA_ORIGIN_PATH");
    }


    public MessageDao(DaoConfig config) {
        super(config);
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false no clause is added, so calling this on a database that already
        // holds MESSAGE makes SQLite report an error instead of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The _id column is INTEGER PRIMARY KEY, so it is SQLite's rowid. AUTOINCREMENT means a
        // row inserted with a NULL id gets a value larger than any id the table has ever used,
        // never a reused one.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationID
                "\"MESSAGE_ID\" TEXT," + // 2: messageID
                "\"LOCAL_ID\" TEXT," + // 3: localID
                "\"MSG_TYPE\" TEXT," + // 4: msgType
                "\"MSG_BODY\" TEXT," + // 5: msgBody
                "\"MSG_FROM\" TEXT," + // 6: msgFrom
                "\"MSG_TO\" TEXT," + // 7: msgTo
                "\"THREAD_ID\" TEXT," + // 8: threadID
                "\"TIMESTAMP\" INTEGER NOT NULL," + // 9: timestamp
                "\"STATUS\" INTEGER NOT NULL," + // 10: status
                "\"IO_TYPE\" INTEGER NOT NULL," + // 11: ioType
                "\"IS_READ\" INTEGER NOT NULL," + // 12: isRead
                "\"DEL_FLAG\" INTEGER NOT NULL," + // 13: delFlag
                "\"NEED_SYNC\" INTEGER NOT NULL," + // 14: needSync
                "\"RECEIPT_STATUS\" INTEGER NOT NULL," + // 15: receiptStatus
                "\"RECEIPT_TIME\" INTEGER NOT NULL," + // 16: receiptTime
                "\"BIZ_TYPE\" INTEGER NOT NULL," + // 17: bizType
                "\"MEDIA_ORIGIN_PATH\" TEXT);"); // 18: mediaOriginPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails; all MESSAGE rows are lost
        // either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement from the entity, one parameter per column at index
     * ordinal + 1. AbstractDao calls either this overload or the SQLiteStatement one depending on
     * the database it wraps, so the two must bind the same values at the same indices.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Statements are reused across entities, so without clearing, a null field here would keep
        // the previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the row is inserted with NULL and SQLite picks the id; a
        // non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        // Null strings are skipped rather than bound, which after clearBindings stores SQL NULL.
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }

        String localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindString(4, localID);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }

        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(6, msgBody);
        }

        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(7, msgFrom);
        }

        String msgTo = entity.getMsgTo();
        if (msgTo != null) {
            stmt.bindString(8, msgTo);
        }

        String threadID = entity.getThreadID();
        if (threadID != null) {
            stmt.bindString(9, threadID);
        }
        // Primitive getters cannot return null, so these nine values are bound unconditionally;
        // the int values are widened to long for bindLong.
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getIoType());
        stmt.bindLong(13, entity.getIsRead());
        stmt.bindLong(14, entity.getDelFlag());
        stmt.bindLong(15, entity.getNeedSync());
        stmt.bindLong(16, entity.getReceiptStatus());
        stmt.bindLong(17, entity.getReceiptTime());
        stmt.bindLong(18, entity.getBizType());

        String mediaOriginPath = entity.getMediaOriginPath();
        if (mediaOriginPath != null) {
            stmt.bindString(19, mediaOriginPath);
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, written against the platform
     * statement; keep the two in step when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String messageID = entity.getMessageID();
        if (messageID != null) {
            stmt.bindString(3, messageID);
        }

        String localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindString(4, localID);
        }

        String msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindString(5, msgType);
        }

        String msgBody = entity.getMsgBody();
        if (msgBody != null) {
            stmt.bindString(6, msgBody);
        }

        String msgFrom = entity.getMsgFrom();
        if (msgFrom != null) {
            stmt.bindString(7, msgFrom);
        }

        String msgTo = entity.getMsgTo();
        if (msgTo != null) {
            stmt.bindString(8, msgTo);
        }

        String threadID = entity.getThreadID();
        if (threadID != null) {
            stmt.bindString(9, threadID);
        }
        stmt.bindLong(10, entity.getTimestamp());
        stmt.bindLong(11, entity.getStatus());
        stmt.bindLong(12, entity.getIoType());
        stmt.bindLong(13, entity.getIsRead());
        stmt.bindLong(14, entity.getDelFlag());
        stmt.bindLong(15, entity.getNeedSync());
        stmt.bindLong(16, entity.getReceiptStatus());
        stmt.bindLong(17, entity.getReceiptTime());
        stmt.bindLong(18, entity.getBizType());

        String mediaOriginPath = entity.getMediaOriginPath();
        if (mediaOriginPath != null) {
            stmt.bindString(19, mediaOriginPath);
        }
    }

    /**
     * Reads only the key column at offset, without building an entity, and returns null when _id
     * is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a fresh Message from the row starting at column offset. The offset is 0 for a plain
     * query and larger when MESSAGE's columns come after other columns in the same result row.
     */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order and must match the order of Message's constructor
        // parameters. The id and text columns map NULL to null, while the NOT NULL numeric columns
        // are read directly with getLong or getInt.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // messageID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localID
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // msgBody
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // msgFrom
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // msgTo
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // threadID
            cursor.getLong(offset + 9), // timestamp
            cursor.getInt(offset + 10), // status
            cursor.getInt(offset + 11), // ioType
            cursor.getInt(offset + 12), // isRead
            cursor.getInt(offset + 13), // delFlag
            cursor.getInt(offset + 14), // needSync
            cursor.getInt(offset + 15), // receiptStatus
            cursor.getLong(offset + 16), // receiptTime
            cursor.getInt(offset + 17), // bizType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // mediaOriginPath
        );
        return entity;
    }

    /**
     * Overwrites an existing Message with the row instead of allocating a new one, so references
     * already held to that object see the stored values.
     */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Every setter runs, including for NULL columns, so no field keeps a value from before the
        // read.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageID(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMsgFrom(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMsgTo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setThreadID(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTimestamp(cursor.getLong(offset + 9));
        entity.setStatus(cursor.getInt(offset + 10));
        entity.setIoType(cursor.getInt(offset + 11));
        entity.setIsRead(cursor.getInt(offset + 12));
        entity.setDelFlag(cursor.getInt(offset + 13));
        entity.setNeedSync(cursor.getInt(offset + 14));
        entity.setReceiptStatus(cursor.getInt(offset + 15));
        entity.setReceiptTime(cursor.getLong(offset + 16));
        entity.setBizType(cursor.getInt(offset + 17));
        entity.setMediaOriginPath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    /**
     * Called after an insert with the row id SQLite returned. For example, a Message inserted with
     * a null id that SQLite stores as row 42 gets setId(42), and 42 is returned as the key.
     * Because _id aliases the rowid, an explicit id comes back unchanged.
     */
    @Override
    protected final Long updateKeyAfterInsert(Message entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(Message entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * AbstractDao's save uses this to choose update over insert. Unlike getKey, it dereferences
     * entity directly, so a null argument throws NullPointerException.
     */
    @Override
    public boolean hasKey(Message entity) {
        return entity.getId() != null;
    }

    /**
     * The answer is fixed for the type; nothing about a particular entity is consulted.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
