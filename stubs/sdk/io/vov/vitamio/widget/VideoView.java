// Stand-in for the Vitamio SDK (not served by any registry): wraps the framework VideoView (positions as long).
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends FrameLayout {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    private final android.widget.VideoView mVideo;
    private MediaPlayer mPlayer;
    private int mBufferPercent;
    private MediaPlayer.OnPreparedListener mOnPrepared;
    private MediaPlayer.OnCompletionListener mOnCompletion;
    private MediaPlayer.OnErrorListener mOnError;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdate;
    private MediaPlayer.OnSeekCompleteListener mOnSeekComplete;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideo = new android.widget.VideoView(context);
        addView(mVideo, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mVideo.setOnPreparedListener(mp -> {
            mPlayer = new MediaPlayer(mp);
            mp.setOnBufferingUpdateListener((m, percent) -> {
                mBufferPercent = percent;
                if (mOnBufferingUpdate != null) {
                    mOnBufferingUpdate.onBufferingUpdate(mPlayer, percent);
                }
            });
            mp.setOnSeekCompleteListener(m -> {
                if (mOnSeekComplete != null) {
                    mOnSeekComplete.onSeekComplete(mPlayer);
                }
            });
            if (mOnPrepared != null) {
                mOnPrepared.onPrepared(mPlayer);
            }
        });
        mVideo.setOnCompletionListener(mp -> {
            if (mOnCompletion != null) {
                mOnCompletion.onCompletion(player(mp));
            }
        });
        mVideo.setOnErrorListener((mp, what, extra) -> mOnError != null && mOnError.onError(player(mp), what, extra));
    }

    /**
     * Before onPrepared, listeners get a new wrapper each call rather than one shared player.
     */
    private MediaPlayer player(android.media.MediaPlayer mp) {
        return mPlayer != null ? mPlayer : new MediaPlayer(mp);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPrepared = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletion = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnError = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdate = l;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
        mOnSeekComplete = l;
    }

    public void setVideoPath(String path) {
        mPlayer = null;
        mBufferPercent = 0;
        mVideo.setVideoPath(path);
    }

    /**
     * Ignores aspectRatio, unlike Vitamio: VIDEO_LAYOUT_ORIGIN wraps the inner view and any other
     * value fills this one.
     */
    public void setVideoLayout(int layout, float aspectRatio) {
        ViewGroup.LayoutParams lp = mVideo.getLayoutParams();
        lp.width = lp.height = layout == VIDEO_LAYOUT_ORIGIN ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        mVideo.setLayoutParams(lp);
    }

    /** Decoder settings of the native player; the framework player chooses its own. */
    public void setVideoChroma(int chroma) {
    }

    /**
     * Ignored here, unlike Vitamio, whose player takes this buffer size.
     */
    public void setBufferSize(int bufSize) {
    }

    public SurfaceHolder getHolder() {
        return mVideo.getHolder();
    }

    public void start() {
        mVideo.start();
    }

    public void pause() {
        mVideo.pause();
    }

    public void resume() {
        mVideo.resume();
    }

    public void suspend() {
        mVideo.suspend();
    }

    public void stopPlayback() {
        mVideo.stopPlayback();
    }

    public boolean isPlaying() {
        return mVideo.isPlaying();
    }

    /**
     * Cuts msec to int, since the framework player seeks by int.
     */
    public void seekTo(long msec) {
        mVideo.seekTo((int) msec);
    }

    public long getCurrentPosition() {
        return mVideo.getCurrentPosition();
    }

    public long getDuration() {
        return mVideo.getDuration();
    }

    public int getBufferPercentage() {
        return mBufferPercent;
    }
}
