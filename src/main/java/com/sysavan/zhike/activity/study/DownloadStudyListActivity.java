/*
 * Lets the user pick video sections of a course and queue them for offline download. onCreate
 * reads the Courses extra and requests the course outline, and the HTTP callback posts the raw
 * JSON to handler with what 2000. handler parses it, flattens each outline's children into list,
 * drops sections already recorded for the account or already on disk, and binds the rest to
 * DownloadCourseAdapter. The select-all label toggles every item's check flag. The download
 * button, after an optional mobile-data prompt, turns each checked section into a JSON record that
 * download writes to the recent-watch table and offline hands to the download table and service.
 */
package com.sysavan.zhike.activity.study;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sysavan.download.utils.DStorageUtils;
import com.sysavan.download.utils.NetworkUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.adapter.DownloadCourseAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.db.DBHelper;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.SettingInfo;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.global.ConstantValue;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.view.MProgressWheel;
import com.sysavan.zhike.view.NoScrollListView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStudyListActivity extends BaseActivity {

    @InjectView(R.id.lv_download)
    NoScrollListView mLvDownload;
    @InjectView(R.id.btn_download)
    Button mBtnDownload;
    @InjectView(R.id.iv_back)
    ImageView mIvBack;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_all)
    TextView mTvAll;
    @InjectView(R.id.ll)
    LinearLayout mLl;
    @InjectView(R.id.ll2)
    LinearLayout mLl2;
    @InjectView(R.id.progress_wheel)
    MProgressWheel mProgressWheel;
    /**
     * Created only once the outline response arrives, so it is null until then.
     */
    private DownloadCourseAdapter adapter;
    private Courses courses;
    /**
     * True means the next tap on mTvAll checks every item; it flips after each tap.
     */
    private boolean flag = true;
    /**
     * videoUrl, videoCacheUrl and name end up holding the values of the last checked section that
     * download processed.
     */
    String videoUrl = "";
    String videoCacheUrl = "";
    String videoPath = "";
    /**
     * Built by handler from the outline response; download reads each item's check flag from here.
     */
    private ArrayList<Children> list;
    String name = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The caller must pass a Courses under the key "courses", because its name and id are used
        // right away.
        courses = (Courses) getIntent().getSerializableExtra("courses");
        // The selection bars, download button and select-all label stay hidden until the outline
        // has loaded and been filtered.
        mLl.setVisibility(View.GONE);
        mLl2.setVisibility(View.GONE);
        mBtnDownload.setVisibility(View.GONE);
        mBtnDownload.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvName.setText(courses.getName());
        mTvAll.setOnClickListener(this);
        mTvAll.setVisibility(View.INVISIBLE);
        // The outline request carries the course id and the current user's token as query
        // parameters.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("courseId", courses.getCourseId() + "");
        params.addQueryStringParameter("token", SysaVanApplication.getUser_2().getData().getToken());
        http.send(HttpRequest.HttpMethod.GET, ConstantValue.COURSEOUTLINE, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // The result is only forwarded here, so parsing and all view updates happen in
                // handler.handleMessage.
                Message message = Message.obtain();
                message.what = 2000;
                message.obj = stringResponseInfo.result;
                handler.sendMessage(message);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only a toast is shown; the progress wheel stays visible and list is
                // never built.
                Toast.makeText(DownloadStudyListActivity.this, "网络错误", 1).show();
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_study_list_download;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;

            // When flag is true every item is checked and both selection bars are shown; otherwise
            // every item is unchecked and the bars are hidden. With an empty list the loop body
            // never runs, so the bars keep their visibility while the label and flag still change.
            case R.id.tv_all:
                if (flag) {
                    mTvAll.setText("取消");

                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsCheck(true);
                        mLl.setVisibility(View.VISIBLE);
                        mLl2.setVisibility(View.VISIBLE);

                    }

                } else {
                    mTvAll.setText("全选");


                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setIsCheck(false);
                        mLl.setVisibility(View.GONE);
                        mLl2.setVisibility(View.GONE);
                    }


                }
                flag = !flag;
                // Redraws the rows so their check state matches the new flags.
                adapter.notifyDataSetChanged();

                break;
            case R.id.btn_download:

                SettingInfo settingInfo = PreferenceUtils.getSettingClazz(this);

                // The prompt appears only when the setting disallows non-wifi use and the device
                // is on mobile data. For example, with isPlayNoWifi false on a mobile network the
                // dialog shows; on wifi, or with the setting true, download runs directly.
                if (!settingInfo.isPlayNoWifi() && Utilitys.isMobileNetwork(this)) {

                    DialogUtils.dialog(this, "当前非wifi网络,继续啊下载将会消耗手机流量。", "继续下载", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Confirming starts the download before closing the dialog; cancelling
                            // only closes it.
                            download();
                            DialogUtils.closeDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.closeDialog();
                        }
                    });

                } else {
                    download();

                }


                break;
        }
    }

    /**
     * Queues one section record unless its file already exists or a row for it is already stored.
     * A null json does nothing, and any exception thrown in the body is swallowed.
     */
    private void offline(JSONObject json) {
        try {
            if (json != null) {
                int id = json.getInt("id");
                String url = json.getString("cache_url");
                String name = SysaVanApplication.getUser_2().getData().getUserInfo().getAccount();

                // The account name is added to the record before insertDownload, so the stored row
                // carries the user it belongs to.
                json.put("username", SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
                // The expected file path is FILE_ROOT, a slash, the account name, and the file
                // name taken from cache_url.
                File file2 = new File(DStorageUtils.FILE_ROOT + "/" + name + NetworkUtils.getFileNameFromUrl(url));

                if (file2.exists()) {
                    android.widget.Toast.makeText(DownloadStudyListActivity.this, "已缓存。", android.widget.Toast.LENGTH_SHORT).show();
                } else {
                    Cursor cursor = DBHelper.getInstance(null).queryDownload(id, SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
                    Cursor cursor2 = DBHelper.getInstance(null).queryOffline(id, SysaVanApplication.getUser_2().getData().getUserInfo().getAccount());
                    // The insert happens only when neither the download table nor the offline
                    // table has a row for this id and account. A null cursor counts as no row.
                    if ((cursor == null || cursor.getCount() <= 0) && (cursor2 == null || cursor2.getCount() <= 0)) {
                        getSharedPreferences("settings", android.content.Context.MODE_PRIVATE)
                                .getBoolean("mobile_hint", true);
                        DBHelper.getInstance(null).insertDownload(json);
                        try {
                            // Starts the download service with type 6 and the cache url as extras,
                            // right after the row is inserted.
                            Intent intent = new Intent("com.sysavan.download.services.IDownloadService");
                            intent.putExtra("type", 6);
                            intent.putExtra("url", json.getString("cache_url"));
                            getApplicationContext().startService(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both cursors are closed whether or not the insert happened.
                    if (cursor2 != null) {
                        cursor2.close();
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds a record for each checked item and passes it to offline. The local flag hides the
     * field of the same name and only records whether any item was checked.
     */
    public void download() {
        JSONObject message;
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                flag = true;
                String recent = null;
                message = new JSONObject();
                try {
                    message.put("poster", "poster");
                    message.put("id", list.get(i).getId());
                    message.put("title", courses.getName());
                    // The section's video URL with "/dest.mp4" appended is used for both url and
                    // cache_url. handler appends the same suffix when it checks the disk.
                    message.put("cache_url", list.get(i).getVideoUrl() + "/dest.mp4");
                    message.put("url", list.get(i).getVideoUrl() + "/dest.mp4");
                    message.put("name", list.get(i).getName());
                    message.put("duration", list.get(i).getDuration());
                    message.put("hot", 0);
                    message.put("sectionid", "" + list.get(i).getId());
                    recent = message.toString();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The record is rebuilt from its own serialized text; if that parse fails, the
                // earlier object is kept.
                if (recent != null) {
                    try {
                        message = new JSONObject(recent);
                    } catch (JSONException e) {
                    }
                }
                if (message != null) {

                    // Each checked section is written to the recent-watch table before it is
                    // queued for download.
                    DBHelper.getInstance(null).insertRecentWatch(message);
                    try {
                        int id = message.getInt("id");
                        videoUrl = message.getString("url");

                        videoCacheUrl = message.getString("cache_url");
                        name = message.getString("name");

                        //查询记录表上当前的id上次观看的位置
                        Cursor cursor = DBHelper.getInstance(null).queryRecentWatch(id);
                        int location = 0;
                        if (cursor != null && cursor.getCount() > 0) {
                            cursor.moveToFirst();


                            location = cursor.getInt(cursor.getColumnIndex("postion"));
                        }

                        // The cursor is closed whether or not it had rows.
                        if (cursor != null) {
                            cursor.close();
                        }

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
                // message is never null at this point, so offline runs for every checked item even
                // if a JSON step above failed.
                offline(message);
            }
        }
        // If at least one item was checked, the screen shows a toast and closes; otherwise a toast
        // asks the user to choose a video and the screen stays open.
        if (flag) {
            Toast.makeText(this, "已加入缓存", 1).show();
            finish();
        } else {
            Toast.makeText(this, "请选择视频下载", 1).show();
        }

    }

    /**
     * Created as a field, so it is bound to the looper of the thread that constructs the activity.
     * It handles only what 2000, which the outline callback sends.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2000:

                    String json = (String) msg.obj;
                    Gson gson = new Gson();
                    Type type = new TypeToken<UserCourseOutline>() {
                    }.getType();
                    // Gson maps the whole response onto UserCourseOutline, using a TypeToken for
                    // the type.
                    UserCourseOutline info = gson.fromJson(json, type);
                    // Status 1117 takes the success branch. Any other code toasts the server's
                    // message and leaves the progress wheel and hidden controls as they are.
                    if (info.getStatus().getCode() == 1117) {
                        mProgressWheel.setVisibility(View.GONE);
                        // Each outline's children are appended in outline order. For example,
                        // outlines with 3 and 2 children give a list of 5 sections.
                        ArrayList<UserCourseOutline> outlist = (ArrayList<UserCourseOutline>) info.getData();

                        mBtnDownload.setVisibility(View.VISIBLE);
                        list = new ArrayList<Children>();
                        list.clear();
                        for (int i = 0; i < outlist.size(); i++) {
                            list.addAll(outlist.get(i).getChildren());
                        }
                        // drop sections that are already downloading, offline or cached on disk
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()){
                            Children children = (Children) iterator.next();

                            // If no logged-in account is available, filtering stops and every
                            // remaining section stays in the list.
                            if(SysaVanApplication.getUser_2() == null || SysaVanApplication.getUser_2().getData() == null || SysaVanApplication.getUser_2().getData().getUserInfo().getAccount() == null)
                                break;

                            // Both counts match on account, section name and course name, not on
                            // the section id.
                            int offlineCount = DBHelper.getInstance(DownloadStudyListActivity.this).queryOffline
                                    (SysaVanApplication.getUser_2().getData().getUserInfo().getAccount(), children.getName(), courses.getName());
                            int downloadCount = DBHelper.getInstance(DownloadStudyListActivity.this).queryDownload
                                    (SysaVanApplication.getUser_2().getData().getUserInfo().getAccount(), children.getName(), courses.getName());
                            String url = children.getVideoUrl() + "/dest.mp4";
                            File file = new File(DStorageUtils.FILE_ROOT + NetworkUtils.getFileNameFromUrl(url));

                            // A section is kept only when both counts are 0 and no file exists;
                            // any one match removes it. For example, offlineCount 0 with
                            // downloadCount 1 removes the section.
                            if( offlineCount < 1 && downloadCount < 1 && !file.exists())
                                continue;
                            iterator.remove();
                        }

                        mTvAll.setVisibility(View.VISIBLE);
                        // The adapter gets both selection bars as well as the filtered list.
                        adapter = new DownloadCourseAdapter(DownloadStudyListActivity.this, list, mLl, mLl2);
                        mLvDownload.setAdapter(adapter);


                    } else {
                        Toast.makeText(DownloadStudyListActivity.this, info.getStatus().getMsg(), 1).show();
                    }
                    break;
            }
        }
    };
}
