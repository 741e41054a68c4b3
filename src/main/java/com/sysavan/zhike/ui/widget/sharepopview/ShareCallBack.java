/*
 * Receives the share target picked in the share popup, one method per target.
 */
package com.sysavan.zhike.ui.widget.sharepopview;

/**
 * 分享弹窗中各分享目标的回调。
 */
public interface ShareCallBack {
    void shareByWeChat();

    void shareByWeChatCircle();

    void shareByWeiBo();
}
