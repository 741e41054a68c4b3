package com.sysavan.zhike.db.impl;

import android.content.Context;
import android.database.Cursor;

import com.sysavan.zhike.db.dao.BaseDao;

/**
 * Offline records are keyed by id plus username for queries. Deletion takes only the record id.
 */
public class OfflineImpl extends BaseDao {

    public OfflineImpl(Context context) {
        super(context);
    }

    /**
     * 查询离线记录
     *
     * @param id       录播id
     * @param username 用户名
     * @return Cursor 查询的结果
     */

    public Cursor queryOffline(int id, String username) {
        return dbHelper.queryOffline(id, username);
    }


    /**
     * 查询离线记录(all)
     *
     * @param username 用户名
     * @return Cursor 查询的结果
     */

    public Cursor queryOffline(String username) {
        return dbHelper.queryOffline(username);
    }

    /**
     * 将离线记录添加到数据库
     *
     * @param cursor 数据库游标
     */
    public void insertOffline(Cursor cursor) {
        dbHelper.insertOffline(cursor);
    }


    /**
     * 删除离线记录
     *
     * @param id 记录id
     */
    public void deleteOffline(int id) {
        dbHelper.deleteOffline(id);
    }

    public void deleteAlloffline() {
    }
}
