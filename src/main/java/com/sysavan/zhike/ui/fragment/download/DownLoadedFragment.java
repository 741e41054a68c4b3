/*
 * Shows completed downloads, stored as a JSON list of Children in preferences under DOWNLOADED,
 * and lets the user play or delete them. A tap plays the local file through CommonActivity if it
 * exists and otherwise forgets the entry. A long press asks for confirmation, then deletes the
 * file and the entry. After each removal the field list is written back and the adapter drops the
 * same position. upDateAdapter lets other code reload the list from preferences once the view is
 * set up.
 */
package com.sysavan.zhike.ui.fragment.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.adapter.DownLoadedAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownLoadedFragment extends BaseFragment {

    @InjectView(R.id.lv_downloading)
    ListView mLvDownloading;

    @InjectView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    /**
     * Entries in display order; positions from the list view index straight into it.
     */
    List<Children> mDownLoadedlist;
    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_downloading;
    }

    public static DownLoadedFragment newInstance() {
        DownLoadedFragment fragment = new DownLoadedFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDownLoadedlist = new ArrayList<>();
        // gson is created before initView, so listeners that persist changes through
        // setDownloadedList never find it null.
        gson = new Gson();
        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Only shows the empty layout, never hides it; hiding is left to upDateAdapter. A null
        // list is skipped.
        if(mDownLoadedlist != null && mDownLoadedlist.size() == 0){
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    public DownLoadedAdapter mAdapter;

    private void initView() {
        // The empty state is decided from the stored key, but the list is still loaded and handed
        // to the adapter either way.
        if (PreferenceUtils.isEmpty(DOWNLOADED)) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
        mDownLoadedlist = PreferenceUtils.getClaz(DOWNLOADED, new TypeToken<List<Children>>() {
        }.getType());
        mAdapter = new DownLoadedAdapter(context,mDownLoadedlist);
        mLvDownloading.setAdapter(mAdapter);

        initEvent();
    }

    private void initEvent() {
        mLvDownloading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The local path comes from the entry's video URL through Utilitys.getMp4Dir;
                // playback and the missing-file check both use that path.
                String videoUrl = mDownLoadedlist.get(position).getVideoUrl();
                Intent intent = new Intent();
                LogUtils.d("path" + Utilitys.getMp4Dir(videoUrl));
                intent.putExtra("COMMODITYNAME", mDownLoadedlist.get(position).getCommodityName());
                intent.putExtra("SLICENAME", mDownLoadedlist.get(position).getName());
                intent.putExtra("CHILDREN", mDownLoadedlist.get(position));
                intent.putExtra("path", Utilitys.getMp4Dir(videoUrl));
                File file = new File(Utilitys.getMp4Dir(videoUrl));
                // Playback opens only when the file is on disk; otherwise the stale entry is
                // removed so the list matches storage.
                if (file.exists()){
                    CommonActivity.launch(getActivity(), intent);
                } else {
                    // Clears the boolean preference keyed by the file's absolute path, the same
                    // key the delete action clears.
                    PreferenceUtils.setPrefBoolean(SysaVanApplication.getContext(), file.getAbsolutePath(), false);
                    // Removes the entry from the field list and persists it, then asks the adapter
                    // to remove the same position.
                    mDownLoadedlist.remove(position);
                    setDownloadedList();
                    mAdapter.remove(position);
                    if (mDownLoadedlist.size() == 0 && mRlEmpty != null) {
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }
                    ToastUtils.showShort("文件不存在,请重新下载");
                }

            }
        });
        mLvDownloading.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The first listener only closes the dialog; the second performs the delete.
                DialogUtils.dialog(context, "删除后你仍可以在学习页面重新下载", "确定要删除吗?", "取消", "确定",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogUtils.closeDialog();
                            }
                        },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is final so this listener can use it; the entry is looked up
                        // when 确定 is tapped, not when the dialog opens.
                        File file = new File(Utilitys.getMp4Dir(mDownLoadedlist.get(position).getVideoUrl()));
                        if (file.exists()) {
                            // The path preference is reset only when a file existed; the entry is
                            // removed from the list either way.
                            file.delete();
                            PreferenceUtils.setPrefBoolean(SysaVanApplication.getContext(), file.getAbsolutePath(), false);
                        }
                        mDownLoadedlist.remove(position);
                        setDownloadedList();
                        mAdapter.remove(position);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (mDownLoadedlist.size() == 0 && mRlEmpty != null) {
                                    mRlEmpty.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        DialogUtils.closeDialog();
                    }
                });


                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * Does nothing until initView has built the adapter; a null stored list also leaves the
     * current contents untouched.
     */
    public void upDateAdapter() {
        if(mAdapter != null) {
            mDownLoadedlist = PreferenceUtils.getClaz(DOWNLOADED, new TypeToken<List<Children>>() {
            }.getType());
            if(mDownLoadedlist != null) {
                // Replaces the adapter contents with the freshly read list and, unlike onResume,
                // toggles the empty layout both ways.
                mAdapter.replaceAll(mDownLoadedlist);
                mAdapter.notifyDataSetChanged();
                if ((mDownLoadedlist.size() == 0) && (mRlEmpty != null)) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else if(mDownLoadedlist.size() != 0 && mRlEmpty != null){
                    mRlEmpty.setVisibility(View.GONE);
                }
            }
        }
    }

    Gson gson;
    private void setDownloadedList() {
        // Serializes the whole list and overwrites the DOWNLOADED entry, so each removal is
        // persisted at once.
        PreferenceUtils.setPrefString(context, DOWNLOADED, gson.toJson
                (mDownLoadedlist));
    }

    /**
     * Preference key for the downloaded list; PreferenceUtils reads it without a context in
     * isEmpty and getClaz.
     */
    public static final String DOWNLOADED = "downloaded";
}
