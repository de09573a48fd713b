/*
 * Robolectric tests check SearchHistoryDao on a real SQLite database. Each stored search key
 * carries an owner sid. Listing reads the current driver from the SPUtil "driverId" preference at
 * call time, so changing that preference changes what the same DAO lists.
 */
package com.garsafen.driver.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garsafen.driver.bean.SearchBean;
import com.garsafen.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history kept in SQLite for the driver search of the dispatch screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {
    private Context ctx;
    private SearchHistoryDao dao;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // One DAO serves a whole test; the listed owner follows the preference, not the instance.
        dao = new SearchHistoryDao(ctx);
        // Driver 1001 is current unless a test changes it.
        SPUtil.saveString(ctx, "driverId", "1001");
    }

    private static SearchBean bean(String sid, String skey) {
        SearchBean b = new SearchBean();
        b.setSid(sid);
        b.setSkey(skey);
        return b;
    }

    /**
     * The stored keys in the order getAllHistory returns them.
     */
    private List<String> keys() {
        List<String> out = new ArrayList<>();
        for (SearchBean b : dao.getAllHistory(ctx)) out.add(b.getSkey());
        return out;
    }

    @Test
    public void listsTheCurrentDriversKeysNewestFirst() {
        dao.addHistory(bean("1001", "Li"));
        dao.addHistory(bean("1002", "Chen"));
        dao.addHistory(bean("1001", "Wang"));
        // Newest first, and 1002's key is left out for driver 1001.
        assertEquals(List.of("Wang", "Li"), keys());
        SPUtil.saveString(ctx, "driverId", "1002");
        // Changing the preference alone switches the listing to 1002's key.
        assertEquals(List.of("Chen"), keys());
    }

    @Test
    public void aKeyIsStoredOncePerDriver() {
        dao.addHistory(bean("1001", "Li"));
        // Adding the same key again for the same driver doesn't add a second row.
        dao.addHistory(bean("1001", "Li"));
        dao.addHistory(bean("1002", "Li"));
        // getSearchBean returns true for a stored owner and key pair; the same key is kept
        // separately for 1002.
        assertTrue(dao.getSearchBean(bean("1002", "Li")));
        assertEquals(List.of("Li"), keys());
        SPUtil.saveString(ctx, "driverId", "1002");
        assertEquals(List.of("Li"), keys());
    }

    @Test
    public void rowsWithoutAnOwnerAreNotListed() {
        SQLiteDatabase db = new DriverDBHelper(ctx).getWritableDatabase();
        ContentValues v = new ContentValues();
        v.put("skey", "Zhao");
        // A row inserted without an owner, into the table under its stored name.
        db.insert("serach_history", null, v);
        db.close();
        dao.addHistory(bean("1001", "Sun"));
        // The ownerless row is left out; only 1001's key is listed.
        assertEquals(List.of("Sun"), keys());
    }
}
