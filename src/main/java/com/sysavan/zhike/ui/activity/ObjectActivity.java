/*
 * Pairs an analytics session with each resume and pause of every subclass, so subclasses get
 * tracking just by extending it. Their own onResume and onPause overrides must call super to keep
 * it.
 */
package com.sysavan.zhike.ui.activity;

import com.umeng.analytics.MobclickAgent;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * Root of the activity tree: swipe-back closing and analytics session tracking.
 */
public abstract class ObjectActivity extends SwipeBackActivity {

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
