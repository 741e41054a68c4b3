/*
 * Central launcher for the app's screens: each method builds an Intent carrying the extras the
 * target screen needs and starts it from the given Context. Targets that are fragment classes are
 * not started directly; they are handed to CommonActivity.launch or freeLaunch together with the
 * prepared Intent. Instance methods are reached through the lazily created getInstance singleton,
 * which carries no per-call state, while the static methods need no instance. The public key
 * constants are the names under which values travel between screens, so renaming one changes what
 * the receiving side finds.
 */
package com.sysavan.zhike.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.Hotest;
import com.sysavan.zhike.domain.Newest;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.word.WordEntity;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.LearnIntentActivity;
import com.sysavan.zhike.ui.activity.lesson.FreeLessonDetailActivity;
import com.sysavan.zhike.ui.activity.lesson.NewestHotestActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.user.BindPhoneFirstActivity;
import com.sysavan.zhike.ui.activity.user.BindPhoneSecondActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.activity.video.LandscapePlayActivity;
import com.sysavan.zhike.ui.activity.word.WordPractiseActivity;
import com.sysavan.zhike.ui.activity.word.WordPractiseReportActivity;
import com.sysavan.zhike.ui.fragment.lesson.FreeLessonFragment;
import com.sysavan.zhike.ui.fragment.lesson.LessonListFragment;
import com.sysavan.zhike.ui.fragment.lesson.SectionListFragment;

import java.util.List;

public class SSOpenActivity {
    /**
     * Keys under which the word-practise and report methods below store the course id, video URL,
     * word entity and report mode.
     */
    public final static String EXT_WORDENTITY_DATA = "wordEntity";
    public final static String EXT_WORDPRODUCTID_DATA = "word_product_id";
    public final static String EXT_WORDPRODUCTNAME_DATA = "word_product_name";
    public final static String EXT_COURSEId_DATA = "courseId";
    public final static String EXT_COURSE_VIDEO_URL_DATA = "course_video_url";
    public final static String EXT_CHECKWORDPRACTISEREPORT_STATE = "checkOldWordPractiseReport";
    /**
     * Stored under EXT_CHECKWORDPRACTISEREPORT_STATE only by openWordPractiseReport(Context, int,
     * String).
     */
    public final static int checkOldWordPractiseReport = 1001;// 查看以前背单词结果
    /**
     * Null until the first getInstance call creates it, then reused.
     */
    private static SSOpenActivity mInstance = null;

    /*****新版课程fragment编号*****/
    private final int lessonFragmentPosition = 1;
    /**
     * The constructor is public, so separate instances can exist; they behave identically because
     * the class keeps no per-instance data besides the constant tab number.
     */
    public SSOpenActivity() {
    }

    /**
     * @return the mInstance
     */
    public static synchronized SSOpenActivity getInstance() {
        // getInstance is synchronized, so two threads cannot both see null here and create two
        // instances.
        if (mInstance == null) {
            mInstance = new SSOpenActivity();
        }
        return mInstance;
    }

    /**
     * 调转mainactivity
     */
    public void openMainActivity(Context context, int... pos) {
        // Only pos[0] is used. For example, openMainActivity(ctx, 2, 5) sends position 2, and
        // openMainActivity(ctx) leaves MainActivity.POSITION unset. CLEAR_TOP removes the
        // activities above an existing MainActivity in the task.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        // pos is null only when a caller passes an explicit null array; an empty varargs call
        // gives length 0.
        if (pos != null && pos.length > 0) {
            intent.putExtra(MainActivity.POSITION, pos[0]);
        }
        context.startActivity(intent);
    }

