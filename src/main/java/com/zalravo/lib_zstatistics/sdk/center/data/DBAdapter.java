/*
 * Singleton SQLite store that queues statistics events as JSON text until they are uploaded.
 * Callers save batches with saveEvent and read up to 100 of the oldest rows with getEvents. After
 * a successful upload they pass the returned highest id to cleanupEvents, which deletes that row
 * and all earlier ones. The three data methods are synchronized on the one instance, so no two of
 * these calls run at once.
 */
package com.zalravo.lib_zstatistics.sdk.center.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.zalravo.lib_zstatistics.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计事件本地存储(SQLite)：先存库，上传成功后按最大id删除
 */
public class DBAdapter extends SQLiteOpenHelper {

    private static final String DB_NAME = "zstatistics.db";
    private static final String TABLE = "events";
    private static final String COL_ID = "_id";
    private static final String COL_DATA = "data";
    /** 每次上传最多取出的条数 */
    private static final int MAX_BATCH = 100;

    private static volatile DBAdapter sInstance;

    private DBAdapter(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    /**
     * Must run before getInstance, which returns null until then; later calls keep the first
     * instance.
     */
    public static synchronized void initialize(Context context) {
        if (sInstance == null) {
            sInstance = new DBAdapter(context);
        }
    }

    public static DBAdapter getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (" + COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_DATA + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, discarding events not yet uploaded.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /**
     * 保存事件(json)
     */
    public synchronized boolean saveEvent(List<String> events) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (String json : events) {
                ContentValues values = new ContentValues(1);
                values.put(COL_DATA, json);
                // Returning here skips setTransactionSuccessful, so endTransaction in finally
                // rolls back every row this call inserted; an empty list commits nothing and
                // returns true.
                if (db.insert(TABLE, null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            LogUtil.e(DBAdapter.class.getSimpleName(), e.getLocalizedMessage());
            return false;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 取出待上传事件
     *
     * @return first:本批最大id，second:事件json；无数据返回null
     */
    public synchronized Pair<String, List<String>> getEvents() {
        String lastId = null;
        List<String> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{COL_ID, COL_DATA},
                null, null, null, null, COL_ID + " ASC", String.valueOf(MAX_BATCH))) {
            while (cursor.moveToNext()) {
                // Rows come in ascending id order, so lastId ends as the highest id of the batch.
                lastId = cursor.getString(0);
                list.add(cursor.getString(1));
            }
        } catch (Exception e) {
            LogUtil.e(DBAdapter.class.getSimpleName(), e.getLocalizedMessage());
        }
        // If an error stops the read after some rows, the rows read so far are still returned.
        return lastId == null ? null : new Pair<>(lastId, list);
    }

    /**
     * 删除id不大于lastId的事件(已上传)
     */
    public synchronized int cleanupEvents(String lastId) {
        try {
            // AUTOINCREMENT ids never repeat, so events saved after getEvents get higher ids and
            // survive this delete; errors yield 0.
            return getWritableDatabase().delete(TABLE, COL_ID + " <= ?", new String[]{lastId});
        } catch (Exception e) {
            LogUtil.e(DBAdapter.class.getSimpleName(), e.getLocalizedMessage());
            return 0;
        }
    }
}
