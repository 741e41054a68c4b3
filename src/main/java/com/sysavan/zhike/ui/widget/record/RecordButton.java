/*
 * A hold-to-talk button that drives an AudioRecorder from touch events. Pressing starts recording
 * into the app cache directory. Releasing inside the button ends it, and releasing outside or a
 * cancelled gesture discards it. A finished clip is passed to the listener with its duration in
 * seconds, but only if the recorder stopped cleanly and at least one second passed. The recorder
 * must be set with setAudioRecord before touches do anything.
 */
package com.sysavan.zhike.ui.widget.record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

/**
 * 按住录音的按钮:按下开始录音,松开结束并回调文件路径和时长(秒);
 * 手指移出按钮后松开则取消,不足 1 秒的录音丢弃。
 */
public class RecordButton extends Button {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final long MIN_TIME = 1000;
    private AudioRecorder mAudioRecorder;
    private RecordListener mRecordListener;
    private long mStartTime;
    /**
     * True only between a successful start and the matching end or cancel. It guards against
     * double starts and against stopping a recorder that never started.
     */
    private boolean mRecording;

    public RecordButton(Context context) {
        this(context, null);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioRecord(AudioRecorder audioRecorder) {
        mAudioRecorder = audioRecorder;
    }

    public void setRecordListener(RecordListener listener) {
        mRecordListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
                // Touch coordinates are relative to the button, so anything outside 0..width and
                // 0..height means the finger was released off the button.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth()
                        && event.getY() >= 0 && event.getY() <= getHeight();
                if (inside) {
                    recodeEnd();
                } else {
                    cancelRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecord();
                break;
        }
        // Returning true for every event keeps UP and CANCEL coming to this view. Because super is
        // never called, normal click and pressed-state handling does not run.
        return true;
    }

    private void startRecord() {
        if (mAudioRecorder == null || mRecording) return;
        try {
            mAudioRecorder.start(getContext().getCacheDir());
            // These are set only after start succeeds. After a failure mRecording stays false, so
            // the following UP or CANCEL does nothing.
            mRecording = true;
            mStartTime = System.currentTimeMillis();
            setText(TEXT_RECORDING);
        } catch (Exception e) {
            Toast.makeText(getContext(), "无法录音", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 结束录音:时长够 1 秒则回调 recordEnd,否则丢弃。
     */
    public void recodeEnd() {
        if (!mRecording) return;
        mRecording = false;
        setText(TEXT_NORMAL);
        // Elapsed time is measured before stopping, and it decides the outcome: 900 ms is
        // discarded, while 2500 ms is reported as 2.5 seconds.
        long time = System.currentTimeMillis() - mStartTime;
        boolean ok = mAudioRecorder.stop();
        // A failed stop is handled the same way as a short clip: the file is deleted and the "too
        // short" toast is shown.
        if (!ok || time < MIN_TIME) {
            mAudioRecorder.deleteFile();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mRecordListener != null) {
            mRecordListener.recordEnd(mAudioRecorder.getFilePath(), time / 1000f);
        }
    }

    private void cancelRecord() {
        if (!mRecording) return;
        mRecording = false;
        setText(TEXT_NORMAL);
        // The result of stop is ignored here, because the file is deleted regardless.
        mAudioRecorder.stop();
        mAudioRecorder.deleteFile();
    }

    public interface RecordListener {
        void recordEnd(String filePath, float time);
    }
}
