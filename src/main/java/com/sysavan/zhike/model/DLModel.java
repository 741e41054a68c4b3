/*
 * Downloads one course section's video at a time, reports progress to a DLListener, and encrypts
 * the finished file. getInstance lazily creates one shared instance, its number format and a
 * one-thread HttpUtils. Each call replaces the static listener, so only the most recent caller
 * gets callbacks. Starting a download cancels any download in progress through the shared handler,
 * so at most one runs. On success the section's entry is flagged as complete before the file is
 * encrypted. On failure the partial file is deleted, the failure is counted for statistics and a
 * toast is shown.
 */
package com.sysavan.zhike.model;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.dao.entity.Section;
import com.sysavan.zhike.dao.manager.SectionDBManager;
import com.sysavan.zhike.listener.DLListener;
import com.sysavan.zhike.model.cps.DlCPSModel;
import com.sysavan.zhike.utils.Connectivity;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoUtils;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

/**
 * 下载课程Model
 * 
 */
public class DLModel {

    // httpUtil对象
    private static HttpUtils httpUtils = new HttpUtils();
    // 处理下载的线程Handler
    private static HttpHandler<File> handler;
    // 实例
    private static DLModel dlModel;
    // 数字格式（最多两位小数）
    private static NumberFormat df;
    // 下载保存课程Listener
    private static DLListener mDLListener;
    private int mDlProductPos;
    private int mDlSectionPos;

    /**
     * Must run before getLoadingProgress, because df is created only here. The pool size of 1
     * makes HttpUtils run requests one at a time.
     */
    public static DLModel getInstance(DLListener dlListener) {
        mDLListener = dlListener;
        if (dlModel == null) {
            dlModel = new DLModel();
            df = NumberFormat.getNumberInstance();
            df.setMaximumFractionDigits(2);
            // 配置请求线程池
            httpUtils.configRequestThreadPoolSize(1);
        }
        return dlModel;
    }

    /**
     * 用户请求下载后
     *
     * @param courserPo
     * @param sectionPo
     * @param courseId
     * @param sectionInfo
     */
    public void downLoadUserXUtils(int courserPo, int sectionPo, Long courseId, Section sectionInfo) {
        this.mDlProductPos = courserPo;
        this.mDlSectionPos = sectionPo;

        final String url = sectionInfo.getVideoUrl();
        LogUtils.d("loading_videourl:" + url);
        // 取消过去的下载线程
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }

        // 开启新的下载线程
        handler = httpUtils.download(url + "/dest.mp4", Utilitys.getMp4Dir(url), true, true, new RequestCallBack<File>() {

            /**
             * 下载成功后回调
             *
             * @param responseInfo
             */
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // 正在下载设置为false
                String[] parmSqls = { String.valueOf(courseId) };
                // Reloads the course's sections by courseId and indexes them with sectionPo. The
                // position must match the list order of that query, or a different section is
                // flagged or an IndexOutOfBounds is thrown.
                List<Section> listSections = SectionDBManager.getInstance().readSectionListInfo(
                        "where COURSE_ID = ?", parmSqls);
                listSections.get(sectionPo).setIsDloading(false);
                listSections.get(sectionPo).setIsDLCompleted(true);

                // 如果课程文件不为空，对视频进行加密
                File file = null;
                if (responseInfo != null) {
                    file = responseInfo.result;
                    // Encryption runs only when a result object came back. The listener's
                    // onSuccess is called either way.
                    safeSet(file);
                }

                // 取消线程
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }
                mDLListener.onSuccess();
            }

            /**
             * 下载进度回调
             *
             * @param total
             * @param current
             * @param isUploading
             */
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                mDLListener.onLoading(total, current);
            }

            /**
             * 下载失败回调
             *
             * @param error
             * @param msg
             */
            @Override
            public void onFailure(HttpException error, String msg) {

                // 取消线程
                handler.cancel();

                // The path is derived again from the same url, so it points at the file this
                // download was writing.
                String videoPath = Utilitys.getMp4Dir(url);
                File fileToDelete = new File(videoPath);
                // 取消下载的线程
                if (handler != null && !handler.isCancelled()) {
                    handler.cancel();
                }
                // 强制删除没有下载完全的文件
                if (fileToDelete.exists()) {
                    fileToDelete.delete();
                }

                // 统计
                DlCPSModel.cps("离线下载失败");

                ToastUtils.showShort(R.string.zhike_download_fail_retry);

                // 打印错误信息
                LogUtils.d(msg);
                mDLListener.onFailure();

            }
        });
    }

    /**
     * 取消正在进行的下载
     */
    public static void cancelDownloading() {
        if (handler != null && !handler.isCancelled()) {
            handler.cancel();
        }
    }

    /**
     * 是否可以下载
     *
     * @return
     */
    private boolean canDownLoadWithNoWify() {
        if (Connectivity.isConnectedWifi(SysaVanApplication.getContext())) {
            return true;
        } else {
            return PreferenceUtils.getSettingClazz(SysaVanApplication.getContext()).isPlayNoWifi();
        }

    }

    /**
     * 检测是否有正在下载的
     * 
     * @return
     */
    private boolean isEmptyDownLoading() {
        return PreferenceUtils.isEmpty("DLVIDEO_ING");
    }

    /**
     * 进度处理
     * 
     * @param curentMb
     * @param totalMb
     * @return
     */
    public static String getLoadingProgress(long curentMb, long totalMb) {
        double totalMbi = totalMb / 1024.0 / 1024.0;
        double curentMbi = curentMb / 1024.0 / 1024.0;
        return df.format(curentMbi) + "Mb / " + df.format(totalMbi) + "Mb";
    }

    /**
     * 对下载好的视频进行加密
     * 
     * @param copyFile
     */
    private void safeSet(File copyFile) {
        VideoUtils.jiami(copyFile);
    }
}
