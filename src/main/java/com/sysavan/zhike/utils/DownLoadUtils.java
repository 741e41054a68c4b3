/*
 * Queues one video for offline caching under the current user's account. If a file for its URL
 * already exists, or the download or offline table already has a row for this id and account, it
 * only shows a toast. Otherwise it inserts a download row and starts the download service with the
 * URL. Any exception, such as a missing JSON key, is swallowed, so callers get no failure signal.
 */
package com.sysavan.zhike.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.sysavan.download.utils.DStorageUtils;
import com.sysavan.download.utils.NetworkUtils;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.db.DBHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadUtils {

	/**
	 * 下载某个视频
	 * @param obj
	 * @param context
	 */
	public static void offline(JSONObject obj ,Context context) {

		try {
			if (obj != null) {
				int item_id = obj.getInt("id");
				String cache_url = obj.getString("cache_url");
				// 判断是否已经缓存了
				SysaVanApplication.getUser_2().getData().getUserInfo().getAccount();
				// The account is written into obj before obj is handed to insertDownload.
				obj.put("username", SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
				String cachePath = DStorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl(cache_url);

				File file = new File(cachePath);
				if (file.exists()) {
					ToastUtils.showShort("已缓存。");
				} else {
					Cursor cursor = DBHelper.getInstance(null).queryDownload(item_id, SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
					Cursor cursor1 = DBHelper.getInstance(null).queryOffline(item_id, SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
					// A row in either table counts as already queued.
					if ((cursor != null && cursor.getCount() > 0) || (cursor1 != null && cursor1.getCount() > 0)) {
						ToastUtils.showShort("已加入缓存中。");
					} else {
						context.getSharedPreferences("settings", Context.MODE_PRIVATE);
						ToastUtils.showShort("已加入缓存中。");
						DBHelper.getInstance(null).insertDownload(obj);
						try {
							Intent service = new Intent("com.sysavan.download.services.IDownloadService");
							service.setPackage(context.getPackageName());
							service.putExtra("type", 6);
							service.putExtra("url", obj.getString("cache_url"));
							// The application context is used so the start is not tied to the
							// caller's context.
							context.getApplicationContext().startService(service);
						} catch (JSONException e) {
						}
					}
					// The cursors are closed on both branches, but not if an exception is thrown
					// after they were opened.
					if (cursor1 != null) {
						cursor1.close();
					}
					if (cursor != null) {
						cursor.close();
					}
				}
			}
		} catch (Exception e) {
		}
	
	}
	
	
	
	
}
