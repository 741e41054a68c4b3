/*
 * Hosts any Fragment whose Class object is carried in the intent extra named CLAZ. Each static
 * launcher points an intent at this activity, stores the fragment class and that fragment's
 * extras, and starts it. onCreate creates the fragment by reflection and adds it to
 * R.id.container. The video launchers share the static VideoPlayerFragment.isPlay flag as a guard:
 * they start only while it is false and set it to true first, so repeated taps open one player
 * until the flag is set back to false.
 */
package com.sysavan.zhike.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.sysavan.zhike.R;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.ui.fragment.StudyAssessFragment;
import com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment;
import com.sysavan.zhike.ui.fragment.videofragment.OfflineVideoFragment;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;
import com.sysavan.zhike.ui.fragment.word.WordListFragment;
import com.sysavan.zhike.utils.ToastUtils;

public class CommonActivity extends BaseActivity {
    /**
     * Extra key under which launchers store the fragment Class; Class is Serializable, so it
     * survives the intent.
     */
    public static final String CLAZ = "clas";
    /**
     * Both views are bound through CommonActivity$$ViewInjector; setBg needs mLlCommonBg to be
     * bound by the time super.onCreate returns.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.ll_common_bg)
    LinearLayout mLlCommonBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBg(true);
        // Reads back the Class stored by the launchers under CLAZ.
        Class clz = (Class) getIntent().getSerializableExtra(CLAZ);
        Fragment fragment = null;
        try {
            // Loads the class by name and calls its no-argument constructor; if any of the three
            // caught exceptions occurs, fragment stays null.
            fragment = (Fragment) Class.forName(clz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // On recreation the fragment manager restores the fragment it already holds, so adding one
        // only on a fresh start avoids a duplicate in the container.
        if (savedInstanceState == null) {
            // commitAllowingStateLoss lets the add go through even if the activity's state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_common;
    }

    /**
     * Changes the caller's own intent: it redirects the component here, adds the fragment class
     * and sets "requestCode" to the string "1001".
     */
    public static void launch(Context context, Class clz, Intent intent) {
        intent.setClass(context, CommonActivity.class);
        intent.putExtra(CLAZ, clz);
        intent.putExtra("requestCode", String.valueOf(1001));
        context.startActivity(intent);
    }

    /**
     * Both values are stored as strings, under "examinationIds" and "categorys", so the fragment
     * must read them with string getters.
     */
    public static void launch(Context context, Class clz, int examinationId, String category) {
        Intent intent = new Intent();
        intent.putExtra("examinationIds", String.valueOf(examinationId));
        intent.putExtra("categorys", category);
        launch(context, clz, intent);
    }

    /**
     * Identical to the three-argument launch except that "requestCode" is "1002".
     */
    public static void freeLaunch(Context context, Class clz, Intent intent) {
        intent.setClass(context, CommonActivity.class);
        intent.putExtra(CLAZ, clz);
        intent.putExtra("requestCode", String.valueOf(1002));
        context.startActivity(intent);
    }

    public static void launchVIPCourseDetail(Context context, Class clz, int id) {
        Intent intent = new Intent();
        intent.setClass(context, CommonActivity.class);
        intent.putExtra(CLAZ, clz);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void launchWordListFragment(Context context) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(CLAZ, WordListFragment.class);
        // The word list always receives the fixed integer 333 as its "id".
        intent.putExtra("id", 333);
        context.startActivity(intent);
    }

