/*
 * Checks that the shared database manager hands out one connection for repeated opens and closes
 * it only once every open has been matched by a close.
 */
package com.hs.imlibrary.DBManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import com.selbelio.mobileoa.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Android host, the app's resources and the IM library's shared database connection. */
@RunWith(RobolectricTestRunner.class)
public class DBOpenManagerTest {

    @Test
    public void sharedConnectionOpensOnceAndClosesAtZero() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms the app's own string resources resolve in this test environment.
        assertEquals("移动办公", context.getString(R.string.app_name));
        // The singleton must be initialized with a helper before getInstance is used.
        DBOpenManager.initializeInstance(new BaseSQLiteOpenHelper(context, "test.db", null, 1));
        DBOpenManager manager = DBOpenManager.getInstance();

        SQLiteDatabase db = manager.openDatabase();
        assertSame(db, manager.openDatabase());
        db.execSQL("CREATE TABLE t (a TEXT)");
        db.execSQL("INSERT INTO t VALUES ('x')");
        try (Cursor c = db.rawQuery("SELECT a FROM t", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("x", c.getString(0));
        }
        // Two opens need two closes: after the first the connection stays open, and after the
        // second it is closed.
        manager.closeDatabase();
        assertTrue(db.isOpen());
        manager.closeDatabase();
        assertFalse(db.isOpen());
    }
}
