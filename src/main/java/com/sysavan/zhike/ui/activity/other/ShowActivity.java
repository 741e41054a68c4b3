/*
 * A timed intro screen. onCreate shows the channel logo only for the "baidu" channel, turns off
 * swipe-back, and posts a delayed message. When that message arrives, SplashActivity opens and
 * this screen closes.
 */
package com.sysavan.zhike.ui.activity.other;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.utils.Utilitys;

public class ShowActivity extends BaseActivity {
    @InjectView(R.id.iv_channel_logo)
    ImageView ivChannelLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any channel other than exactly "baidu" sets the logo to GONE, so it takes up no space in
        // the layout.
        if (Utilitys.getChannel().equals("baidu"))
            ivChannelLogo.setVisibility(View.VISIBLE);
        else
            ivChannelLogo.setVisibility(View.GONE);
        getSwipeBackLayout().setEnableGesture(false);
        // The delay is 2000 ms. handleMessage ignores msg.what, so any message here starts the
        // handoff.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Anonymous Handler holds the activity; onDestroy drops the pending message, so leaving this
     * screen early opens nothing.
     */
    @SuppressLint("handlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SplashActivity.launch(ShowActivity.this);
            finish();
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_show;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
