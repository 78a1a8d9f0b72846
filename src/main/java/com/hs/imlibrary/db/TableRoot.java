package com.hs.imlibrary.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Base of the tables kept in MyDataBase (rainbowchat.db). Each call opens the shared helper and
 * releases it again, except query, whose cursor the caller reads and closes.
 */
public abstract class TableRoot {
    protected Context context;

    public TableRoot(Context context) {
        this.context = context;
    }

    public abstract String getTableName();

    /**
     * selection may end in an "order by" clause, as SQLiteDatabase.query appends it as it is.
     */
    protected Cursor query(String[] columns, String selection) {
        return MyDataBase.open(context).getDb(false).query(getTableName(), columns, selection, null, null, null, null);
    }

    protected long insert(String table, String nullColumnHack, ContentValues values) {
        MyDataBase db = MyDataBase.open(context);
        try {
            return db.getDb(true).insert(table, nullColumnHack, values);
        } finally {
            db.close();
        }
    }

    protected long delete(String table, String whereClause) {
        MyDataBase db = MyDataBase.open(context);
        try {
            return db.getDb(true).delete(table, whereClause, null);
        } finally {
            db.close();
        }
    }
}
