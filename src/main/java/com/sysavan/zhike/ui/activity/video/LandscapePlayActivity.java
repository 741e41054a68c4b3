/*
 * Plays one section's video full screen in landscape. onCreate finishes at once when Vitamio is
 * not initialized; otherwise it locks landscape, attaches an EventListener to the VideoPlayer and
 * reads the course, section and flags from the launching Intent. Playback is posted through the
 * Handler two seconds after the title, node points and loading view are set. When playback
 * completes for a logged-in user, the screen either hands off to word practice, or records
 * progress, may unlock the next course and may open a rating popup that leads to
 * PublishedActivity.
 */
package com.sysavan.zhike.ui.activity.video;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysavan.zhike.R;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.listener.CommentCallBack;
import com.sysavan.zhike.model.UnLockModel;
import com.sysavan.zhike.ui.activity.uploadimage.PublishedActivity;
import com.sysavan.zhike.ui.fragment.video.VideoEventListener;
import com.sysavan.zhike.ui.fragment.video.VideoPlayer;
import com.sysavan.zhike.ui.widget.CommentPopupWindow;
import com.sysavan.zhike.utils.DensityUtils;
import com.sysavan.zhike.utils.SSOpenActivity;
import com.sysavan.zhike.utils.ShareUtil;
import com.sysavan.zhike.utils.ToastUtils;
import com.sysavan.zhike.utils.Utilitys;
import com.sysavan.zhike.utils.VideoNodesUtil;
import com.sysavan.zhike.utils.VideoUtils;

import io.vov.vitamio.Vitamio;

import java.io.File;
import java.util.List;

/**
 * 横屏播放界面
 */
public class LandscapePlayActivity extends Activity {

