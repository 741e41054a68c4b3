/*
 * Gives the same resume and pause analytics pairing on AppCompatActivity, so screens hosting
 * fragments get tracking without swipe-back; overrides must call super.
 */
package com.sysavan.zhike.ui.activity;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Root of the tabbed fragment activities (no swipe-back): analytics session tracking.
 */
public abstract class ObjectFragmentActivity extends AppCompatActivity {

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
