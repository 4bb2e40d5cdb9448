/*
 * Stores a search history of host strings in a local SQLite table and reads it back newest first.
 * addHistory removes any earlier row for the same host before inserting, so each host appears once
 * and a repeated search moves it to the top. Both read methods order by id, descending. Every
 * method opens the database and closes it before returning.
 */
package dns.changer.dns.server.faster.internet.dnschanger.fastdns.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "whois";
    public static final int DATABASE_VERSION = 1;

    public static final String TABLE_HISTORY = "history";

    /**
     * id is an INTEGER PRIMARY KEY, so SQLite assigns it and new rows normally get a larger id
     * than existing ones, which the newest-first ordering relies on.
     */
    private static final String DB_CREATE_HISTORY =
            "CREATE TABLE " + TABLE_HISTORY + "(" +
                    "id            INTEGER PRIMARY KEY," +
                    "host          TEXT NOT NULL" +
                    ")";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_HISTORY);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public long addHistory(String host) {
        // Remove current one
        deleteHistory(host);

        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("host", host);

        // Returns the new row id, or -1 if SQLite rejected the insert.
        long id = database.insert(TABLE_HISTORY, null, values);

        database.close();

        return id;
    }

    public void deleteHistory(String host) {
        SQLiteDatabase database = this.getWritableDatabase();

        database.delete(TABLE_HISTORY, "host=?", new String[]{String.valueOf(host)});

        database.close();
    }

    public void clearHistory() {
        SQLiteDatabase database = this.getWritableDatabase();

        database.delete(TABLE_HISTORY, null, null);

        database.close();
    }

    public String[] getHistory() {
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery("SELECT host FROM " + TABLE_HISTORY + " ORDER BY id DESC", null);
        // The array is sized from the cursor count, so each row gets a slot and an empty table
        // gives an empty array.
        String[] out = new String[cursor.getCount()];

        int i = 0;
        if (cursor.moveToFirst()) {
            do {
                out[i++] = cursor.getString(0);
            } while (cursor.moveToNext());
        }

        cursor.close();
        database.close();

        return out;
    }

    public String getLastHistory() {
        SQLiteDatabase database = this.getReadableDatabase();

        Cursor cursor = database.rawQuery("SELECT host FROM " + TABLE_HISTORY + " ORDER BY id DESC limit 1", null);
        // An empty table yields an empty string, not null.
        String out = "";

        if (cursor.moveToFirst()) {
            out = cursor.getString(0);
        }

        cursor.close();
        database.close();

        return out;
    }
}
