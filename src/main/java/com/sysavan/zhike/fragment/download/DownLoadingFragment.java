/*
 * Shows and runs a queue of Children waiting to be downloaded, kept as JSON in preferences under
 * the DOWNLOADING key. The adapter's mDownLoadPosition tells which row is downloading, with -1
 * meaning none. A single static HttpHandler drives the transfer, and each new start cancels the
 * previous one. On success, safeSet passes the file to VideoUtils.jiami, moves the item into the
 * "downloaded" preference list, removes it from the queue and starts index 0 if the network rule
 * allows it. downLoadOutSide runs the same chain without touching the list view. initDownLoad must
 * run before initView, because initView uses the adapter and the list that it builds.
 */
package com.sysavan.zhike.fragment.download;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.adapter.DownLoadAdapter;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.base.BaseFragment;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.utils.Connectivity;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DownLoadingFragment extends BaseFragment {
    /**
     * Preference key of the pending queue; the finished list is stored under the literal key
     * "downloaded".
     */
    public static final String DOWNLOADING = "downloading";
    @InjectView(R.id.lv_downloading)
    ListView mLvDownloading;
    @InjectView(R.id.rl_empty)
    RelativeLayout mRlEmpty;

    DownLoadAdapter adapter;
    /**
     * Static, so every instance shares it; a cancel in one fragment stops a download that another
     * started.
     */
    static HttpHandler<File> handler;
    /**
     * Only assigned in initDownLoad, so getLoadingSize depends on initDownLoad having run first.
     */
    NumberFormat df;
    private List<Children> mDownLoadingList;
    List<Children> mDownloadedList;
    static Gson gson = new Gson();
    static HttpUtils httpUtils = new HttpUtils();


    public DownLoadingFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_downloading;
    }

    public static DownLoadingFragment newInstance() {
        return new DownLoadingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no stored queue, mDownLoadingList stays null and initView only shows the empty
        // layout.
        if (!isEmptyDownLoading()) {
            initDownLoad();
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pushes the adapter's last known progress, position and size text back into the row of
        // the running download when the fragment returns.
        if (adapter != null && adapter.mDownLoadPosition != -1)
            adapter.setDownLoadingStatus(adapter.mProgress, adapter.mDownLoadPosition, adapter.mLoadingSize);
    }

    public void initView() {
        // Leaves the list with no adapter and no listeners when there is nothing queued.
        if (mDownLoadingList == null || mDownLoadingList.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }

        mLvDownloading.setAdapter(adapter);
        mLvDownloading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Tapping another row cancels any running download and starts the tapped one at 0
                // percent. Tapping the running row cancels it and marks nothing as downloading.
                // For example, with row 2 running, a tap on row 4 cancels 2 and starts 4, while a
                // second tap on 4 pauses it.
                if (adapter.mDownLoadPosition != position) {
                    if (adapter.mDownLoadPosition != -1) {
                        handler.cancel();
                    }
                    downLoadUserXUtils(position);
                    adapter.setDownLoadingStatus(0, position, "");
                } else {
                    handler.cancel();
                    adapter.mDownLoadPosition = -1;
                    adapter.notifyDataSetChanged();
                }
            }
        });

        mLvDownloading.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                DialogUtils.dialog(context, getString(R.string.zhike_delete_sure), getString(R.string.zhike_cancel), getString(R.string.zhike_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancels whatever transfer is live and clears the adapter's running
                        // position, whichever row is being deleted.
                        if (handler != null && !handler.isCancelled()) {
                            handler.cancel();
                            adapter.setDownLoadingStatus(0, -1, "");
                        }
                        // Removes the row from the adapter and from the queue, then saves the
                        // shortened queue so the deletion survives a restart.
                        adapter.remove(position);
                        mDownLoadingList.remove(position);
                        PreferenceUtils.setPrefString(context, DOWNLOADING, gson.toJson(mDownLoadingList));
                        if (mDownLoadingList.size() == 0) {
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                        DialogUtils.closeDialog();
                    }
                });
                return true;
            }
        });

        // When a reused adapter still records a running row, that download is cancelled and
        // started again from that row.
        if (adapter.mDownLoadPosition != -1) {
            handler.cancel();
            downLoadUserXUtils(adapter.mDownLoadPosition);
            adapter.setDownLoadingStatus(0, adapter.mDownLoadPosition, "");
        }
    }

    public void initDownLoad() {
        // Reads the queue fresh from preferences, so any change saved elsewhere shows up here.
        mDownLoadingList = PreferenceUtils.getClaz(DOWNLOADING, new TypeToken<List<Children>>() {
        }.getType());
        mDownloadedList = getDownLoaded();
        df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(2);
        // The adapter is kept across view recreation so its running position survives; replaceAll
        // gives it the newly read list.
        if (adapter == null) {
            adapter = new DownLoadAdapter(context, mDownLoadingList);
        } else {
            adapter.replaceAll(mDownLoadingList);
        }
        // Starts the first item automatically only when nothing is running, the network rule
        // allows it and the queue has items.
        if (canDownLoadWithNoWify() && adapter.mDownLoadPosition == -1 && mDownLoadingList.size() > 0) {
            downLoadUserXUtils(0);
        }
    }

    public void downLoadUserXUtils(final int position) {
        // position is an index into mDownLoadingList; the callbacks below keep it and use it again
        // when they fire.
        final Children children = mDownLoadingList.get(position);
        String videoUrl = children.getVideoUrl();
        LogUtils.d("videourl:" + videoUrl);
        //待下载课程已经下载则放入已下载行列
        if (isContainsChildre(mDownloadedList, children)) {
            // The queue row is dropped without downloading, and the shortened queue is saved.
            mDownLoadingList.remove(position);
            adapter.remove(position);
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DOWNLOADING, gson.toJson(mDownLoadingList));
            ToastUtils.showShort(children.getName() + getString(R.string.zhike_downloaded));
        } else {
            // Cancels an unfinished earlier transfer before the shared handler is replaced.
            if (handler != null && !handler.isCancelled()) {
                handler.cancel();
            }
            // The request URL is the stored video URL plus "/dest.mp4", and the file is written to
            // the directory that Utilitys.getMp4Dir gives for that URL.
            handler = httpUtils.download(videoUrl + "/dest.mp4", Utilitys.getMp4Dir(videoUrl), true, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // Reports the finished item through cps, then safeSet moves it into the
                    // downloaded list.
                    cps("离线下载成功", mDownLoadingList.get(position).getCommodityName(), mDownLoadingList.get(position).getName(), "");
                    safeSet(responseInfo.result, position);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    // The percentage truncates. For example, 5,242,880 of 20,971,520 bytes gives
                    // 25.
                    int progress = (int) (current * 100 / total);
                    // At 100 percent the row stays at 99 with a saving message, because onSuccess
                    // still has to process the file.
                    if (progress < 100) {
                        adapter.setDownLoadingStatus(progress, position, getLoadingSize(current, total));
                    } else {
                        // getString needs an attached fragment, so the text is set only while the
                        // fragment is added.
                        if (isAdded())
                            adapter.setDownLoadingStatus(99, position, getString(R.string.zhike_download_success_saving));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    if (isAdded()) {
                        // The row keeps its position with progress 0 and a retry message, so the
                        // user can tap it again.
                        adapter.setDownLoadingStatus(0, position, getString(R.string.zhike_download_fail_retry));
                        ToastUtils.showShort(getString(R.string.zhike_download_fail_retry));
                    }
                    LogUtils.d(s);
                }
            });
        }
    }

    /**
     * 后台下载
     */
    public void downLoadOutSide() {
        // Background variant with no adapter: it always takes index 0 of the stored queue and
        // calls itself again after each success.
        mDownLoadingList = PreferenceUtils.getClaz(DOWNLOADING, new TypeToken<List<Children>>() {
        }.getType());
        mDownloadedList = getDownLoaded();
        // Does nothing unless Wi-Fi is connected or the setting allows downloads without Wi-Fi.
        if (canDownLoadWithNoWify()) {
            final Children children = mDownLoadingList.get(0);
            String videoUrl = children.getVideoUrl();
            LogUtils.d("videourl:" + videoUrl);
            //待下载课程已经下载则放入已下载行列
            if (isContainsChildre(mDownloadedList, children)) {
                mDownLoadingList.remove(0);
                PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DOWNLOADING, gson.toJson(mDownLoadingList));
                ToastUtils.showShort(children.getName() + getString(R.string.zhike_downloaded));
            } else {
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }
                handler = httpUtils.download(videoUrl + "/dest.mp4", Utilitys.getMp4Dir(videoUrl), true, true, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cps("离线下载成功", mDownLoadingList.get(0).getCommodityName(), mDownLoadingList.get(0).getName(), "");
                        //下载成功，加密
                        VideoUtils.jiami(responseInfo.result);
                        ToastUtils.showShort(mDownLoadingList.get(0).getName() + "下载完成");
                        // Reloads the downloaded list before appending, and appends only if the
                        // item is not already there, so no duplicate is stored.
                        mDownloadedList = getDownLoaded();
                        if (!isContainsChildre(mDownloadedList, mDownLoadingList.get(0))) {
                            mDownloadedList.add(mDownLoadingList.get(0));
                            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloaded", gson.toJson(mDownloadedList));
                        }
                        // Removes the finished head from the queue, saves the queue, and then
                        // starts the new head if the network rule still allows it.
                        mDownLoadingList.remove(0);
                        PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DOWNLOADING, gson.toJson(mDownLoadingList));
                        if (mDownLoadingList.size() > 0 && canDownLoadWithNoWify()) {
                            downLoadOutSide();
                        }
                        // Refreshes the downloaded tab only when it exists.
                        if (DownLoadFragment.downloadedFragment != null) {
                            DownLoadFragment.downloadedFragment.upDateAdapter();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // In the background variant, progress is only logged.
                        LogUtils.d(current + "");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.showShort("下载失败, 请重试");
                        LogUtils.d(s);
                    }
                });
            }
        }
    }

    private void safeSet(File result, final int position) {
        // The item must go into the downloaded list before it is removed from the queue, because
        // both steps read it through mDownLoadingList.get(position).
        VideoUtils.jiami(result);
        if (isAdded())
            ToastUtils.showShort(mDownLoadingList.get(position).getName() + getString(R.string.zhike_download_success));
        mDownloadedList = getDownLoaded();
        if (!isContainsChildre(mDownloadedList, mDownLoadingList.get(position))) {
            mDownloadedList.add(mDownLoadingList.get(position));
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloaded", gson.toJson(mDownloadedList));
        }
        adapter.remove(position);
        mDownLoadingList.remove(position);
        PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DOWNLOADING, gson.toJson(mDownLoadingList));
        // Clears the running row before the next download is picked.
        adapter.setDownLoadingStatus(0, -1, "");
        // The next download is always index 0, wherever the finished row was in the list.
        if (mDownLoadingList.size() > 0 && canDownLoadWithNoWify()) {
            downLoadUserXUtils(0);
        }
        if (mDownLoadingList.size() == 0) {
            // The view may already be unbound, in which case reset has set mRlEmpty to null.
            if (mRlEmpty != null)
                mRlEmpty.setVisibility(View.VISIBLE);
        }
        DownLoadFragment.downloadedFragment.upDateAdapter();
    }

    private boolean isEmptyDownLoading() {
        return PreferenceUtils.isEmpty(DOWNLOADING);
    }


    private boolean canDownLoadWithNoWify() {
        // Downloads are allowed when Wi-Fi is connected or the isPlayNoWifi setting is true.
        return Connectivity.isConnectedWifi(SysaVanApplication.getContext()) || PreferenceUtils.getSettingClazz(SysaVanApplication.getContext()).isPlayNoWifi();
    }

    private List<Children> getDownLoaded() {
        List<Children> childrenList = PreferenceUtils.getClaz("downloaded", new TypeToken<List<Children>>() {
        }.getType());
        // A missing list becomes a new empty ArrayList, so callers can call size and add without
        // checks.
        return (childrenList == null) ? new ArrayList<Children>() : childrenList;
    }

    /**
     * 已下载大小 / 总大小
     */

    public String getLoadingSize(long current, long total) {
        // Bytes become MB by dividing by 1024 twice. For example, 1,572,864 of 10,485,760 bytes
        // prints as "1.5Mb / 10Mb" in an English locale, with at most two fraction digits.
        double size = total / 1024.0 / 1024;
        double Size = current / 1024.0 / 1024;
        return df.format(Size) + "Mb / " + df.format(size) + "Mb";
    }

    /**
     * 判断一个课程是否已下载
     */
    public boolean isContainsChildre(List<Children> ss, Children children) {
        // A linear scan that matches with Children.equals; an empty list gives false.
        int size = ss.size();
        for (int i = 0; i < size; i++) {
            if (ss.get(i).equals(children))
                return true;
        }
        return false;
    }
}