    private CommodityInfo commodityInfo;
    private CourseInfo courseInfo;
    private SectionInfo sectionInfo;
    private VideoPlayer videoPlayer;
    private UnLockModel unLockModel;
    /**
     * Taken from sectionInfo and used twice: as the address handed to playVideo, and as a file
     * path checked in onBackPressed.
     */
    private String videoUrl;
    /**
     * Defaults to 0 when the extra is absent, and 0 skips progress reporting in playCompleted.
     */
    private int userServiceId;
    private boolean isShowComment;
    /**
     * One-shot guard shared by playCompleted and beginPractise, so the rating popup or the
     * practice launch happens at most once per screen; it starts true and is only ever cleared.
     */
    private boolean isOperateCompleted = true;
    private boolean isPractise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When Vitamio is not ready the layout is never inflated and no playback is scheduled; the
        // activity just closes.
        if (!Vitamio.isInitialized(getApplicationContext())) {
            finish();
        } else {
            setContentView(R.layout.activity_video_player);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoPlayer = (VideoPlayer) findViewById(R.id.video_player);
            // The listener is attached before initIntentFromFront so completion and title-bar
            // events from the first playback reach it.
            videoPlayer.setEventListener(new EventListener());
            unLockModel = new UnLockModel();
            // Must run after videoPlayer and unLockModel are assigned, since it configures the
            // player directly.
            initIntentFromFront();
        }
    }

    /**
     * The sectionInfo extra is required: it is dereferenced without a check for the URL, node
     * string and name.
     */
    private void initIntentFromFront() {
        Intent it = getIntent();
        commodityInfo = (CommodityInfo) it.getSerializableExtra("commodityInfo");
        courseInfo = (CourseInfo) it.getSerializableExtra("courseInfo");
        sectionInfo = (SectionInfo) it.getSerializableExtra("sectionInfo");
        userServiceId = it.getIntExtra("userServiceId", 0);
        isShowComment = it.getBooleanExtra("isShowComment", false);
        isPractise = it.getBooleanExtra("isPractise", false);
        videoUrl = sectionInfo.getVideoUrl();
        String videoNodes = sectionInfo.getVideoNodes();
        if (!TextUtils.isEmpty(videoNodes)) {
            // The node string is converted to a list of Long values that the player receives as
            // video points together with the title.
            List<Long> videoNodeTimes = VideoNodesUtil.getNodePer(videoNodes);
            videoPlayer.setTitleAndVideoPoints(sectionInfo.getName(), videoNodeTimes);
        } else {
            videoPlayer.setTitle(sectionInfo.getName());
        }


        videoPlayer.goneLandscapeIv(true);
        if (isPractise) {
            videoPlayer.showPractiseView();
        }
        videoPlayer.showLoading();
        // Playback waits 2000 ms behind the loading view; the message's what value is ignored by
        // the handler, which always plays videoUrl.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Created while the activity is constructed, so it posts to the main thread's looper and calls
     * playVideo there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            videoPlayer.playVideo(LandscapePlayActivity.this, videoUrl);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads the orientation from the current resources rather than from newConfig; landscape
        // fills the parent, portrait shrinks the player to a 200 dp high strip.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoPlayer.landscapePlay();
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 200)));
            videoPlayer.portraitPlay();
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Routes the player's title-bar, completion and practice events back into this activity.
     */
    private class EventListener extends VideoEventListener {

        @Override
        public void topLeftClick() {
            finish();
        }

        @Override
        public void topRightClick() {
            // initShare must be called before onShareButtonClick, which receives the player view.
            ShareUtil.getInstance().initShare(LandscapePlayActivity.this);
            ShareUtil.getInstance().onShareButtonClick(videoPlayer);
        }

        @Override
        public void playCompleted() {
            // Nothing happens on completion for a user who is not logged in.
            if (SysaVanApplication.isLogin()) {
                if (isPractise) {
                    this.beginPractise();
                } else {
                    // With userServiceId 0 only the progress report is skipped; unlocking and the
                    // popup still follow.
                    if (userServiceId != 0) {
                        Utilitys.progress(sectionInfo.getId(), userServiceId);
                    }
                    // A non-zero next state unlocks courseInfo's next course under this commodity.
                    if (sectionInfo.getNextState() != 0)
                        unLockModel.unLockNextCourse(commodityInfo.getId(), courseInfo.getNextCourseId());
                    if (isShowComment && isOperateCompleted) {
                        showCommentWindow();
                        isOperateCompleted = false;
                    }
                }
            }
        }

        @Override
        public void beginPractise() {
            if (isOperateCompleted) {
                isOperateCompleted = false;
                // The same Intent is forwarded, so the practice screen receives the commodityInfo,
                // courseInfo and sectionInfo extras this screen was given.
                Intent intent = getIntent();
                SSOpenActivity.getInstance().openWordPractise(LandscapePlayActivity.this, intent);
                finish();
            }
        }
    }

    private void showCommentWindow() {
        CommentPopupWindow popWindow = new CommentPopupWindow(this, new CommentCallBack() {
            @Override
            public void commentClick(float full, float content, float degree) {
                // All three ratings must be positive; if any is 0, only a toast is shown and
                // nothing is opened.
                if (full <= 0 || content <= 0 || degree <= 0) {
                    ToastUtils.showShort("没选完不许走！");
                } else {

                    // Joins the three names with dashes; for example commodity "A", course "B" and
                    // section "C" give "A-B-C", which is sent under the fuckInfo key.
                    String cpsLabel =
                            commodityInfo.getName() + "-" + courseInfo.getCourseName() + "-" + sectionInfo
                                    .getName();
                    Intent it = new Intent(LandscapePlayActivity.this, PublishedActivity.class);
                    it.putExtra("publishComment", true);
                    it.putExtra("publishCourseId", courseInfo.getId());
                    it.putExtra("publishSliceId", sectionInfo.getId());
                    it.putExtra("fullComment", full);
                    it.putExtra("contentComment", content);
                    it.putExtra("degreeComment", degree);
                    // The commodity id is appended to an empty string, so the extra is sent as a
                    // String rather than a number.
                    it.putExtra("publishCommodityId", commodityInfo.getId() + "");
                    it.putExtra("fuckInfo", cpsLabel);
                    startActivity(it);
                    // Finishing here means leaving PublishedActivity does not return to the
                    // player.
                    finish();
                }
            }
        });
        popWindow.showAtLocation(videoPlayer, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }


    @Override
    protected void onDestroy() {
        // Drops the delayed play message so playVideo is not called after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        videoPlayer.exitPlay();
        // For a remote URL the File does not exist and the call is skipped; only an existing local
        // file is passed to VideoUtils.jiami, and only after playback has been stopped.
        File file = new File(videoUrl);
        if (file.exists()) {
            VideoUtils.jiami(file);
        }
        super.onBackPressed();

    }
}
