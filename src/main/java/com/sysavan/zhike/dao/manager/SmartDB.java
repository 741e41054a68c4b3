/*
 * Keeps one greenDAO session per user key, backed by the file zhike_<key>.db. For example,
 * create("42") called twice returns the same object; create("7") then opens zhike_7.db and
 * replaces the held instance.
 */
package com.sysavan.zhike.dao.manager;

import android.database.sqlite.SQLiteDatabase;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.dao.entity.DaoMaster;
import com.sysavan.zhike.dao.entity.DaoSession;

/**
 * One database per user, named after the user key; create() reuses the open one while the key is
 * unchanged.
 */
public class SmartDB {

    private static SmartDB instance;

    private final String userKey;
    private final DaoSession session;

    private SmartDB(String userKey) {
        this.userKey = userKey;
        // Opens or creates the file immediately, so constructing a SmartDB does disk I/O.
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(SysaVanApplication.getContext(),
                "zhike_" + userKey + ".db", null).getWritableDatabase();
        session = new DaoMaster(db).newSession();
    }

    /**
     * synchronized so that two threads cannot build separate instances for the same key.
     */
    public static synchronized SmartDB create(String userKey) {
        if (instance == null || !instance.userKey.equals(userKey)) {
            instance = new SmartDB(userKey);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }
}
