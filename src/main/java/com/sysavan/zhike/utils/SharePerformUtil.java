/*
 * Shares a link with a title and text to one of three platforms through NewShareUtil, after first
 * choosing the thumbnail image. With no image URL, the bundled share_logo is JPEG-compressed to a
 * temp file and read back. With an image URL, xUtils HttpUtils downloads it, and the share is
 * built in the callback, falling back to ic_launcher on failure. Every path ends in share(), which
 * maps fromWhere to a Umeng SHARE_MEDIA value. The decoded image is kept in the static bitmap
 * field, which all calls share.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.sysavan.zhike.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SharePerformUtil {
    public static final String SHARE_DEFAULT_TITLE = "智课网|预约抢课，有礼有券好运气！";
    public static final String SHARE_DEFAULT_CONTENT = "数量有限，先到先得~ ";
    public static final String SHARE_DEFAULT_URL = "http://m.sharehost.example/promotion/sharegift";
    /**
     * Holds the image most recently decoded by any call; each path reads it right after writing it
     * to build NewShareUtil.
     */
    private static Bitmap bitmap;
    /**
     * These are the fromWhere codes share() recognises; any other value shares nothing.
     */
    public static final int SHARE_WECHAT = 1; //微信好友
    public static final int SHARE_WECHAT_CIRCLE = 2; //微信朋友圈
    public static final int SHARE_WEIBO = 3; //微博

    public static void sharePerform(final Activity activity, final int fromWhere) {
        sharePerform(activity, fromWhere, SHARE_DEFAULT_URL, SHARE_DEFAULT_CONTENT, SHARE_DEFAULT_TITLE);
    }

    public static void sharePerform(final Activity activity, final int fromWhere, final String shareUrl,
                                    final String shareContent, final String title) {
        // Passes a null callback and an empty imgUrl, so the bundled logo path is taken.
        sharePerform(activity, fromWhere, shareUrl, shareContent, title, null, "");
    }

    public static void sharePerform(final Activity activity, final int fromWhere, final String shareUrl,
                                    final String shareContent, final String title,
                                    final SocializeListeners.SnsPostListener shareCallBack, final String imgUrl) {
        // A null or empty imgUrl selects the local image; anything else is downloaded first.
        if (TextUtils.isEmpty(imgUrl)) {

            bitmap = BitmapFactory.decodeResource(activity.getResources(),
                    R.mipmap.share_logo);
            try {
                // 压缩默认分享图片后重新读取
                File file = new File(Utilitys.getAACDir("temp"));
                FileOutputStream temp = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, temp);

                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            NewShareUtil shareUtil = new NewShareUtil(activity, shareContent,
                    shareUrl, title, bitmap);
            share(activity, fromWhere, shareCallBack, shareUtil);
        } else {
            HttpUtils http = new HttpUtils();
            // The file goes to the path from Utilitys.getMp4Dir(imgUrl). The two true flags are
            // xUtils' autoResume and autoRename. The share only happens later in a callback, so
            // this method returns before anything is posted.
            http.download(imgUrl, Utilitys.getMp4Dir(imgUrl), true, true, new RequestCallBack<File>() {
                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    bitmap = BitmapFactory.decodeFile(responseInfo.result.getAbsolutePath());
                    NewShareUtil shareUtil = new NewShareUtil(activity, shareContent,
                            shareUrl, title, bitmap);
                    share(activity, fromWhere, shareCallBack, shareUtil);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed download still shares, using ic_launcher rather than share_logo.
                    bitmap = BitmapFactory.decodeResource(activity.getResources(),
                            R.mipmap.ic_launcher);

                    NewShareUtil shareUtil = new NewShareUtil(activity, shareContent,
                            shareUrl, title, bitmap);
                    share(activity, fromWhere, shareCallBack, shareUtil);
                }
            });
        }


    }

    private static void share(final Activity activity, final int fromWhere,
                              final SocializeListeners.SnsPostListener shareCallBack,
                              final NewShareUtil shareUtil) {
        // WEIXIN and WEIXIN_CIRCLE run on the calling thread. SINA is posted through
        // runOnUiThread, which runs at once when already on the UI thread.
        switch (fromWhere) {
            case SHARE_WECHAT:
                shareUtil.performShare(SHARE_MEDIA.WEIXIN, shareCallBack);
                break;
            case SHARE_WECHAT_CIRCLE:
                shareUtil.performShare(SHARE_MEDIA.WEIXIN_CIRCLE, shareCallBack);
                break;
            case SHARE_WEIBO:
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareUtil.performShare(SHARE_MEDIA.SINA, shareCallBack);
                    }
                });
                break;
        }

    }
}
