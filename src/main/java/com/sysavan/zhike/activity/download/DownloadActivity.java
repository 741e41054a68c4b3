/*
 * Shows the current user's download rows from the database and tracks per-URL progress in one
 * JSONObject keyed by cache URL, where each entry holds download_size, total_size and
 * download_status. onResume loads that object from SharedPreferences unless one is already in
 * memory, builds the adapter over a fresh cursor, wires item clicks to type-coded intents for the
 * download service, and registers two receivers. MyReceiver applies service broadcasts to the
 * shared object and requeries the cursor. ExitReceiver and onDestroy write the object back as a
 * JSON string. Receivers exist only between onResume and onPause, so broadcasts arriving while
 * paused are not applied.
 */
package com.sysavan.zhike.activity.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.sysavan.download.utils.DStorageUtils;
import com.sysavan.download.utils.NetworkUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.MainActivity;
import com.sysavan.zhike.adapter.CourseCell3Adapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.db.DBHelper;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 
 * 描述:下载界面
 * 
 */
public class DownloadActivity extends Activity implements View.OnClickListener {
	/**
	 * 保存下载信息的SharedPreferences文件名
	 */
	public static final String DOWNLOAD_INFOS = "download_infos";
	/**
	 * 下载文件进度信息
	 */
	public static final String PROGRESS_INFO = "progress_info";
	/**
	 * 下载监听，接收进度信息回调
	 */
	private MyReceiver mReceiver;
	private StickyListHeadersListView listView;
	/**
	 * listview的适配器
	 */
	CourseCell3Adapter adapter;
	/**
	 * 广播接收者，用来在应用程序退出的时候保存一下最新的数据
	 */
	ExitReceiver exitReceiver;
	/**
	 * 为下载信息分配的一个JSON对象
	 */
	JSONObject downloadObject;
	/**
	 * 长按删除的条目的位置
	 */
	int longClickPostion;
	/**
	 * 空视图
	 */
	private RelativeLayout mRlEmpty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_download);
		listView = (StickyListHeadersListView) this
				.findViewById(R.id.listView1);
		// 空视图
		mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
		findViewById(R.id.btn_study).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		// The empty-string default means nothing was saved, which sends control to the branch that
		// creates an empty object.
		String json_infos = getSharedPreferences(DOWNLOAD_INFOS, MODE_PRIVATE)
				.getString(PROGRESS_INFO, "");  //获取文件进度
		try {
			// The in-memory object outlives onPause/onResume, so preferences are read only on this
			// instance's first resume and never overwrite newer live progress.
			if (downloadObject != null) {
				// 已有内存中的进度，继续使用
			} else if (json_infos != null && json_infos.length() != 0) {
				// Every saved entry is reset to status 3 (paused) when the progress is first read
				// back, since no download is known to still be running then; a parse failure leaves
				// downloadObject as it was.
				downloadObject = new JSONObject(json_infos);
				if (downloadObject != null) {
					Iterator<?> it = downloadObject.keys();
					while (it.hasNext()) {
						String url = (String) it.next();
						try {
							downloadObject.getJSONObject(url).put(
									"download_status", 3);
						} catch (Exception e) {
							continue;
						}
					}
				}
			} else {
				// With an empty object, every later lookup by URL throws, and the handlers then
				// create zeroed entries on demand.
				downloadObject = new JSONObject();
			}
		} catch (JSONException e) {
		}
		//绑定适配器
		Cursor cursor = DBHelper.getInstance(null).queryDownload(
				SysaVanApplication.getUser_2().getData().getUserInfo()
						.getAccount());
		// The adapter gets the same JSONObject reference, so status changes made here show up
		// after notifyDataSetChanged without being passed again.
		adapter = new CourseCell3Adapter(this, cursor, downloadObject);
		listView.setAdapter(adapter);
		// 点击切换下载/暂停
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.cursor.moveToPosition(position);
				String url = adapter.cursor.getString(adapter.cursor
						.getColumnIndex("cache_url"));
				JSONObject jobj = null;
				try {
					if (!TextUtils.isEmpty(url)) {
						jobj = downloadObject.getJSONObject(url);
					}
				} catch (JSONException e) {
				}
				// A missing entry is created with status 0, so the toggle below treats it as not
				// paused and sends type 3.
				if (jobj == null) {
					jobj = new JSONObject();
					try {
						jobj.put("download_size", 0L);
						jobj.put("total_size", 0L);
						jobj.put("download_status", 0);
						downloadObject.put(url, jobj);
					} catch (JSONException e1) {
					}

				}

				try {
					int status = jobj
							.getInt("download_status");
					final int action;
					Intent intent = new Intent(
							"com.sysavan.download.services.IDownloadService");
					// Status 3 or 4 sends type 5 and sets status 0; any other status sends type 3
					// and sets status 3. Example: an entry at status 1 is clicked, type 3 goes out
					// and status becomes 3, which stops later progress broadcasts from setting it
					// back to 1.
					if (status == 3 || status == 4) {
						action = 5;
						intent.putExtra("type", action);
						intent.putExtra("url", url);
						startService(intent);
						jobj.put("download_status", 0);
					} else {
						action = 3;
						intent.putExtra("type", action);
						intent.putExtra("url", url);
						startService(intent);
						jobj.put("download_status", 3);
					}
					// The local status changes before any reply from the service, so the row
					// redraws at once.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
				}

			}
		});
		// 长按事件
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> a, View view,
					int position, long id) {
				// The dialog callback runs later, so the position is kept in a field; another long
				// press before confirming replaces it.
				longClickPostion = position; // 赋值给外部变量
				AlertDialog.Builder b = new AlertDialog.Builder(
						DownloadActivity.this).setTitle("提示")
						.setMessage("确定要删除该项吗？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 删除下载内容和对应数据库
								adapter.cursor
										.moveToPosition(longClickPostion);
								String url = adapter.cursor
										.getString(adapter.cursor
												.getColumnIndex("cache_url"));
								int id = adapter.cursor.getInt(adapter.cursor
										.getColumnIndex("id"));
								/** 1、通知服务停止下载  */
								Intent intent = new Intent(
										"com.sysavan.download.services.IDownloadService");
								intent.putExtra("type", 4);
								intent.putExtra("url", url);
								startService(intent);
								// 删除文件和数据库
								File file = new File(DStorageUtils.FILE_ROOT
										+ NetworkUtils.getFileNameFromUrl(url)
										+ ".download");
								if (file.exists()) {
									file.delete();
								}
								// 根据对应id删除数据
								DBHelper.getInstance(null).deleteDownload(id,
										SysaVanApplication.getUser_2()
												.getData().getUserInfo()
												.getAccount());
								downloadObject.remove(url);
								
								// The old cursor is closed and replaced so the deleted row
								// disappears, and checkEmpty reads the new cursor's count.
								if(adapter.cursor != null)
								{
									adapter.cursor.close();
									adapter.cursor = null;
								}
								adapter.cursor = DBHelper.getInstance(null)
										.queryDownload(
												SysaVanApplication.getUser_2()
														.getData().getUserInfo()
														.getAccount());
								adapter.notifyDataSetChanged();
								checkEmpty();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						});
				b.show();

				// Returning true consumes the long press, so the item click handler does not also
				// toggle the download.
				return true;
			}
		});
		checkEmpty();//检查空
		// 注册广播
		if (exitReceiver == null) {
			exitReceiver = new ExitReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("applicationExit");
			registerAppReceiver(exitReceiver, filter);
		}

		if (mReceiver == null) {
			/* 注册广播 */
			mReceiver = new MyReceiver();
			IntentFilter it = new IntentFilter();
			it.addAction("com.sysavan.download.observe");
			registerAppReceiver(mReceiver, it);
		}
		super.onResume();
	}

	/**
	 * 注册仅接收本应用广播的接收者
	 */
	private void registerAppReceiver(BroadcastReceiver receiver,
			IntentFilter filter) {
		// From API 33, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; older
		// versions register without the flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 接受进度广播
	 * 
	 * 
	 */
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleIntent(intent);
		}

		private void handleIntent(Intent intent) {
			if (intent == null
					|| !intent.getAction().equals(
							"com.sysavan.download.observe")) {
				return;
			}
			// A missing type gives -1, which matches no case, so only the fallback entry below is
			// created.
			int type = intent.getIntExtra("type", -1);
			String url = intent.getStringExtra("url");
			JSONObject jobj = null;
			try {
				if (!TextUtils.isEmpty(url)) {
					jobj = downloadObject.getJSONObject(url);
				}
			} catch (JSONException e) {
			}
			// Same zeroed fallback as the click handler, so jobj is set before the switch uses it.
			if (jobj == null) {
				try {
					jobj = new JSONObject();
					jobj.put("download_size", 0L);
					jobj.put("total_size", 0L);
					jobj.put("download_status", 0);
					downloadObject.put(url, jobj);
				} catch (Exception e2) {
				}

			}

			switch (type) {
			case 0:
				// 下载进度更新
				long download_size = intent.getLongExtra("download_size", 0);
				long total_size = intent.getLongExtra("total_size", 0);
				try {
					int status = jobj
							.getInt("download_status");
					// A paused entry keeps status 3 while its sizes still update. Example: status
					// 3 and a broadcast of 500 of 1000 leave status 3, download_size 500 and
					// total_size 1000.
					if(status != 3)
					{
						jobj.put("download_status", 1);
					}
					jobj.put("download_size", download_size);
					jobj.put("total_size", total_size);
				} catch (JSONException e) {
				}
				adapter.updateStatus(url);
				adapter.notifyDataSetChanged();
				break;
			case 6:
				// 当暂停控制器暂停下载时
				intent.getBooleanExtra("is_paused", false);
				try {
					// Type 6 forces status 3 and then rebuilds the cursor as after a delete.
					jobj.put("download_status", 3);
				} catch (JSONException e) {
				}
				 if(adapter.cursor != null)
					{
						adapter.cursor.close();
						adapter.cursor = null;
					}

				adapter.cursor = DBHelper.getInstance(null)
						.queryDownload(
								SysaVanApplication.getUser_2().getData()
										.getUserInfo().getAccount());
				adapter.notifyDataSetChanged();
				checkEmpty();
				break;
			case 1:
				/** 下载完成后加入离线列表 */
				if (!TextUtils.isEmpty(url)) {
					// The user's whole download cursor is handed to insertOffline before the
					// finished URL's download row is deleted by URL, so the insert sees that row.
					Cursor cursor = DBHelper.getInstance(null).queryDownload(
							SysaVanApplication.getUser_2().getData()
									.getUserInfo().getAccount());
					if (cursor != null) {
						DBHelper.getInstance(null)
								.insertOffline(cursor);
						cursor.close();
					}
					/** 下载完成后删除下载里的数据库 */
					DBHelper.getInstance(null).deleteDownload(
							url,
							SysaVanApplication.getUser_2().getData()
									.getUserInfo().getAccount());
					// Dropping the entry means a later broadcast for this URL starts again from a
					// zeroed entry.
					downloadObject.remove(url);

					if(adapter.cursor != null)
					{
						adapter.cursor.close();
						adapter.cursor = null;
					}
					adapter.cursor = DBHelper.getInstance(null)
							.queryDownload(
									SysaVanApplication.getUser_2().getData()
											.getUserInfo().getAccount());
					adapter.notifyDataSetChanged();
					checkEmpty();
					// Other listeners are told only after the list has been refreshed.
					Intent nofityIntent = new Intent("downloadFinished");
					sendBroadcast(nofityIntent);
				}
				break;
			case 9:
				try {
					int status = jobj
							.getInt("download_status");
					// Type 9 moves only statuses 0 and 1 to 4, leaving paused entries at 3. A
					// click on a status 4 entry then sends type 5, just like a paused one.
					if (status == 0 || status == 1) {
						jobj.put("download_status", 4);
					}
				} catch (JSONException e) {
				}
				// Unlike type 0, no notifyDataSetChanged follows here.
				adapter.updateStatus(url);
				break;
			}
		}

	}

	/**
	 * 应用程序退出时保存下载进度
	 * 
	 * 
	 */
	public class ExitReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals("applicationExit")) {
				// commit writes synchronously, so the JSON is stored before the receiver
				// unregisters itself.
				if (downloadObject != null) {
					SharedPreferences setting = getSharedPreferences(
							DOWNLOAD_INFOS, MODE_PRIVATE);
					SharedPreferences.Editor editor = setting.edit();
					editor.putString(PROGRESS_INFO, downloadObject.toString());
					editor.commit();
				}
				// The receiver removes itself and clears the field, so onPause's null check skips
				// a second unregister.
				context.unregisterReceiver(this);
				exitReceiver = null;
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// 注销广播
		unregisterReceiver(mReceiver);
		mReceiver = null;
		if (exitReceiver != null) {
			unregisterReceiver(exitReceiver);
			exitReceiver = null;
		}
	}

	@Override
	public void onDestroy() {
		// The saved string uses the same key and format that onResume parses, so a new instance
		// restores these entries and resets each to status 3.
		if(adapter.cursor != null)
		{
			adapter.cursor.close();
			adapter.cursor = null;
		}
		if (downloadObject != null) {
			SharedPreferences setting = getSharedPreferences(DOWNLOAD_INFOS,
					MODE_PRIVATE);
			SharedPreferences.Editor editor = setting.edit();
			editor.putString(PROGRESS_INFO, downloadObject.toString());
			editor.commit();
		}
		super.onDestroy();
	}

	public void checkEmpty() {
		// Requires adapter.cursor to be non-null; every call comes after the cursor has been
		// assigned or requeried.
		if (adapter.cursor.getCount() > 0) {
			mRlEmpty.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			mRlEmpty.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_study:
			Intent intent = new Intent();
			// CLEAR_TOP brings back an existing MainActivity instead of stacking a new one, and
			// finish removes this screen.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(DownloadActivity.this, MainActivity.class);
			intent.putExtra("position", 0);
			startActivity(intent);
			finish();
			break;

		}

	}
	
}
