/*
 * Converts Conversation objects to rows of the CONVERSATION table and back, for the greenDAO base
 * class that runs inserts, updates, queries and deletes. Properties fixes each field's ordinal and
 * column name. createTable lays the columns out in that same order, both bindValues overloads bind
 * field N to statement parameter N+1, and both readEntity overloads read field N from cursor
 * column offset+N. A column change therefore has to be made in all of these places together, or
 * values land in the wrong column. SQLite assigns the row id on insert, and that id is written
 * back into the entity and used as its key afterwards.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.sdk.db.entity.Conversation;

/**
 * DAO for table "CONVERSATION", in the form greenDAO generates.
 */
public class ConversationDao extends AbstractDao<Conversation, Long> {

    /**
     * Must equal the table name written literally in createTable and dropTable, which do not read
     * this constant.
     */
    public static final String TABLENAME = "CONVERSATION";

    /**
     * Properties of entity Conversation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes _id the key column. The ordinal is also what
         * readEntity adds to the cursor offset, and it is one less than the bind index used in
         * bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConversationID = new Property(1, String.class, "conversationID", false, "CONVERSATION_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * Primitive int fields such as bizType and isBlock map to NOT NULL INTEGER columns. The
         * String fields map to TEXT columns that accept NULL.
         */
        public final static Property BizType = new Property(3, int.class, "bizType", false, "BIZ_TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property AvatarUrl = new Property(5, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property OwnerId = new Property(6, String.class, "ownerId", false, "OWNER_ID");
        public final static Property IsBlock = new Property(7, int.class, "isBlock", false, "IS_BLOCK");
        public final static Property TopAtTime = new Property(8, String.class, "topAtTime", false, "TOP_AT_TIME");
        public final static Property CreateTime = new Property(9, String.class, "createTime", false, "CREATE_TIME");
        public final static Property LastActivityTime = new Property(10, String.class, "lastActivityTime", false, "LAST_ACTIVITY_TIME");
        public final static Property ThreadId = new Property(11, String.class, "threadId", false, "THREAD_ID");
    }


    public ConversationDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoConfig carries the table and column metadata. This overload also ties the DAO to a
     * DaoSession, so the base class can attach entities to that session.
     */
    public ConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, the IF NOT EXISTS clause makes a second call on a database that already has
        // the table do nothing. With false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is AUTOINCREMENT, an insert that leaves _id NULL gets a new row id, and
        // SQLite does not hand out an id again after its row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"CONVERSATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONVERSATION_ID\" TEXT," + // 1: conversationID
                "\"TYPE\" TEXT," + // 2: type
                "\"BIZ_TYPE\" INTEGER NOT NULL," + // 3: bizType
                "\"TITLE\" TEXT," + // 4: title
                "\"AVATAR_URL\" TEXT," + // 5: avatarUrl
                "\"OWNER_ID\" TEXT," + // 6: ownerId
                "\"IS_BLOCK\" INTEGER NOT NULL," + // 7: isBlock
                "\"TOP_AT_TIME\" TEXT," + // 8: topAtTime
                "\"CREATE_TIME\" TEXT," + // 9: createTime
                "\"LAST_ACTIVITY_TIME\" TEXT," + // 10: lastActivityTime
                "\"THREAD_ID\" TEXT);"); // 11: threadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, execSQL fails if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONVERSATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // The same compiled statement is reused for many entities, so earlier bindings are cleared
        // first. A parameter skipped below because its field is null then stays NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // bizType is a primitive int, so it is bound on every call and is never NULL, which
        // matches its NOT NULL column.
        stmt.bindLong(4, entity.getBizType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
        stmt.bindLong(8, entity.getIsBlock());

        String topAtTime = entity.getTopAtTime();
        if (topAtTime != null) {
            stmt.bindString(9, topAtTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }

        String lastActivityTime = entity.getLastActivityTime();
        if (lastActivityTime != null) {
            stmt.bindString(11, lastActivityTime);
        }

        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(12, threadId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        // Binds exactly as the DatabaseStatement overload does, but on a raw Android statement.
        // Both overloads have to keep the same parameter indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String conversationID = entity.getConversationID();
        if (conversationID != null) {
            stmt.bindString(2, conversationID);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getBizType());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }

        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(6, avatarUrl);
        }

        String ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindString(7, ownerId);
        }
        stmt.bindLong(8, entity.getIsBlock());

        String topAtTime = entity.getTopAtTime();
        if (topAtTime != null) {
            stmt.bindString(9, topAtTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(10, createTime);
        }

        String lastActivityTime = entity.getLastActivityTime();
        if (lastActivityTime != null) {
            stmt.bindString(11, lastActivityTime);
        }

        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(12, threadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, without building an entity. A NULL in that column
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // offset is the cursor position of the id column, so rows where other columns come first
        // still map correctly. For example, with offset 3, conversationID is read from column 4
        // and threadId from column 14. Nullable columns are checked with isNull first because
        // getString or getLong on a NULL would not return null. The int columns skip that check
        // since they are NOT NULL.
        Conversation entity = new Conversation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // conversationID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getInt(offset + 3), // bizType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // avatarUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ownerId
            cursor.getInt(offset + 7), // isBlock
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // topAtTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createTime
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // lastActivityTime
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // threadId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refills an existing instance in place instead of building a new one, reading the same
        // column positions as the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConversationID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBizType(cursor.getInt(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAvatarUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOwnerId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIsBlock(cursor.getInt(offset + 7));
        entity.setTopAtTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLastActivityTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setThreadId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // Stores the row id that SQLite returned in the entity, so a later update or delete
        // through this object targets the inserted row. For example, an insert that returns 42
        // leaves getId() at 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Conversation entity) {
        // Expects a non-null entity. Returns true once an id is present, whether the caller set it
        // or an insert wrote it back.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
