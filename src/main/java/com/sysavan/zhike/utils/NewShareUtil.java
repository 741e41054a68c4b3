/*
 * Holds the content for one share and posts it through the Umeng social service to a chosen
 * platform. The text is built from the title, content and URL, and an image is attached only when
 * a bitmap is present.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 通过友盟分享一条带标题、链接和图片的内容
 */
public class NewShareUtil {

    private Activity activity;
    private String content;
    private String url;
    private String title;
    private Bitmap bitmap;

    public NewShareUtil(Activity activity, String content, String url, String title, Bitmap bitmap) {
        this.activity = activity;
        this.content = content;
        this.url = url;
        this.title = title;
        this.bitmap = bitmap;
    }

    public void performShare(SHARE_MEDIA media, SocializeListeners.SnsPostListener listener) {
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share");
        // The title goes on its own line, with the content and the URL after it, separated by a
        // space.
        controller.setShareContent(title + "\n" + content + " " + url);
        // Without a bitmap the post is text only.
        if (bitmap != null) {
            controller.setShareMedia(new UMImage(activity, bitmap));
        }
        controller.postShare(activity, media, listener);
    }
}
