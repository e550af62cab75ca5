package org.cocos2dx.cpp;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ts.housie.Utility;

import java.io.File;

/**
 * Key/value settings kept in table usage of the game's SQLite file at dbPath (DBHelper's file).
 */
public class usageDB {
    public static String dbPath = Utility.dbPath;

    static final String CREATE_TABLE = "create table if not exists usage (key text primary key, value text not null)";

    static SQLiteDatabase open() {
        new File(dbPath).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        db.execSQL(CREATE_TABLE);
        return db;
    }

    /**
     * Returns the stored value, or the def object itself when the key has none.
     */
    public static synchronized String getValue(String key, String def) {
        SQLiteDatabase db = open();
        try (Cursor cursor = db.rawQuery("select value from usage where key=?", new String[] {key})) {
            return cursor.moveToFirst() ? cursor.getString(0) : def;
        } finally {
            db.close();
        }
    }

    public static synchronized void updateValue(String key, String value) {
        SQLiteDatabase db = open();
        try {
            db.execSQL("insert or replace into usage (key, value) values (?, ?)", new Object[] {key, value});
        } finally {
            db.close();
        }
    }
}
