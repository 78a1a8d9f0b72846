/*
 * Declares how a SQLiteDatabase is opened and closed.
 */
package com.hs.imlibrary.DBManager;

import android.database.sqlite.SQLiteDatabase;

public interface IopenMmanager {
    SQLiteDatabase openDatabase();

    void closeDatabase();
}
