/*
 * Keeps one process-wide SQLite helper for the chat database and shares it through a reference
 * count. Each open call returns the same instance and raises the count, and each close lowers it.
 * The helper is released only when the count reaches zero. The helper creates the chat_msg and
 * alarms_history tables, and on any version change it drops and recreates both.
 */
package com.hs.imlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MyDataBase {
    public static final String TAG = MyDataBase.class.getSimpleName();
    private static final String DB_NAME = "rainbowchat.db";
    private static final int DB_VERSION = 5;
    /**
     * Number of open calls not yet matched by a close; read and written only under the class lock.
     */
    private static int current = 0;
    private static MyDataBase sInstance = null;
    private DatabaseHelper mOpenHelper = null;

    private static class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.d(TAG, "Create Database.");
            createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "Upgrade Database.");
            // An upgrade keeps no data: both tables are dropped and rebuilt from scratch, whatever
            // the old and new versions are.
            dropAllTables(db, oldVersion, newVersion);
            onCreate(db);
        }

    }

    private MyDataBase(Context context) {
        mOpenHelper = new DatabaseHelper(context);
    }

    /**
     * Static synchronized, so it holds the same class lock that close takes; every open must be
     * paired with exactly one close.
     */
    public synchronized static MyDataBase open(Context context) {
        if(sInstance == null) {
            sInstance = new MyDataBase(context);
        }
        current++;
        return sInstance;
    }

    public void close() {
        synchronized (MyDataBase.class) {
        // Only the last matching close releases the helper; e.g. two opens then one close leaves
        // the count at 1 and the database open.
        if ((--current) <= 0) {
            try {
                if(sInstance != null) {
                    mOpenHelper.close();
                    sInstance = null;
                }
            }catch(Exception eee) {
                Log.w(TAG, eee);
            }finally {
                // Resets the count to zero so that extra close calls cannot drive it negative.
                current = 0;
            }
        }
        }
    }

    public SQLiteOpenHelper getSQLiteOpenHelper() {
        return mOpenHelper;
    }

    /**
     * SQLiteOpenHelper creates or upgrades the database file on the first of these calls.
     */
    public SQLiteDatabase getDb(boolean isWriteDatabase) {
        if (isWriteDatabase) {
            return mOpenHelper.getWritableDatabase();
        } else {
            return mOpenHelper.getReadableDatabase();
        }
    }

    /**
     * The version arguments are not consulted; both tables are always dropped.
     */
    public static void dropAllTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.d(TAG, "开始删除之前的数据库表结构.");
        db.execSQL("DROP TABLE IF EXISTS chat_msg");
        db.execSQL("DROP TABLE IF EXISTS alarms_history");
    }
    public static void createAllTables(SQLiteDatabase db) {
        Log.d(TAG, "新建数据库表结构.");
        db.execSQL("CREATE TABLE chat_msg ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,_uid TEXT  ,name TEXT,date TEXT,is_come_msg TEXT,finger_print_of_protocal TEXT,text TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
        db.execSQL("CREATE TABLE alarms_history ( _id INTEGER PRIMARY KEY AUTOINCREMENT,_acount_uid TEXT  ,key1 TEXT  ,key2 TEXT,key3 TEXT,message_type TEXT,title TEXT,msg_content TEXT,date TEXT,flag_num TEXT,extra_obj_json TEXT,_update_time TIMESTAMP default (datetime('now', 'localtime')))");
    }

}
