/*
 * Started service that runs one Runnable on a Handler. Each run checks the login state, calls
 * AskAnswerMsgModel.loopData, and then reposts itself a minute later. A logout is noticed on the
 * next run, which stops the service instead of rescheduling.
 */
package com.sysavan.zhike.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.model.AskAnswerMsgModel;

/**
 * Polls the server for new replies and stars while a user is logged in; stops itself after
 * logout.
 */
public class NoticeService extends Service {

    /**
     * 60,000 ms, so one poll per minute.
     */
    private static final long LOOP_TIME = 60 * 1000;

    private final Handler mHandler = new Handler();

    private final Runnable mLoop = new Runnable() {
        @Override
        public void run() {
            if (!SysaVanApplication.isLogin()) {
                stopSelf();
                return;
            }
            AskAnswerMsgModel.loopData();
            mHandler.postDelayed(this, LOOP_TIME);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing the pending run first means a repeated start command restarts the cycle at once
        // instead of adding a second loop beside the first.
        mHandler.removeCallbacks(mLoop);
        mHandler.post(mLoop);
        // START_STICKY asks the system to recreate the service after it is killed; the loop then
        // resumes from here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Without this, a pending run would still fire after the service is destroyed.
        mHandler.removeCallbacks(mLoop);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
