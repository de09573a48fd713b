/*
 * Stores search keys per driver sid in serach_history through DriverDBHelper. Every query or
 * insert opens the database and closes it before its method returns, so no connection is held
 * between calls. addHistory inserts only after hasKeyForDriver finds no row with the same skey and
 * sid. getAllHistory returns only rows whose sid equals the driverId saved through SPUtil.
 */
package com.garsafen.driver.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garsafen.driver.bean.SearchBean;
import com.garsafen.driver.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {

    private DriverDBHelper helper;
    private Context context;
    public SearchHistoryDao(Context context) {

        this.context = context;

        helper = new DriverDBHelper(context);
    }

    /**
     * 增加数据
     * @param searchBean
     */
    public void addHistory(SearchBean searchBean){
        // A key is skipped if a row already has the same skey for the same sid.
        boolean isHas = hasKeyForDriver(searchBean);
        if(!isHas) {
            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("sid", searchBean.getSid());
            values.put("skey", searchBean.getSkey());
            db.insert("serach_history", null, values);
            db.close();  //关闭
        }
    }

    /**
     * 获取所有对象
     * @return
     */
    public List<SearchBean> getAllHistory(Context context){
        List<SearchBean> ct = new ArrayList<>();
        SQLiteDatabase db = helper.getWritableDatabase();  //若数据库不存在则创建
        Cursor cursor = db.query("serach_history",null,null,null,null,null,null);  //查询
        // Walking from the last row back to the first returns the list in reverse of the cursor's
        // order.
        if(cursor.moveToLast()){
            do {
                SearchBean chatInfoBean = new SearchBean();
                // Rows with a null sid, or a sid other than the stored driverId (default empty
                // string), are skipped; the context argument is used for this lookup, not the
                // field.
                if (cursor.getString(1)!=null && cursor.getString(1).equals(SPUtil.getString(context,"driverId",""))) {
                    chatInfoBean.setSid(cursor.getString(1));
                    chatInfoBean.setSkey(cursor.getString(2));
                    ct.add(chatInfoBean);
                }
            }while (cursor.moveToPrevious());
        }
        cursor.close();   //关闭cursor
        db.close();   //关闭数据库
        return ct;
    }


    /**
     * Returns true if any row has this skey, whatever its sid, unlike hasKeyForDriver, which also
     * matches sid.
     */
    public boolean getSearchBean(SearchBean searchBean){
        boolean add = false;
        SQLiteDatabase db = helper.getWritableDatabase();  //若数据库不存在则创建
        Cursor cursor = db.query("serach_history",null,"skey=?",new String[]{searchBean.getSkey()},null,null,null);  //查询
        while (cursor.moveToNext()){
            add = true;
        }
        cursor.close();   //关闭cursor
        db.close();   //关闭数据库
        return  add;
    }

    private boolean hasKeyForDriver(SearchBean searchBean){
        boolean has = false;
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("serach_history",null,"skey=?",new String[]{searchBean.getSkey()},null,null,null);
        while (cursor.moveToNext()){
            // TextUtils.equals treats two nulls as equal, so a null sid matches a row stored with
            // a null sid.
            if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("sid")), searchBean.getSid())) {
                has = true;
            }
        }
        cursor.close();
        db.close();
        return has;
    }

}
