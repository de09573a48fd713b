/*
 * Keeps a mapping between order ids and thread ids in a greenDAO ThreadIdAndOrderId table. Inserts
 * are upserts keyed by order id, so a later call for the same order replaces its thread id. The
 * two lookups translate in either direction and return an empty string when nothing matches or the
 * query fails.
 */
package ctrip.android.imlib.sdk.db.store;

import android.text.TextUtils;

import ctrip.android.imlib.sdk.db.dao.ThreadIdAndOrderIdDao;
import ctrip.android.imlib.sdk.db.entity.ThreadIdAndOrderId;

public class ThreadInAndOrderIdStore extends CTChatDbStoreTool {
    /**
     * Lazily created shared instance, guarded by the double-checked locking in instance().
     */
    private static volatile ThreadInAndOrderIdStore threadInAndOrderIdStore = null;

    public static ThreadInAndOrderIdStore instance() {
        if (threadInAndOrderIdStore == null) {
            synchronized (ThreadInAndOrderIdStore.class) {
                if (threadInAndOrderIdStore == null) {
                    threadInAndOrderIdStore = new ThreadInAndOrderIdStore();
                }
            }
        }
        return threadInAndOrderIdStore;
    }

    public void insertThreadIdAndOrderId(ThreadIdAndOrderId threadIdAndOrderId) {
        ThreadIdAndOrderIdDao readData = null;
        try {
            if (null != threadIdAndOrderId) {
                readData = getOpenReadableDb().getThreadIdAndOrderIdDao();
                ThreadIdAndOrderIdDao writeTempInfojoinDao = getOpenWritableDb().getThreadIdAndOrderIdDao();
                // Order id is the upsert key. When a row exists, its primary key is copied over so
                // update() rewrites it instead of inserting a second row for the order.
                ThreadIdAndOrderId query = readData.queryBuilder()
                        .where(ThreadIdAndOrderIdDao.Properties.OrderId.eq(threadIdAndOrderId.getOrderId())).unique();
                if (null != query) {
                    threadIdAndOrderId.setId(query.getId());
                    writeTempInfojoinDao.update(threadIdAndOrderId);
                } else {
                    writeTempInfojoinDao.insert(threadIdAndOrderId);
                }


                // The row just written is read back by order id, and its order id is printed to
                // standard output. Any exception here is caught together with the write.
                ThreadIdAndOrderId t = readData.queryBuilder()
                        .where(ThreadIdAndOrderIdDao.Properties.OrderId.eq(threadIdAndOrderId.getOrderId())).unique();
                System.out.println(t.getOrderId()+"");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getThreadByOrderId(String orderID) {
    	// An empty string, never null, is returned for a null or empty order id, a missing row or
    	// a failed query. An empty result covers all of these cases.
    	String result = "";
        ThreadIdAndOrderIdDao readData = null;
        ThreadIdAndOrderId orderIdDataBase;
        try {
        	if (orderID != null && !TextUtils.isEmpty(orderID))
        	{
        		readData = getOpenReadableDb().getThreadIdAndOrderIdDao();
        		orderIdDataBase = readData.queryBuilder().where(ThreadIdAndOrderIdDao.Properties.OrderId.eq(orderID)).unique();
        		if(null != orderIdDataBase ){
        			result = orderIdDataBase.getThreadId();
        		}
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
		return result;
	}

    public String getOrderIdByThreadId(String threadID) {
        // The result follows the same convention as getThreadByOrderId: an empty string for a
        // missing id, no match or a failed query.
        String result = "";
        ThreadIdAndOrderIdDao readData = null;
        ThreadIdAndOrderId threadIdDataBase;
        try {
            if (threadID != null && !TextUtils.isEmpty(threadID))
            {
                readData = getOpenReadableDb().getThreadIdAndOrderIdDao();
                // Matches the thread id as given or lowercased, since insertThreadIdAndOrderId stores
                // the thread id in whatever case it was given.
                threadIdDataBase = readData.queryBuilder().whereOr(ThreadIdAndOrderIdDao.Properties.ThreadId.eq(threadID), ThreadIdAndOrderIdDao.Properties.ThreadId.eq(threadID.toLowerCase())).unique();
                // If more than one row matches either form of the thread id, unique() throws and
                // the empty string is returned.
                if(null != threadIdDataBase ){
                    result = threadIdDataBase.getOrderId();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
