package com.sysavan.zhike.db.impl;

import android.content.Context;
import android.database.Cursor;

import com.sysavan.zhike.db.dao.BaseDao;

import org.json.JSONObject;

/**
 * 下载记录数据库操作的实现类，其实就是调用DBHelper的方法，此类封装为了方便业务调用
 */
public class DownloadImpl extends BaseDao {

    public DownloadImpl(Context context) {
        super(context);
    }

    /**
     * @param id       录播id
     * @param username 用户名
     * @return Cursor 数据库查询后返回的结果
     */
    public Cursor queryDownload(int id, String username) {
        return dbHelper.queryDownload(id, username);
    }

    /**
     * @param cacheUrl 文件缓存url
     * @param username 用户名
     * @return Cursor 数据库查询后返回的结果
     */
    public Cursor queryDownload(String cacheUrl, String username) {
        return dbHelper.queryDownload(cacheUrl, username);
    }

    /**
     * @param username 用户名
     * @return Cursor 数据库查询结果的游标
     */
    public Cursor queryDownload(String username) {
        return dbHelper.queryDownload(username);
    }

    /**
     * 添加下载记录
     *
     * @param jsonObject 添加下载记录的json对象
     */
    public void insertDownload(JSONObject jsonObject) {
        dbHelper.insertDownload(jsonObject);
    }

    /**
     * 更新下载记录
     *
     * @param id             录播id
     * @param itemDownedSize 下载的大小
     * @param itemTotalSize  下载总大小
     */
    public void updateDownload(int id, int itemDownedSize, int itemTotalSize) {
        dbHelper.updateDownload(id, itemDownedSize, itemTotalSize);
    }

    /**
     * 更新下载记录
     *
     * @param url            文件缓存url
     * @param itemDownedSize 下载的大小
     * @param itemTotalSize  下载总大小
     */
    public void updateDownload(String url, long itemDownedSize, long itemTotalSize) {
        dbHelper.updateDownload(url, itemDownedSize, itemTotalSize);
    }

    /**
     * 删除下载记录
     *
     * @param id       录播id
     * @param username 用户名
     */
    public void deleteDownload(int id, String username) {
        dbHelper.deleteDownload(id, username);
    }

    /**
     * 删除下载记录
     *
     * @param cacheUrl 文件缓存url
     * @param username 用户名
     */
    public void deleteDownload(String cacheUrl, String username) {
        dbHelper.deleteDownload(cacheUrl, username);
    }
}
