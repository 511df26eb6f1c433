package com.dalnezo.common.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLite store of local pay orders (table game_order_record), used by OrderRecordManager. Each
 * use is open(), one or more calls, then closeConnection().
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "dalnezo_sdk.db";
    private static final int DB_VERSION = 1;

    private SQLiteDatabase db;
    private Cursor cursor;

    public DBHelper(Context context) {
        // The database file and its table are created on the first getWritableDatabase call, not
        // here.
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id INTEGER PRIMARY KEY is the rowid, so an insert without id gets the next number, and
        // insert returns it.
        db.execSQL("CREATE TABLE IF NOT EXISTS game_order_record ("
                + "id INTEGER PRIMARY KEY, cpOrderId TEXT, productId TEXT, productName TEXT, productCode TEXT, "
                + "productCount INTEGER, price INTEGER, cpExtra TEXT, transNo TEXT, extData TEXT, "
                + "rewardStatus INTEGER, payStatus INTEGER, addTime TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void open() {
        // This must run before findOne, insert, update or delete. Until then db is null and they
        // throw NullPointerException.
        db = getWritableDatabase();
    }

    /**
     * Returns the cursor moved to its first row. With no matching row the cursor is still returned,
     * and reading a column from it throws. closeConnection closes it.
     */
    public Cursor findOne(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs,
                          String groupBy, String having, String orderBy, String limit) {
        cursor = db.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        cursor.moveToFirst();
        return cursor;
    }

    public long insert(String table, ContentValues values) {
        // Returns the new row id, or -1 when the insert fails.
        return db.insert(table, null, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed, or 0 when none matched.
        return db.update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        // Returns the number of rows removed, or 0 when none matched.
        return db.delete(table, whereClause, whereArgs);
    }

    public void closeConnection() {
        // Only the cursor of the last findOne is held here, and it is closed before the database.
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
        close();
    }
}
