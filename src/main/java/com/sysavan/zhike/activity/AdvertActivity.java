/*
 * Shows a full-screen advert image passed in through the intent, then moves on to MainActivity
 * when a five-second timer fires, or, if the user taps the image to open its web page, when the
 * user comes back here. launch puts the Advert into the intent under "advert"; onCreate reads it,
 * loads its image and starts the timer through initView. mTimerFlag is shared by the timer task,
 * the click listener and onResume. Clearing it stops the timer from launching MainActivity and
 * makes the next onResume do that instead. onDestroy cancels the timer.
 */
package com.sysavan.zhike.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.base.BaseActivity;
import com.sysavan.zhike.domain.Advert;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Timer;
import java.util.TimerTask;

public class AdvertActivity extends BaseActivity {

    @InjectView(R.id.iv_advert)
    ImageView ivAdvert;
    /**
     * 开屏广告实体类
     */
    Advert advert;
    /**
     * 定时跳转到Activity
     */
    Timer timer;
    //标记定时器是否忽略
    boolean mTimerFlag = true;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_advert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getData() is called on this right away, so the screen relies on launch having put an
        // Advert under this same key.
        advert = (Advert) getIntent().getSerializableExtra("advert");
        ImageLoader.getInstance().displayImage(advert.getData().getImg(), ivAdvert, Utilitys.defaultOptions_des);
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        //如果点击图片进广告 返回后直接调入首页
        if (!mTimerFlag) {
            // Reached only after the image was tapped, so returning from the web page skips the
            // rest of the advert and goes straight to MainActivity with argument 0.
            finish();
            MainActivity.launch(this, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 图片显示失败
     */
    private void onError() {
        mTimerFlag = false;
        finish();
        MainActivity.launch(this, 0);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // The timer is a daemon timer, so its thread does not keep the process alive. The task
        // runs once after 5 * 1000 = 5000 ms and acts only while mTimerFlag is still true.
        timer = new Timer(true);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                if (mTimerFlag) {
                    MainActivity.launch(AdvertActivity.this, 0);
                    AdvertActivity.this.finish();
                }
            }
        };
        timer.schedule(timerTask, 5 * 1000);
        ivAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The query ?type=androidApp is appended to the advert URL exactly as it stands.
                CustomWebViewActivity.launch(AdvertActivity.this, advert.getData().getUrl() + "?type=androidApp");
                // Cleared after the web page is launched, so a timer that fires meanwhile does
                // nothing and the next onResume closes this screen instead.
                mTimerFlag = false;
            }
        });
    }


    public static void launch(Context context, Advert advert) {
        Intent intent = new Intent();
        intent.setClass(context, AdvertActivity.class);
        intent.putExtra("advert", advert);
        context.startActivity(intent);
    }
}
