/*
 * Keeps three SQLite tables behind one process-wide helper: per-user download records with byte
 * progress, per-user offline records with the same columns, and recent-watch records keyed by
 * section id with a playback position. Download and recent rows are built from JSON by toValues,
 * while insertOffline copies a cursor row straight into the offline table, which works because
 * both tables share RECORD_COLUMNS. Query methods return open cursors that the caller must close;
 * the count helper closes its own.
 */
package com.sysavan.zhike.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysavan.zhike.common.application.SysaVanApplication;

import org.json.JSONObject;

/**
 * 下载、离线和最近观看记录的数据库。下载与离线表列相同，下载完成的记录从下载表移到离线表。
 */
public class DBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "download.db";
    private static final int DB_VERSION = 1;
    private static final String DOWNLOAD = "download";
    private static final String OFFLINE = "offline";
    private static final String RECENT = "recent_watch";
    /**
     * 记录中来自 JSON 的列；id 为小节 id，title 为课程名，name 为小节名。
     */
    private static final String[] JSON_COLUMNS = {"id", "username", "title", "name", "url", "cache_url",
            "duration", "poster", "hot", "sectionid"};
    /**
     * Shared by the download and offline tables so a download row copies column for column into
     * the offline table; download_size and total_size are not in JSON_COLUMNS, so they start at 0
     * and change only through updateDownload.
     */
    private static final String RECORD_COLUMNS = "id INTEGER, username TEXT, title TEXT, name TEXT, url TEXT,"
            + " cache_url TEXT, duration TEXT, poster TEXT, hot INTEGER, sectionid TEXT,"
            + " download_size INTEGER DEFAULT 0, total_size INTEGER DEFAULT 0";

    /**
     * Single shared helper, created on the first getInstance call; synchronized creation keeps two
     * threads from opening two helpers on the same file.
     */
    private static DBHelper instance;

    private DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * context 可为 null，此时使用 Application。
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (instance == null) {
            // Only an application context is kept, so the long-lived singleton holds no activity;
            // once instance exists, the context passed on later calls is ignored.
            instance = new DBHelper(context == null ? SysaVanApplication.getContext()
                    : context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + DOWNLOAD + " (" + RECORD_COLUMNS + ")");
        db.execSQL("CREATE TABLE " + OFFLINE + " (" + RECORD_COLUMNS + ")");
        // The recent table keys on id with INTEGER PRIMARY KEY, so there is one row per section,
        // and it has no username column, which is why toValues leaves username out for it.
        db.execSQL("CREATE TABLE " + RECENT + " (id INTEGER PRIMARY KEY, title TEXT, name TEXT, url TEXT,"
                + " cache_url TEXT, duration TEXT, poster TEXT, hot INTEGER, sectionid TEXT,"
                + " postion INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when DB_VERSION is raised above the stored version; every table is dropped and
        // rebuilt, so all downloads, offline records and watch positions are lost.
        db.execSQL("DROP TABLE IF EXISTS " + DOWNLOAD);
        db.execSQL("DROP TABLE IF EXISTS " + OFFLINE);
        db.execSQL("DROP TABLE IF EXISTS " + RECENT);
        onCreate(db);
    }

    /**
     * Builds insert values from the JSON keys that match JSON_COLUMNS; absent keys are left out so
     * the column default or NULL applies, and withUser false skips username too. Example:
     * {"id":5,"username":"a","hot":2} with withUser false gives id="5", hot="2".
     */
    private static ContentValues toValues(JSONObject json, boolean withUser) {
        ContentValues values = new ContentValues();
        for (String column : JSON_COLUMNS) {
            if (json.has(column) && (withUser || !column.equals("username"))) {
                // Every value is stored as text; SQLite's INTEGER affinity turns numeric text such
                // as "5" back into an integer in the id and hot columns.
                values.put(column, json.optString(column));
            }
        }
        return values;
    }

    private int count(String table, String username, String name, String title) {
        // Fetches only the id column and counts matching rows; the cursor is closed here, unlike
        // the public queries whose cursors belong to the caller.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"id"},
                "username = ? AND name = ? AND title = ?", new String[]{username, name, title},
                null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    // ---------------- 下载 ----------------

    public Cursor queryDownload(String username) {
        // Ordered by rowid, which is insertion order, so downloads list in the order they were
        // added.
        return getReadableDatabase().query(DOWNLOAD, null, "username = ?", new String[]{username},
                null, null, "rowid");
    }

    public Cursor queryDownload(int id, String username) {
        return getReadableDatabase().query(DOWNLOAD, null, "id = ? AND username = ?",
                new String[]{String.valueOf(id), username}, null, null, null);
    }

    public Cursor queryDownload(String cacheUrl, String username) {
        return getReadableDatabase().query(DOWNLOAD, null, "cache_url = ? AND username = ?",
                new String[]{cacheUrl, username}, null, null, null);
    }

    /**
     * 该用户下载表中同名小节（同一课程）的条数。
     */
    public int queryDownload(String username, String name, String title) {
        return count(DOWNLOAD, username, name, title);
    }

    public void insertDownload(JSONObject json) {
        // The download table has no key, so inserting the same section twice adds a second row;
        // queryDownload(username, name, title) lets a caller check first.
        getWritableDatabase().insert(DOWNLOAD, null, toValues(json, true));
    }

    public void updateDownload(int id, int downedSize, int totalSize) {
        updateDownload("id = ?", String.valueOf(id), downedSize, totalSize);
    }

    public void updateDownload(String cacheUrl, long downedSize, long totalSize) {
        updateDownload("cache_url = ?", cacheUrl, downedSize, totalSize);
    }

    /**
     * Rows are picked by the given column alone, so every row with that id or cache_url gets the
     * new sizes whatever its username.
     */
    private void updateDownload(String where, String arg, long downedSize, long totalSize) {
        ContentValues values = new ContentValues();
        values.put("download_size", downedSize);
        values.put("total_size", totalSize);
        getWritableDatabase().update(DOWNLOAD, values, where, new String[]{arg});
    }

    public void deleteDownload(int id, String username) {
        getWritableDatabase().delete(DOWNLOAD, "id = ? AND username = ?",
                new String[]{String.valueOf(id), username});
    }

    public void deleteDownload(String cacheUrl, String username) {
        getWritableDatabase().delete(DOWNLOAD, "cache_url = ? AND username = ?",
                new String[]{cacheUrl, username});
    }

    // ---------------- 离线 ----------------

    public Cursor queryOffline(String username) {
        // Sorted by course title first and by insertion order within a title, so sections of one
        // course sit together.
        return getReadableDatabase().query(OFFLINE, null, "username = ?", new String[]{username},
                null, null, "title, rowid");
    }

    public Cursor queryOffline(int id, String username) {
        return getReadableDatabase().query(OFFLINE, null, "id = ? AND username = ?",
                new String[]{String.valueOf(id), username}, null, null, null);
    }

    public int queryOffline(String username, String name, String title) {
        return count(OFFLINE, username, name, title);
    }

    /**
     * 把游标当前行（未定位时为第一行）的下载记录加入离线表。
     */
    public void insertOffline(Cursor cursor) {
        // Evaluates as (before first and moveToFirst fails) or after last: an empty cursor or one
        // past its end adds nothing, and an unpositioned cursor is moved to its first row, which
        // also moves the caller's cursor.
        if (cursor.isBeforeFirst() && !cursor.moveToFirst() || cursor.isAfterLast()) {
            return;
        }
        ContentValues values = new ContentValues();
        // Copies every column of the current row by name, including download_size and total_size,
        // so the cursor must come from a table with the offline table's columns.
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        getWritableDatabase().insert(OFFLINE, null, values);
    }

    /**
     * 只删除当前用户的记录：同一设备上的其他用户可能也离线了同一小节。
     */
    public void deleteOffline(int id) {
        // The account is read from the application's current user at call time, so a user must be
        // logged in when this runs.
        getWritableDatabase().delete(OFFLINE, "id = ? AND username = ?", new String[]{String.valueOf(id),
                SysaVanApplication.getUser_2().getData().getUserInfo().getAccount()});
    }

    // ---------------- 最近观看 ----------------

    /**
     * 已有的记录保持不变，保留其观看位置 postion。
     */
    public void insertRecentWatch(JSONObject json) {
        // Because id is the primary key, CONFLICT_IGNORE turns a second insert for the same
        // section into a no-op instead of an error.
        getWritableDatabase().insertWithOnConflict(RECENT, null, toValues(json, false),
                SQLiteDatabase.CONFLICT_IGNORE);
    }

    public Cursor queryRecentWatch(int id) {
        return getReadableDatabase().query(RECENT, null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
    }
}
