/*
 * Opens the SQLite file that holds shared-location history and, when the file is first created,
 * builds its one locations table with an auto-numbered id, a date text and a location text.
 */
package com.share.stefandavid.sharelocation.DBManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBManager extends SQLiteOpenHelper {

    private final static int VERSION=1;
    private final static String DB_NAME="locationsHistory.db";


    public DBManager(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // HistoryDAO.getHistory reads the columns by index 0, 1 and 2, so it depends on this
        // column order.
        db.execSQL("CREATE TABLE locations (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, location TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
