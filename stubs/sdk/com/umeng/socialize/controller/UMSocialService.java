// Stand-in for Umeng social (not served by any registry): sign-in and share answer cancelled unless a test set identity or shareStatus; WeChat shares answer through the WeChat stand-in.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class UMSocialService {
    public static final int STATUS_OK = 200;
    public static final int STATUS_CANCEL = 40000;
    /** The signed-in account (keys uid, screen_name, access_token, profile_image_url); null answers cancelled. */
    public static Map<String, Object> identity;
    /** The status every share answers with. */
    public static int shareStatus = STATUS_CANCEL;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final SocializeConfig mConfig = new SocializeConfig();
    private String mShareContent;
    private UMImage mShareMedia;

    public SocializeConfig getConfig() {
        return mConfig;
    }

    /**
     * Shows no platform sign-in, unlike the library: calls onStart at once, then, on the main
     * thread, cancel or uid and token from identity.
     */
    public void doOauthVerify(Context context, final SHARE_MEDIA platform, final SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, Object> info = identity;
        MAIN.post(() -> {
            if (info == null) {
                listener.onCancel(platform);
            } else {
                Bundle value = new Bundle();
                value.putString("uid", String.valueOf(info.get("uid")));
                value.putString("access_token", String.valueOf(info.get("access_token")));
                listener.onComplete(value, platform);
            }
        });
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, final SocializeListeners.UMDataListener listener) {
        listener.onStart();
        final Map<String, Object> info = identity;
        MAIN.post(() -> listener.onComplete(info == null ? STATUS_CANCEL : STATUS_OK, info));
    }

    public void setShareContent(String content) {
        mShareContent = content;
    }

    public void setShareMedia(UMImage media) {
        mShareMedia = media;
    }

    /**
     * Posts nothing, unlike the library: WeChat targets answer only the wxapi activity, never
     * listener; Sina answers shareStatus, read now, unless listener is null.
     */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (platform != SHARE_MEDIA.SINA) {
            // WeChat shares go out through WeChat, whose answer reaches the app's wxapi activity.
            BaseResp resp = new BaseResp() { };
            resp.errCode = shareStatus == STATUS_OK ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            WXAPIFactory.nextResp = resp;
            WXAPIFactory.createWXAPI(context, null).sendReq(new BaseReq() { });
            return;
        }
        if (listener == null) {
            return;
        }
        listener.onStart();
        final int status = shareStatus;
        MAIN.post(() -> listener.onComplete(platform, status, new SocializeEntity()));
    }
}