    /**
     * 调转mainactivity
     */
    public void openMainActivity(Context context, boolean isLogin, int... pos) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);

        // isShowLogin is always put, even when false; only the tab position is optional.
        intent.putExtra("isShowLogin", isLogin);
        if (pos != null && pos.length > 0) {
            intent.putExtra(MainActivity.POSITION, pos[0]);
        }
        context.startActivity(intent);
    }

    /**
     * 打开Mian 推荐界面
     */
    public void openRecommendFragment(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tab 1 is the same value as lessonFragmentPosition. The extra recommend=1 is what sets
        // this apart from openCoursebyPosition.
        intent.putExtra(MainActivity.POSITION, 1);
        intent.putExtra("recommend", 1);
        context.startActivity(intent);
    }

    public void openCoursebyPosition(Context context, int index) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        // The tab is always lessonFragmentPosition (1). index goes under FreeLessonFragment.INDEX,
        // the same key openVipListByIndex uses when FreeLessonFragment is hosted by CommonActivity
        // instead.
        intent.putExtra(MainActivity.POSITION, lessonFragmentPosition);
        intent.putExtra(FreeLessonFragment.INDEX, index);

        context.startActivity(intent);
    }

    public void openMainActivityLearn(Context context, int mainActivityPosition,
                                int lPosition) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MainActivity.POSITION, mainActivityPosition);
        // lPosition travels under the literal key lposition, separate from the main tab position.
        intent.putExtra("lposition", lPosition);
        context.startActivity(intent);
    }

    /**
     * 打开最新课程
     *
     * @param mContext
     * @param newests
     * @param position
     */
    public void openNewestCommonPlay(Context mContext, List<Newest> newests,
                               int position) {
        // position must be a valid index into newests, otherwise List.get throws
        // IndexOutOfBoundsException. Only id, name and price are copied into the CommodityInfo
        // handed to the lesson list.
        Newest newest = newests.get(position);
        CommodityInfo commodityInfo = new CommodityInfo(newest.getId(),
                newest.getName(), newest.getPrice());
        openLessonListFragment(mContext, commodityInfo);
    }

    /**
     * 打开最热课程
     *
     * @param mContext
     * @param hotests
     * @param position
     */
    public void openHotestCommonPlay(Context mContext, List<Hotest> hotests,
                               int position) {
        // Same conversion as openNewestCommonPlay, applied to a Hotest entry.
        Hotest hotest = hotests.get(position);
        CommodityInfo commodityInfo = new CommodityInfo(hotest.getId(),
                hotest.getName(), hotest.getPrice());
        openLessonListFragment(mContext, commodityInfo);
    }

    public void openWordPractise(Context context, int courseId, String videoUrl) {
        Intent intent = new Intent();
        // These two keys are also used by the report methods, so practise and report screens
        // receive the course and video the same way.
        intent.putExtra(EXT_COURSEId_DATA, courseId);
        intent.putExtra(EXT_COURSE_VIDEO_URL_DATA, videoUrl);
        intent.setClass(context, WordPractiseActivity.class);
        context.startActivity(intent);

    }

    public void openWordPractise(Context context, Intent intent) {
        // The caller's Intent is reused as is, keeping its extras and flags. Only the target
        // component is replaced, so the caller's object is modified.
        intent.setClass(context, WordPractiseActivity.class);
        context.startActivity(intent);
    }

    public void openWordPractiseReport(Context context, WordEntity wordEntity,
                                 Intent intent) {
        Bundle bundle = new Bundle();
        // wordEntity is added as a Serializable and merged with whatever extras the caller's
        // intent already carries, then the same intent is retargeted.
        bundle.putSerializable(EXT_WORDENTITY_DATA, wordEntity);
        intent.putExtras(bundle);
        intent.setClass(context, WordPractiseReportActivity.class);
        context.startActivity(intent);
    }

    public void openWordPractiseReport(Context context, int courseId, String videoUrl,
                                 WordEntity wordEntity) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXT_WORDENTITY_DATA, wordEntity);
        // Combines the course, the video and the word entity in one new Intent, unlike the
        // caller-intent variant above.
        intent.putExtra(EXT_COURSEId_DATA, courseId);
        intent.putExtra(EXT_COURSE_VIDEO_URL_DATA, videoUrl);
        intent.putExtras(bundle);
        intent.setClass(context, WordPractiseReportActivity.class);
        context.startActivity(intent);
    }

    public void openWordPractiseReport(Context context, int courseId, String videoUrl) {
        Intent intent = new Intent();
        intent.putExtra(EXT_COURSEId_DATA, courseId);
        intent.putExtra(EXT_COURSE_VIDEO_URL_DATA, videoUrl);
        // There is no word entity on this path; the report-state extra set to
        // checkOldWordPractiseReport is what distinguishes it from the other two report launches.
        intent.putExtra(EXT_CHECKWORDPRACTISEREPORT_STATE,
                checkOldWordPractiseReport);
        intent.setClass(context, WordPractiseReportActivity.class);
        context.startActivity(intent);
    }

    public final static String FREE_EXAM_ID = "freeExamId";

    /**
     * Hosts the same fragment as openVipListByExamId, but through CommonActivity.freeLaunch and
     * under the freeExamId key instead of examId.
     */
    public static void openFreeLessonActivity(Context context, int examId) {
        Intent intent = new Intent();
        intent.putExtra(FREE_EXAM_ID, examId);
        CommonActivity.freeLaunch(context, FreeLessonFragment.class, intent);
    }

    public static void openVipListByExamId(Context context, int examId) {
        Intent intent = new Intent();
        intent.putExtra("examId", examId);
        CommonActivity.launch(context, FreeLessonFragment.class, intent);
    }

    public static void openVipListByIndex(Context context, int index) {
        Intent intent = new Intent();
        intent.putExtra(FreeLessonFragment.INDEX, index);
        CommonActivity.launch(context, FreeLessonFragment.class, intent);
    }

    /**
     * The target class is a fragment type, so it is hosted by CommonActivity rather than started
     * as an activity.
     */
    public static void openFreeLessonActivityByExamId(Context context, int examId) {
        // Builds exactly the same Intent and launch as openVipListByExamId.
        Intent intent = new Intent();
        intent.putExtra("examId", examId);
        CommonActivity.launch(context, FreeLessonFragment.class, intent);
    }

    public final static String NEWEST_HOTEST_INDEX = "newestHotestIndex";

    public static void openNewestHotestActivity(Context context, int index) {
        Intent intent = new Intent();
        intent.setClass(context, NewestHotestActivity.class);
        // The index goes under NEWEST_HOTEST_INDEX for NewestHotestActivity.
        intent.putExtra(NEWEST_HOTEST_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * 个性化
     */
    public static void openLearnIntentFragment(Context context) {
        // Nothing opens unless isLoginForResult returns true; when it is false, this method does
        // nothing further.
        if (LoginModel.isLoginForResult(context)) {
            boolean isThird = SysaVanApplication.isThird();
            String phone = SysaVanApplication.getPhone();
            // TextUtils.isEmpty short-circuits null, so phone.equals never runs on null. For
            // example, isThird true and phone "0" leads to BindPhoneFirstActivity. A
            // non-third-party user opens LearnIntentActivity whatever the phone value.
            if (isThird && (TextUtils.isEmpty(phone) || phone.equals("0"))) {
                // 补全手机号码
                openBindPhoneFirst(context);

            } else {
                Intent intent = new Intent();
                intent.setClass(context, LearnIntentActivity.class);
                context.startActivity(intent);
            }
        }
    }

    public static void openLessonListFragment(Context context,
                                              CommodityInfo commodityInfo) {
        Intent intent = new Intent();
        // putExtra with an object compiles only if CommodityInfo is Serializable or Parcelable;
        // the list fragment receives it under commodityInfo.
        intent.putExtra("commodityInfo", commodityInfo);
        CommonActivity.launch(context, LessonListFragment.class, intent);
    }

    public static void openCourseDetail(Context context, boolean isAddToStudyPlan,
                                        CourseInfo courseInfo, CommodityInfo commodityInfo, int userServiceId) {
        Intent intent = new Intent();
        intent.putExtra("commodityInfo", commodityInfo);
        intent.putExtra("courseInfo", courseInfo);
        intent.putExtra("userServiceId", userServiceId);
        // When true, FreeLessonDetailActivity starts directly and also gets COMMODITYID read from
        // commodityInfo, so commodityInfo must be non-null on this path. Otherwise
        // SectionListFragment is hosted in CommonActivity with the same three extras.
        if (isAddToStudyPlan) {
            intent.setClass(context, FreeLessonDetailActivity.class);
            intent.putExtra("COMMODITYID", commodityInfo.getId());
            context.startActivity(intent);
        } else {
            CommonActivity.launch(context, SectionListFragment.class, intent);
        }
    }

    /**
     * 绑定手机第一步
     */
    public static void openBindPhoneFirst(Context context) {
        Intent intent = new Intent(context, BindPhoneFirstActivity.class);
        context.startActivity(intent);
    }

    /**
     * 绑定手机第二步
     */
    public static void openBindPhoneSecond(Context context, String phone) {
        Intent intent = new Intent(context, BindPhoneSecondActivity.class);
        // The number entered in step one is passed on under the key phone.
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }

    /**
     * 横版视频播放界面
     *
     * @param context
     * @param intent
     */
    public static void openLPVActivity(Context context, Intent intent) {
        // The caller's intent is reused, so its extras reach LandscapePlayActivity. The three LPV
        // methods differ only in the boolean extra they add: none, isPractise or isShowComment.
        intent.setClass(context, LandscapePlayActivity.class);
        context.startActivity(intent);
    }

    public static void openLPVPractiseActivity(Context context, Intent intent) {
        intent.putExtra("isPractise", true);
        intent.setClass(context, LandscapePlayActivity.class);
        context.startActivity(intent);
    }

    public static void openLPVAndCommentActivity(Context context, Intent intent) {
        intent.putExtra("isShowComment", true);
        intent.setClass(context, LandscapePlayActivity.class);
        context.startActivity(intent);
    }


    public static void openLoginAct(Context context, Intent intent) {
        // Retargets the caller's intent, keeping its extras and flags.
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
    public static void openLoginForMain(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // This method takes an Activity because the result returns to that activity's
        // onActivityResult with request code 255.
        context.startActivityForResult(intent, 255);
    }
    /**
     * A plain start with no extras and no result callback.
     */
    public static void openLoginForPlan(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
    /**
     * 打开登录界面
     *
     * @param context
     */
    public static void openLoginActForResult(Context context) {
        Intent intent = new Intent();
        // Sets loginState 250 and isreturn true. The launch uses startActivity, so the caller gets
        // no onActivityResult callback. CLEAR_TOP removes the activities above an existing
        // LoginActivity in the task.
        intent.putExtra("loginState", 250);
        intent.putExtra("isreturn", true);
        intent.setClass(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 打开登录界面
     *
     * @param context
     */
    public static void openLoginActForResult(Context context, String url) {
        Intent intent = new Intent();
        // Carries the same extras as the one-argument form plus url, but without CLEAR_TOP.
        intent.putExtra("loginState", 250);
        intent.putExtra("isreturn", true);
        intent.putExtra("url", url);
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
