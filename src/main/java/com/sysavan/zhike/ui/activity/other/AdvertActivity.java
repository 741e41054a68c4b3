/*
 * Shows an advert image passed in the intent, then goes on to the main screen after five seconds
 * unless the user taps the image first. The timer task, the click listener and onResume share one
 * boolean flag that decides which of them opens the main activity. While the flag is true, the
 * timer opens it. Once a tap has cleared the flag, coming back to this screen opens it instead.
 */
package com.sysavan.zhike.ui.activity.other;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sysavan.zhike.R;
import com.sysavan.zhike.domain.Advert;
import com.sysavan.zhike.ui.activity.BaseActivity;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.Utilitys;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Files       com.sysavan.zhike.ui.activity.other.AdvertActivity.java
 * Package     com.sysavan.zhike.ui.activity.other
 *
 */
public class AdvertActivity extends BaseActivity {

    @InjectView(R.id.iv_advert)
    ImageView ivAdvert;
    Advert advert;

    Timer timer;
    /**
     * True until the advert is tapped. While it is false, the timer task does nothing and onResume
     * makes the jump to the main screen.
     */
    boolean mTimerFlag = true;

    protected int getLayoutResource() {
        return R.layout.activity_advert;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects an Advert extra under "advert". Its data gives both the image address shown here
        // and the link opened on tap.
        advert = (Advert) getIntent().getSerializableExtra("advert");
        ImageLoader.getInstance().displayImage(advert.getData().getImg(), ivAdvert, Utilitys.defaultOptions_des);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mTimerFlag) {
            SSOpenActivity.getInstance().openMainActivity(this, 0);
            finish();
        }
    }

    private void onError() {
        mTimerFlag = false;
        finish();
        SSOpenActivity.getInstance().openMainActivity(AdvertActivity.this, 0);
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void initView() {
        timer = new Timer(true);
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (mTimerFlag) {
                    SSOpenActivity.getInstance().openMainActivity(AdvertActivity.this, 0);
                    finish();
                }
            }
        };
        // Fires once after 5 * 1000 = 5000 ms. onDestroy cancels the timer, so a pending task is
        // dropped when the screen goes away.
        timer.schedule(task, 5 * 1000);

        ivAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the advert link with a type query added. Clearing the flag afterwards
                // stops the pending timer from opening the main screen behind the web page.
                CustomWebViewActivity.launch(AdvertActivity.this, advert.getData().getUrl() + "?type=androidApp");
                mTimerFlag = false;
            }
        });
    }

}
