/*
 * Manages a queue of videos awaiting offline download: it lists the queue, fetches one item at a
 * time through a shared xUtils client, and moves each finished item to a stored downloaded list.
 * Both lists are kept in preferences as JSON under the keys downloading and downloaded, and each
 * change to the queue is saved at once. initDownLoad loads the queue and may start the head item,
 * and initView wires taps and long presses that start, stop or delete rows. Download callbacks
 * update the adapter's row status and on success pass to safeSet, which starts the next item;
 * downLoadOutSide runs the queue without a view.
 */
package com.sysavan.zhike.ui.fragment.download;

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
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.AdditionalInfo;
import com.sysavan.zhike.domain.Children;
import com.sysavan.zhike.model.cps.CPSModel;
import com.sysavan.zhike.ui.adapter.DownLoadAdapter;
import com.sysavan.zhike.ui.fragment.BaseFragment;
import com.sysavan.zhike.utils.Connectivity;
import com.sysavan.zhike.utils.DialogUtils;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class DownLoadingFragment extends BaseFragment {

    /**
     * Preferences key for the pending queue, stored as a JSON list of Children; the finished list
     * uses the key downloaded.
     */
    public static final String DOWNLOADING = "downloading";
    static Gson gson = new Gson();
    private List<Children> mDownLoadingList;
    /**
     * Static, so every instance and downLoadOutSide share one client; onViewCreated limits its
     * request pool to one thread.
     */
    static HttpUtils httpUtils = new HttpUtils();
    /**
     * Formats megabyte values with at most two decimals for getLoadingSize; it is assigned only in
     * initDownLoad.
     */
    NumberFormat df;
    @InjectView(R.id.lv_downloading)
    ListView mLvDownloading;
    @InjectView(R.id.rl_empty)
    RelativeLayout mRlEmpty;
    /**
     * The fragment reads the adapter's mDownLoadPosition as the active row, with -1 meaning none,
     * and its mProgress and mLoadingSize to repaint that row.
     */
    DownLoadAdapter adapter;
    List<Children> mDownloadedList;
    /**
     * Static handle of the latest transfer, shared across instances and with downLoadOutSide, so
     * cancelling it stops whichever download started last.
     */
    static HttpHandler<File> handler;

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
        // When nothing is stored, the queue stays null and initView only shows the empty view.
        if (!isEmptyDownLoading()) {
            initDownLoad();
        }
        initView();
        httpUtils.configRequestThreadPoolSize(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repaints the active row from the adapter's stored progress, so it shows its last known
        // state again when the fragment returns to the front.
        if (adapter!=null&&adapter.mDownLoadPosition!= -1) {
            adapter.setDownLoadingStatus(adapter.mProgress,adapter.mDownLoadPosition,adapter.mLoadingSize);
        }
    }

    public void initView() {
        // An empty queue gets no adapter and no listeners; the empty view is the only output.
        if (mDownLoadingList == null || mDownLoadingList.size() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mLvDownloading.setAdapter(adapter);
        mLvDownloading.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //当前是否正在下载，如果是就先停止下载
                if (adapter.mDownLoadPosition==position) {
                    // Tapping the row already downloading acts as stop: cancel the transfer,
                    // report the cancel event for that row, and clear the active position so the
                    // row is redrawn idle.
                    handler.cancel();
                    CPSModel.getInstance();
                    CPSModel.cps("离线下载取消", mDownLoadingList.get(adapter.mDownLoadPosition).getId(),  mDownLoadingList.get(adapter.mDownLoadPosition).getCommodityName()+"-"+ mDownLoadingList.get(adapter.mDownLoadPosition).getName(), "", new AdditionalInfo(mDownLoadingList.get(adapter.mDownLoadPosition).getId(), mDownLoadingList.get(adapter.mDownLoadPosition).getCourseId(), "", "0"));
                    adapter.mDownLoadPosition=-1;
                    adapter.notifyDataSetChanged();
                }else{
                    // Tapping another row first cancels and reports any active download, then
                    // starts the tapped row and shows it at 0 at once, before the first progress
                    // callback arrives.
                    if (adapter.mDownLoadPosition!=-1) {
                        handler.cancel();
                        CPSModel.getInstance();
                        CPSModel.cps("离线下载取消", mDownLoadingList.get(adapter.mDownLoadPosition).getId(),  mDownLoadingList.get(adapter.mDownLoadPosition).getCommodityName()+"-"+ mDownLoadingList.get(adapter.mDownLoadPosition).getName(), "", new AdditionalInfo(mDownLoadingList.get(adapter.mDownLoadPosition).getId(), mDownLoadingList.get(adapter.mDownLoadPosition).getCourseId(), "", "0"));
                    }
                    //开始下载现在点击的那个
                    downLoadUserXUtils(position);
                    adapter.setDownLoadingStatus(0,position,"");
                }
            }

        });
        mLvDownloading.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // A long press asks for confirmation; the first button only closes the dialog, the
                // second deletes the row.
                DialogUtils.dialog(context, "删除后你仍可以在学习页面重新下载", getString(R.string.zhike_delete_sure), getString(R.string.zhike_cancel), getString(R.string.zhike_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.closeDialog();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果正在下载,删除暂停，并且刷新其他详情的状态
                        if (handler!=null&&!handler.isCancelled()) {
                            handler.cancel();
                            adapter.setDownLoadingStatus(0,-1,"");
                        }
                        // Removes the row from adapter and queue by the same index, then saves the
                        // shortened queue so the deletion persists; no file is touched here.
                        adapter.remove(position);
                        mDownLoadingList.remove(position);
                        PreferenceUtils.setPrefString(context, DownLoadingFragment.DOWNLOADING, gson.toJson(mDownLoadingList));
                        if (mDownLoadingList.size() == 0) {
                            mRlEmpty.setVisibility(View.VISIBLE);
                        }
                        DialogUtils.closeDialog();
                    }
                });
                return true;
            }
        });
        // When the adapter already has an active row, as when initDownLoad reused the adapter for
        // a rebuilt view, that transfer is cancelled and started again for the same row, which
        // shows 0 until progress arrives.
        if (adapter.mDownLoadPosition!=-1) {
            handler.cancel();
            downLoadUserXUtils(adapter.mDownLoadPosition);
            adapter.setDownLoadingStatus(0,adapter.mDownLoadPosition,"");
        }
    }

    public void initDownLoad() {
        Type type = new TypeToken<List<Children>>() {
        }.getType();
        // Reads the pending queue back from its stored JSON; the finished list comes from
        // getDownLoaded, which gives an empty list when nothing is stored.
        mDownLoadingList = (List<Children>) PreferenceUtils.getClaz(DOWNLOADING, type);
        mDownloadedList = getDownLoaded();
        df = NumberFormat.getNumberInstance();
        df.setMaximumFractionDigits(2);
        // The adapter is kept across calls; a later call refills it with the freshly loaded queue,
        // so its active position survives.
        if (adapter == null) {
            adapter = new DownLoadAdapter(context, mDownLoadingList);
        }  else {
            adapter.replaceAll(mDownLoadingList);
        }
        // Auto-start needs the network rule to allow it and no active row; it always takes the
        // head of the queue.
        if (canDownLoadWithNoWify() && adapter.mDownLoadPosition == -1 && mDownLoadingList.size() > 0) {
            downLoadUserXUtils(0);
        }
    }

    public void downLoadUserXUtils(final int position) {
        // Does nothing once the fragment is detached, since getString and the adapter need it
        // attached.
        if (!isAdded()) return;
        Children children = mDownLoadingList.get(position);
        String videoUrl = children.getVideoUrl();
        LogUtils.d("videourl:" + videoUrl);
        // An item already in the finished list is dropped from queue and adapter, the queue saved
        // and a toast shown, and no download starts for it.
        if (isContainsChildre(mDownloadedList, children)) {
            mDownLoadingList.remove(position);
            adapter.remove(position);
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DownLoadingFragment.DOWNLOADING, gson.toJson(mDownLoadingList));
            ToastUtils.showShort(children.getName() + getString(R.string.zhike_downloaded));
        } else {
            CPSModel.getInstance();
            CPSModel.cps("开始离线下载", children.getId(),  children.getCommodityName() +"-"+  children.getName(), "", new AdditionalInfo(children.getId(), children.getCourseId(), ""));
            // Cancels any transfer still running so the new request replaces it; the two true
            // flags are xUtils' resume and rename options, and the file is written to the path
            // Utilitys.getMp4Dir returns.
            if (handler!=null&&!handler.isCancelled()) {
                handler.cancel();
            }
            handler = httpUtils.download(videoUrl + "/dest.mp4", Utilitys.getMp4Dir(videoUrl), true, true, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    // Also runs after the fragment is detached, so the finished file is still
                    // processed and recorded; safeSet guards its own UI calls.
                    CPSModel.getInstance();
                    CPSModel.cps("离线下载成功", mDownLoadingList.get(position).getId(),  mDownLoadingList.get(position).getCommodityName() +"-"+  mDownLoadingList.get(position).getName(), "", new AdditionalInfo(mDownLoadingList.get(position).getId(), mDownLoadingList.get(position).getCourseId(), ""));
                    safeSet(responseInfo.result, position);
                }

                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    if (!isAdded()) return;
                    // Percent done by integer division, e.g. 512 of 1024 bytes gives 50; at 100
                    // the row shows 99 with a saving message, because onSuccess has not yet
                    // processed the file.
                    int progress = (int) ((current * 100) / total);
                    if (progress < 100) {
                        adapter.setDownLoadingStatus(progress,position,getLoadingSize(current, total));
                    } else if (isAdded()) {
                        adapter.setDownLoadingStatus(99,position,getString(R.string.zhike_download_success_saving));
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // Failures after detach are dropped without the report; otherwise the row
                    // returns to 0 with a retry message and a toast.
                    if (!isAdded()) return;
                    CPSModel.getInstance();
                    CPSModel.cps("离线下载失败", mDownLoadingList.get(position).getId(),  mDownLoadingList.get(position).getCommodityName() +"-"+  mDownLoadingList.get(position).getName(), "", new AdditionalInfo(mDownLoadingList.get(position).getId(), mDownLoadingList.get(position).getCourseId(), "", "", "", mDownLoadingList.get(position).getVideoUrl()));
                    adapter.setDownLoadingStatus(0,position,getString(R.string.zhike_download_fail_retry));
                    ToastUtils.showShort(getString(R.string.zhike_download_fail_retry));
                    LogUtils.d(s);
                }
            });
        }
    }

    /**
     * 后台下载
     */
    public void downLoadOutSide() {
        // Background variant with no list view or adapter: it reloads both lists from preferences
        // and, if the network rule allows, works on the head of the queue, which must be stored
        // and non-empty.
        Type type = new TypeToken<List<Children>>() {
        }.getType();
        mDownLoadingList = (List<Children>) PreferenceUtils.getClaz(DOWNLOADING, type);
        mDownloadedList = getDownLoaded();
        if (canDownLoadWithNoWify()) {
            Children children = mDownLoadingList.get(0);
            String videoUrl = children.getVideoUrl();
            LogUtils.d("videourl:" + videoUrl);
            CPSModel.getInstance();
            // Unlike downLoadUserXUtils, the start event is reported before the already-downloaded
            // check, so a skipped item is still reported as started.
            CPSModel.cps("开始离线下载", children.getId(),  children.getCommodityName() +"-"+  children.getName(), "", new AdditionalInfo(children.getId(), children.getCourseId(), ""));
            if (isContainsChildre(mDownloadedList, children)) {
                mDownLoadingList.remove(0);
                PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DownLoadingFragment.DOWNLOADING, gson.toJson(mDownLoadingList));
                ToastUtils.showShort(children.getName() + "已下载");
            } else {
                if (handler!=null&&!handler.isCancelled()) {
                    handler.cancel();
                }
                handler = httpUtils.download(videoUrl +  "/dest.mp4", Utilitys.getMp4Dir(videoUrl),true,true, new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        CPSModel.getInstance();
                        CPSModel.cps("离线下载成功", mDownLoadingList.get(0).getId(),  mDownLoadingList.get(0).getCommodityName() +"-"+  mDownLoadingList.get(0).getName(), "", new AdditionalInfo(mDownLoadingList.get(0).getId(), mDownLoadingList.get(0).getCourseId(), ""));
                        // Same finishing steps as safeSet without the adapter: pass the file to
                        // VideoUtils.jiami, record the item once, drop the head from the saved
                        // queue, then recurse for the new head while the network rule allows.
                        VideoUtils.jiami(responseInfo.result);
                        ToastUtils.showShort(mDownLoadingList.get(0).getName() + "下载完成");
                        mDownloadedList = getDownLoaded();
                        if (!isContainsChildre(mDownloadedList, mDownLoadingList.get(0))) {
                            mDownloadedList.add(mDownLoadingList.get(0));
                            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloaded", gson.toJson(mDownloadedList));
                        }
                        //删除数据，删除效果
                        mDownLoadingList.remove(0);
                        PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DownLoadingFragment.DOWNLOADING, gson.toJson(mDownLoadingList));
                        if (mDownLoadingList.size() > 0 && canDownLoadWithNoWify()) {
                            downLoadOutSide();
                        }
                        if (DownLoadFragment.downloadedFragment != null) {
                            DownLoadFragment.downloadedFragment.upDateAdapter();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        LogUtils.d(current + "");
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        CPSModel.getInstance();
                        CPSModel.cps("离线下载失败", mDownLoadingList.get(0).getId(),  mDownLoadingList.get(0).getCommodityName() +"-"+  mDownLoadingList.get(0).getName(), "", new AdditionalInfo(mDownLoadingList.get(0).getId(), mDownLoadingList.get(0).getCourseId(), "", "", "", mDownLoadingList.get(0).getVideoUrl()));
                        ToastUtils.showShort("下载失败, 请重试");
                        LogUtils.d(s);
                    }
                });
            }
        }
    }


    private void safeSet(File inFile, int position) {
        // The file goes to VideoUtils.jiami before any bookkeeping, whether or not the fragment is
        // still attached; only the toast depends on isAdded.
        VideoUtils.jiami(inFile);
        if (isAdded())
            ToastUtils.showShort(mDownLoadingList.get(position).getName() + getString(R.string.zhike_download_success));
        // Rereads the finished list so entries saved by other paths are seen; the item is added
        // only if absent by Children.equals, which keeps the stored list free of duplicates.
        mDownloadedList = getDownLoaded();
        if (!isContainsChildre(mDownloadedList, mDownLoadingList.get(position))) {
            mDownloadedList.add(mDownLoadingList.get(position));
            PreferenceUtils.setPrefString(SysaVanApplication.getContext(), "downloaded", gson.toJson(mDownloadedList));
        }
        //删除数据，删除效果
        adapter.remove(position);
        mDownLoadingList.remove(position);
        PreferenceUtils.setPrefString(SysaVanApplication.getContext(), DownLoadingFragment.DOWNLOADING, gson.toJson(mDownLoadingList));
        // Clears the active row before chaining to the head item; the next download's progress
        // callbacks set the active position again.
        adapter.setDownLoadingStatus(0,-1,"");
        if (mDownLoadingList.size() > 0 && canDownLoadWithNoWify()) {
            downLoadUserXUtils(0);
        }
        if (mDownLoadingList.size() == 0 && mRlEmpty!= null) {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
        DownLoadFragment.downloadedFragment.upDateAdapter();
    }

    /**
     * 此下载是否为空,如果为空则算下下载完成或则就是木有
     */
    private boolean isEmptyDownLoading() {
        return PreferenceUtils.isEmpty(DOWNLOADING);
    }

    private boolean canDownLoadWithNoWify() {
        // Wi-Fi always allows downloading; on any other connection the stored isPlayNoWifi setting
        // decides.
        if (Connectivity.isConnectedWifi(SysaVanApplication.getContext())) {
            return true;
        } else {
            return PreferenceUtils.getSettingClazz(SysaVanApplication.getContext()).isPlayNoWifi();
        }
    }

    public boolean isContainsChildre(List<Children> mCacheList, Children children) {
        // Linear scan using Children.equals, so what counts as the same item rests on that method;
        // an empty list gives false.
        int size = mCacheList.size();
        for (int i = 0; i < size; i++) {
            Children children2 = mCacheList.get(i);
            if (children2.equals(children)) {
                return true;
            }
        }
        return false;
    }

    private List<Children> getDownLoaded() {
        Type type = new TypeToken<List<Children>>() {
        }.getType();
        List<Children> childrens = (List<Children>) PreferenceUtils.getClaz("downloaded", type);
        // Never returns null: when getClaz yields null a new empty list is returned, so callers
        // can add to it directly.
        return childrens == null ? (new ArrayList<Children>()) : childrens;
    }

    public String getLoadingSize(long current, long total) {
        // Divides bytes by 1024 twice to get megabytes, e.g. current 1572864 and total 5242880
        // give 1.5Mb / 5Mb; it relies on df set by initDownLoad.
        double vtotal = (double) total / 1024 / 1024;
        double vcurrent = (double) current / 1024 / 1024;
        return df.format(vcurrent) + "Mb / " + df.format(vtotal) + "Mb";
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.fragment_downloading;
    }
}
