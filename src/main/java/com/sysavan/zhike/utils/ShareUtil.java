/*
 * Builds a bottom share popup with three platform buttons and a cancel button. Each platform
 * button passes the url, title, content, callback and image URL captured at build time to
 * SharePerformUtil.sharePerform, then dismisses the popup. The singleton keeps one PopupWindow in
 * pw across calls, so initShare must run before onShareButtonClick, which only shows it. The
 * initShare overloads fill defaults from SharePerformUtil and all funnel into the six-argument
 * form.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.widget.sharepopview.SharePopupWindow;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareUtil {
    /**
     * Rebuilt by each initShare call unless it is currently showing. Its listeners keep the
     * arguments of the call that built it.
     */
    private PopupWindow pw;
    private SharePopupWindow sp;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ShareUtil shareUtil;

    private ShareUtil() {

    }

    /**
     * @return shareUtil
     * @Description 单利模式
     */
    public static ShareUtil getInstance() {
        if (shareUtil == null) {
            shareUtil = new ShareUtil();
        }
        return shareUtil;
    }

    public void initShare(Activity context, String url, String content) {
        this.initShare(context, url, SharePerformUtil.SHARE_DEFAULT_TITLE, content, null, "");
    }

    public void initPopWindowShare(Activity context, String url, String content) {
        // Identical to initShare(context, url, content): default title, no callback, no image.
        this.initShare(context, url, content);
    }

    public void initShare(Activity context, String url, String title, String content) {
        this.initShare(context, url, title, content, null, "");
    }

    public void initShare(Activity context, String url, String title, String content, String imgUrl) {
        this.initShare(context, url, title, content, null, imgUrl);
    }

    public void initShare(Activity context, String url, String title, String content, String imgUrl, SocializeListeners.SnsPostListener shareCallBack) {
        // Reorders the arguments, because the six-argument form takes the callback before the
        // image URL.
        this.initShare(context, url, title, content, shareCallBack, imgUrl);
    }

    public void initShare(Activity context) {
        initShare(context, SharePerformUtil.SHARE_DEFAULT_URL, SharePerformUtil.SHARE_DEFAULT_TITLE, SharePerformUtil.SHARE_DEFAULT_CONTENT, null, "");
    }

    public void initShare(Activity context, SocializeListeners.SnsPostListener shareCallBack) {
        initShare(context, SharePerformUtil.SHARE_DEFAULT_URL, SharePerformUtil.SHARE_DEFAULT_TITLE, SharePerformUtil.SHARE_DEFAULT_CONTENT, shareCallBack, "");
    }

    public void initShare(final Activity context, final String url, final String title, final String content, final SocializeListeners.SnsPostListener shareCallBack, final String imgUrl) {
        // While the popup is showing, the call does nothing, so the visible popup keeps its
        // earlier url and content. Otherwise a fresh window replaces the old one.
        if (pw == null || !pw.isShowing()) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
            View vPopWindow = inflater.inflate(R.layout.popwindow_share, null, false);
            // Full width and content height; the final true makes the window focusable so it takes
            // key and touch input.
            pw = new PopupWindow(vPopWindow, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置弹出窗体的背景
            pw.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00E9E9E9")));
            pw.setAnimationStyle(R.style.popupWindowShow);

            pw.setFocusable(true);
            pw.setOutsideTouchable(true);
            pw.setTouchable(true);
            pw.update();

            // Touches outside the window dismiss it and are consumed; any other touch returns
            // false and gets normal handling.
            pw.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        pw.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            // As wired below, iv_weibo shares to SHARE_WEIBO, iv_winxin_friend to
            // SHARE_WECHAT_CIRCLE and iv_moments to SHARE_WECHAT. Each button starts the share
            // before dismissing.
            View wb = vPopWindow.findViewById(R.id.iv_weibo);
            wb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePerformUtil.sharePerform(context, SharePerformUtil.SHARE_WEIBO, url, content, title, shareCallBack, imgUrl);
                    pw.dismiss();
                }
            });
            View fl = vPopWindow.findViewById(R.id.iv_winxin_friend);
            fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePerformUtil.sharePerform(context, SharePerformUtil.SHARE_WECHAT_CIRCLE, url, content, title, shareCallBack, imgUrl);
                    pw.dismiss();
                }
            });
            View fa = vPopWindow.findViewById(R.id.iv_moments);
            fa.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharePerformUtil.sharePerform(context, SharePerformUtil.SHARE_WECHAT, url, content, title, shareCallBack, imgUrl);
                    pw.dismiss();
                }
            });
            View ca = vPopWindow.findViewById(R.id.tv_cancel);
            ca.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
        }
    }

    public void onShareButtonClick(View view) {
        // pw is set only by initShare, so that must have run first. The popup is shown at the
        // bottom centre of the anchor view's window, and the call is ignored when it is already
        // showing.
        if (!pw.isShowing()) {
            pw.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
