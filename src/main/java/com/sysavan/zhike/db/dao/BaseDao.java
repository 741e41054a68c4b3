/*
 * Base for DAOs; the constructor stores the DBHelper from getInstance for subclasses to query.
 */
package com.sysavan.zhike.db.dao;

import android.content.Context;

import com.sysavan.zhike.db.DBHelper;

/**
 * 数据库操作基类
 */
public class BaseDao {

    protected DBHelper dbHelper;

    public BaseDao(Context context) {
        dbHelper = DBHelper.getInstance(context);
    }

}
