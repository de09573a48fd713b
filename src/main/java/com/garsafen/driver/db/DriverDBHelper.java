/*
 * Creates the local SQLite database "driver" at version 1 with one table, serach_history, which
 * SearchHistoryDao reads and writes.
 */
package com.garsafen.driver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DriverDBHelper extends SQLiteOpenHelper{

    //数据库名称，版本号
    public DriverDBHelper(Context context) {
        super(context, "driver", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: SearchHistoryDao reads sid and skey by position, as columns 1 and
        // 2.
        db.execSQL("create table serach_history(_id integer primary key autoincrement," +
                "sid varchar(30)," +
                "skey varchar(30))"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
