/*
 * Keeps pairs of an order id and a thread id in THREAD_ID_AND_ORDER_ID, each pair in a row with
 * its own auto-assigned id. AbstractDao binds the two strings through bindValues on insert and
 * update and writes the new row id back through updateKeyAfterInsert. It rebuilds entities with
 * readKey and readEntity, all following the column order 0 to 2 declared in Properties and
 * createTable.
 */
package ctrip.android.imlib.sdk.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import ctrip.android.imlib.sdk.db.entity.ThreadIdAndOrderId;

/**
 * DAO for table "THREAD_ID_AND_ORDER_ID", in the form greenDAO generates.
 */
public class ThreadIdAndOrderIdDao extends AbstractDao<ThreadIdAndOrderId, Long> {

    public static final String TABLENAME = "THREAD_ID_AND_ORDER_ID";

    /**
     * Properties of entity ThreadIdAndOrderId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals cursor offset and bind index minus one: OrderId reads offset + 1 and
         * binds at 2, and ThreadId reads offset + 2 and binds at 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderId = new Property(1, String.class, "orderId", false, "ORDER_ID");
        public final static Property ThreadId = new Property(2, String.class, "threadId", false, "THREAD_ID");
    }


    public ThreadIdAndOrderIdDao(DaoConfig config) {
        super(config);
    }

    public ThreadIdAndOrderIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither column is NOT NULL or UNIQUE, so the same order can map to several threads, the
        // same pair can be stored twice, and either id may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"THREAD_ID_AND_ORDER_ID\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_ID\" TEXT," + // 1: orderId
                "\"THREAD_ID\" TEXT);"); // 2: threadId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THREAD_ID_AND_ORDER_ID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThreadIdAndOrderId entity) {
        // Needed because statements are reused; without it, a null orderId or threadId would
        // inherit the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // An unbound id means SQLite assigns one on insert.
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(3, threadId);
        }
    }

    /**
     * Makes the same three bindings for the platform statement; AbstractDao may pick either
     * overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThreadIdAndOrderId entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(2, orderId);
        }

        String threadId = entity.getThreadId();
        if (threadId != null) {
            stmt.bindString(3, threadId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ThreadIdAndOrderId readEntity(Cursor cursor, int offset) {
        // Builds a new entity from three columns starting at offset, turning NULL in any of them
        // into null.
        ThreadIdAndOrderId entity = new ThreadIdAndOrderId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // threadId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ThreadIdAndOrderId entity, int offset) {
        // Overwrites all three fields of an existing instance in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThreadId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(ThreadIdAndOrderId entity, long rowId) {
        // For example, an insert that SQLite stores as row 12 sets id to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ThreadIdAndOrderId entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThreadIdAndOrderId entity) {
        // Used by save to choose update when an id is present; a null entity throws, whereas
        // getKey returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
