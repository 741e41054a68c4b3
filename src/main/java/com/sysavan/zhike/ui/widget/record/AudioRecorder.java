/*
 * Records microphone audio into a new AMR-NB file in a given directory. start opens the recorder,
 * stop ends it and reports whether the file was finished, and the path stays available afterwards
 * for reading or deletion. Only one recorder is held at a time, and release clears it so stop
 * becomes a no-op until the next start.
 */
package com.sysavan.zhike.ui.widget.record;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * 用 MediaRecorder 把麦克风录音写入 amr 文件。
 */
public class AudioRecorder {
    private MediaRecorder mRecorder;
    private String mFilePath;

    public void start(File dir) throws IOException {
        // A millisecond timestamp in the name gives each recording its own file. The path is kept
        // even if starting fails.
        mFilePath = new File(dir, "record_" + System.currentTimeMillis() + ".amr").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            // MediaRecorder needs source, format, encoder and output set in this order, before
            // prepare and then start.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mFilePath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (IOException | RuntimeException e) {
            release();
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
    }

    /**
     * 停止录音,返回是否正常写完。
     */
    public boolean stop() {
        if (mRecorder == null) return false;
        boolean ok = true;
        try {
            // A RuntimeException from stop is reported as false instead of being thrown. The
            // recorder is released either way.
            mRecorder.stop();
        } catch (RuntimeException e) {
            ok = false;
        }
        release();
        return ok;
    }

    private void release() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void deleteFile() {
        if (mFilePath != null) new File(mFilePath).delete();
    }

    public String getFilePath() {
        return mFilePath;
    }
}