    public static void launchStudyAssetFragment(Context context, String examId) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(CLAZ, StudyAssessFragment.class);
        // Here "id" is a String, while the other launchers store an int, so StudyAssessFragment
        // must read it as a string.
        intent.putExtra("id", examId);
        context.startActivity(intent);
    }

    public static void launchCommodityIntroduceFragment(Context context, int commodityId) {
        Intent intent = new Intent(context, CommonActivity.class);
        intent.putExtra(CLAZ, CommodityIntroduceFragment.class);
        intent.putExtra("id", commodityId);
        context.startActivity(intent);
    }

    public static void launchCommodityIntroduceFragment(Context context, int commodityId, boolean isPayed) {
        // Starts the screen only when LoginModel.isLoginForResult returns true; otherwise this
        // method does nothing.
        if (LoginModel.isLoginForResult(context)) {
            Intent intent = new Intent(context, CommonActivity.class);
            intent.putExtra(CLAZ, CommodityIntroduceFragment.class);
            intent.putExtra("id", commodityId);
            intent.putExtra("isPayed", isPayed);
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other VideoPlayerFragment launchers, this one does not check or set isPlay.
     */
    public static void launch(Context context, int experienOrAskId) {
        Intent intent = new Intent();
        intent.putExtra("fragment", experienOrAskId);

        intent.setClass(context, CommonActivity.class);
        intent.putExtra(CLAZ, VideoPlayerFragment.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, int experienOrAskId, Intent intent, int commodityId) {
        // Checking and then setting the flag blocks a second launch while the player is open.
        if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            intent.putExtra("fragment", experienOrAskId);
            intent.putExtra("COMMODITYID", commodityId);

            intent.setClass(context, CommonActivity.class);
            intent.putExtra(CLAZ, VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }

    /**
     * Always opens OfflineVideoFragment and keeps whatever extras the caller already put in the
     * intent.
     */
    public static void launch(Context context, Intent intent) {
        intent.setClass(context, CommonActivity.class);
        intent.putExtra(CLAZ, OfflineVideoFragment.class);
        context.startActivity(intent);
    }

    public static void launch(Context context, int experienOrAskId, int commodityId, String exam, String price,
            String url, String commodityName, String validity, String courseNums) {
        // A null or empty url only shows a toast and returns, without touching isPlay.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
            return;
        } else if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            Intent intent = new Intent();
            intent.putExtra("fragment", experienOrAskId);
            intent.putExtra("COMMODITYID", commodityId);
            intent.putExtra("EXAM", exam);
            intent.putExtra("experien_url", url);
            intent.putExtra("PRICE", price);
            intent.putExtra("COMMODITYNAME", commodityName);
            intent.putExtra("VALIDITY", validity);
            intent.putExtra("COURSENUMS", courseNums);

            intent.setClass(context, CommonActivity.class);
            intent.putExtra(CLAZ, VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, int commodityId, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
            return;
        } else if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            Intent intent = new Intent();
            // The fragment selector is fixed at 2, and the same url is stored under both
            // "course_video_url" and "experien_url".
            intent.putExtra("fragment", 2);
            intent.putExtra("COMMODITYID", commodityId);
            intent.putExtra("course_video_url", url);
            intent.putExtra("experien_url", url);

            intent.setClass(context, CommonActivity.class);
            intent.putExtra(CLAZ, VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }

    // 进入词库单词课程
    public static void launch(Context context, int productId, String productName, String videoUrl, int courseId,
            String url) {
        // Only url is checked here; videoUrl goes to "course_video_url" unchecked, and courseId is
        // stored under "COMMODITYID".
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("该视频移动端尚未转码 , 请稍后再试");
            return;
        } else if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            Intent intent = new Intent();
            intent.putExtra("word_product_id", productId);
            intent.putExtra("word_product_name", productName);
            intent.putExtra("course_video_url", videoUrl);
            intent.putExtra("fragment", 2);
            intent.putExtra("COMMODITYID", courseId);
            intent.putExtra("experien_url", url);

            intent.setClass(context, CommonActivity.class);
            intent.putExtra(CLAZ, VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }

    public static void launch(Context context, int experienOrAskId, int commodityId, String exam, String price,
            String url, String commodityName) {
        // Unlike the nine-argument variant, an empty url is not rejected here.
        if (!VideoPlayerFragment.isPlay) {
            VideoPlayerFragment.isPlay = true;
            Intent intent = new Intent();
            intent.putExtra("fragment", experienOrAskId);
            intent.putExtra("COMMODITYID", commodityId);
            intent.putExtra("EXAM", exam);
            intent.putExtra("experien_url", url);
            intent.putExtra("PRICE", price);
            intent.putExtra("COMMODITYNAME", commodityName);

            intent.setClass(context, CommonActivity.class);
            intent.putExtra(CLAZ, VideoPlayerFragment.class);
            context.startActivity(intent);
        }
    }
    
    public static void launch(Activity activity, Class clz, Intent intent, int requestCode) {
        intent.setClass(activity, CommonActivity.class);
        intent.putExtra(CLAZ, clz);
        // The result goes to the calling activity under the caller's own requestCode, not to this
        // class's onActivityResult.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled; an OK reply to request 1003 also closes this
        // activity, and non-OK replies never reach super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003:
                    this.finish();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * @param isFitSystemWindow mLlCommonBg 是否 fitsSystemWindows
     */
    public void setBg(boolean isFitSystemWindow) {
        // Decides whether mLlCommonBg reserves space for the system bars; onCreate always passes
        // true.
        mLlCommonBg.setFitsSystemWindows(isFitSystemWindow);
    }

}
