/*
 * Opens the video player fragment in a full-screen host activity that has swipe-back turned off.
 * Both launch methods show a toast instead of launching when the URL is empty. They start the
 * activity only while VideoPlayerFragment.isPlay is false, and set it to true just before
 * launching.
 */
package com.sysavan.zhike.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.utils.ToastUtils;

/**
 * 本类时视频播放时，所有应该被屏蔽的界面操作
 */
public class LandscapeCommonActivity extends CommonActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the swipe-back gesture for this screen, so a swipe cannot dismiss the player.
        getSwipeBackLayout().setEnableGesture(false);
    }

    public static void launch(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
        } else if (!VideoPlayerFragment.isPlay) {
            // The flag is set before startActivity. While it stays true, every later call to
            // either launch method does nothing.
            VideoPlayerFragment.isPlay = true;
            Intent in = new Intent();
            in.putExtra("experien_url", url);
            in.putExtra("fragment", 3);
            in.setClass(context, LandscapeCommonActivity.class);
            in.putExtra("clas", VideoPlayerFragment.class);
            context.startActivity(in);
        }
    }

    /**
     * Works like the two-argument launch, but fills in and starts the caller's Intent instead of a
     * new one. Extras already on that intent are carried along, and the caller's intent is changed
     * in place.
     */
    public static void launch(Context context, String url, Intent intent) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
        } else if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            intent.putExtra("experien_url", url);
            intent.putExtra("fragment", 3);
            intent.setClass(context, LandscapeCommonActivity.class);
            intent.putExtra("clas", VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }

}
