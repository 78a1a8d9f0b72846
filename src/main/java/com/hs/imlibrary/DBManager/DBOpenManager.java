/*
 * Shares one writable SQLiteDatabase among all DAOs and counts opens to decide when to really
 * close it. initializeInstance must run first, which DaoFactory.init does, otherwise getInstance
 * throws. Each openDatabase increments the count and each closeDatabase decrements it. The
 * connection closes only when the count returns to zero, so every open must be paired with one
 * close.
 */
package com.hs.imlibrary.DBManager;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DBOpenManager implements IopenMmanager {

    private static DBOpenManager instance;
    /**
     * Set only by the first initializeInstance call; later calls with another helper leave it
     * unchanged.
     */
    private static SQLiteOpenHelper mDatabaseHelper;
    private SQLiteDatabase mDatabase;
    private AtomicInteger mOpenCounter = new AtomicInteger();

    public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
        if (instance == null) {
            instance = new DBOpenManager();
            mDatabaseHelper = helper;
        }
    }

    public static synchronized DBOpenManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(DBOpenManager.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }

    /**
     * Every open is counted, also while the connection is open, so that a close on one thread does
     * not close the connection another thread is still using.
     */
    @Override
    public synchronized SQLiteDatabase openDatabase() {
        //判断数据库是否打开
        if (mOpenCounter.incrementAndGet() == 1 || mDatabase == null || !mDatabase.isOpen()) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    @Override
    public synchronized void closeDatabase() {
        // When the shared connection is already closed, the count is left untouched.
        if(mDatabase!=null && !mDatabase.isOpen()){
            return;
        }

        // Only the close that brings the count back to zero closes the connection; for example,
        // two opens followed by one close keep it open.
        if (mOpenCounter.decrementAndGet() == 0) {
            mDatabase.close();
        }

    }
}
