/*
 * Wraps a PopupWindow that inflates the share layout and sends each target button to the matching
 * ShareCallBack method. Every click, including cancel, dismisses the popup, so callers never
 * dismiss it themselves. Only showAtLocation with a View parent is exposed, which makes it the
 * only way to show the popup.
 */
package com.sysavan.zhike.ui.widget.sharepopview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavan.zhike.R;

/**
 * 底部分享弹窗:微博、微信朋友圈、微信好友三个按钮和取消,点击后关闭。
 * 内部持有 PopupWindow,只开放 showAtLocation(View, ...),调用处传 findViewById 的结果时不会有重载歧义。
 */
public class SharePopupWindow implements View.OnClickListener {
    private final ShareCallBack mCallBack;
    private final PopupWindow mPopupWindow;

    public SharePopupWindow(Activity activity, ShareCallBack callBack) {
        mCallBack = callBack;
        View view = activity.getLayoutInflater().inflate(R.layout.popwindow_share, null, false);
        view.findViewById(R.id.iv_weibo).setOnClickListener(this);
        view.findViewById(R.id.iv_winxin_friend).setOnClickListener(this);
        view.findViewById(R.id.iv_moments).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The popup spans the full width and is focusable, so it takes key and touch focus while
        // shown.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.popupWindowShow);
        // A transparent, non-null background together with outside touch lets a tap outside the
        // content close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mPopupWindow.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_weibo) {
            mCallBack.shareByWeiBo();
        } else if (id == R.id.iv_winxin_friend) {
            mCallBack.shareByWeChatCircle();
        } else if (id == R.id.iv_moments) {
            mCallBack.shareByWeChat();
        }
        // This runs after every branch. The cancel button therefore only closes the popup and
        // calls no callback.
        mPopupWindow.dismiss();
    }
}
