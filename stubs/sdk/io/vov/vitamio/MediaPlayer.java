// Stand-in for the Vitamio SDK (not served by any registry): hands on to the framework MediaPlayer.
package io.vov.vitamio;

import android.media.PlaybackParams;

public class MediaPlayer {
    public static final int VIDEOCHROMA_RGB565 = 0;
    private final android.media.MediaPlayer mPlayer;

    /**
     * Takes a framework player, unlike Vitamio's, whose constructor takes a Context.
     */
    public MediaPlayer(android.media.MediaPlayer player) {
        mPlayer = player;
    }

    public void setPlaybackSpeed(float speed) {
        mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnSeekCompleteListener {
        void onSeekComplete(MediaPlayer mp);
    }
}
