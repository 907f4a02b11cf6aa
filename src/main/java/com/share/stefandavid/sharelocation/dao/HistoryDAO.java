/*
 * Reads, inserts and deletes rows of the locations table through the helper passed in, converting
 * between rows and History objects. Each method fetches the database from the helper on every call
 * instead of holding a reference to it.
 */
package com.share.stefandavid.sharelocation.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.share.stefandavid.sharelocation.DBManager.DBManager;
import com.share.stefandavid.sharelocation.model.History;

import java.util.ArrayList;
import java.util.List;

public class HistoryDAO {

    private static final String locations="locations";
    private DBManager dbManager;


    public HistoryDAO(DBManager dbManager){
        this.dbManager=dbManager;
    }

    public void addHistory(History history){
        SQLiteDatabase database = dbManager.getWritableDatabase();
        ContentValues cv= new ContentValues();

        cv.put("date",history.getCurrentDate());
        cv.put("location",history.getLocation());

        // id is left out so that SQLite assigns the next autoincrement value, and the row id that
        // insert returns is ignored.
        database.insert(locations,null,cv);
    }

    public void deleteHistory(History history){
        SQLiteDatabase database = dbManager.getWritableDatabase();
        // Matches on id only, bound as a string argument, so an id with no matching row deletes
        // nothing.
        database.delete(locations, "id=?", new String[]{history.getId()+""});
    }

    public List<History> getHistory(){
        List<History> historyList = new ArrayList<>();

        SQLiteDatabase database = dbManager.getReadableDatabase();
        // SELECT * returns columns in table order, so indexes 0, 1 and 2 map to id, date and
        // location.
        Cursor cursor = database.rawQuery("SELECT * FROM " + locations, null);
        // On an empty table moveToFirst returns false, and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                History history = new History();
                history.setId(cursor.getInt(0));
                history.setCurrentDate(cursor.getString(1));
                history.setLocation(cursor.getString(2));
                historyList.add(history);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return historyList;
    }

}
