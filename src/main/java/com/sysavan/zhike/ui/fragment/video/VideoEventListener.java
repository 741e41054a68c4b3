package com.sysavan.zhike.ui.fragment.video;

/**
 * Callbacks for video screen events: both top clicks must be implemented, and the other hooks
 * default to doing nothing or allowing the click.
 */
public abstract class VideoEventListener {

    public abstract void topLeftClick();

    public abstract void topRightClick();

    public void playCompleted() {
    }

    public void beginPractise() {
    }

    public boolean isCanLandPlayClick() {
        return true;
    }
}
