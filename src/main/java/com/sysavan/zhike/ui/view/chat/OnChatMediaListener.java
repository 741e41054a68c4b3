package com.sysavan.zhike.ui.view.chat;

import android.view.View;

/**
 * 点击事件监听
 */
public interface OnChatMediaListener {

    //查看照片
    public void checkPicture(View view);

    //启动相机
    public void takeCamera(View view);
}
