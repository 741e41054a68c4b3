/*
 * Checks a new user's first screens and the course catalogue, starting logged out. It covers the
 * splash and launcher screens, registration and login into the two-step learning-intent picker and
 * study plan, then the home page, banners, newest and hottest lists, free courses and VIP courses.
 * Most checks read the intent an activity launched, through next or follow. Lists are read through
 * the adapter of the visible fragment found by list(), waiting wherever content loads
 * asynchronously.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.LearnIntentActivity;
import com.sysavan.zhike.ui.activity.customwebview.CustomWebViewActivity;
import com.sysavan.zhike.ui.activity.lesson.NewestHotestActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.ShowActivity;
import com.sysavan.zhike.ui.activity.other.SplashActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;
import com.sysavan.zhike.ui.fragment.lesson.FreeLessonFragment;
import com.sysavan.zhike.ui.fragment.lesson.LessonListFragment;
import com.sysavan.zhike.ui.fragment.lesson.SectionListFragment;
import com.sysavan.zhike.ui.fragment.order.TagetSettingFragment;
import com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Onboarding and catalogue jobs against the replacement server (stubs/server/data.json). */
public class OnboardingTest extends AppTestBase {

    /**
     * Full orders of the two catalogue sorts; the home grids show only the first four of each.
     */
    static final List<String> NEWEST = Arrays.asList("四六级词汇速记", "托福口语全程班", "托福听力精讲", "雅思写作入门", "GRE数学");
    static final List<String> HOTTEST = Arrays.asList("四六级词汇速记", "雅思写作入门", "托福听力精讲", "托福口语全程班", "GRE数学");

    @Before
    public void loggedOut() {
        // The guide and learning-intent tests log in or register themselves after this reset.
        SysaVanApplication.logOut();
    }

    static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // The first exam tile's label appearing is taken as the sign that the home catalogue has
        // loaded.
        assertTrue(waitFor(() -> "托福".equals(text(c.get(), R.id.toefl_tv))));
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * pos serves as both child index and adapter position, which matches only while the list is
     * scrolled to its top.
     */
    static void item(Activity a, int listId, int pos) {
        AbsListView l = a.findViewById(listId);
        assertTrue(waitFor(() -> l.getChildCount() > pos));
        assertTrue(l.performItemClick(l.getChildAt(pos), pos, pos));
    }

    /**
     * Depth-first search for the first view with the id that is also shown, so hidden pager pages
     * holding the same id are skipped.
     */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = shown(((ViewGroup) v).getChildAt(i), id);
                if (r != null) return r;
            }
        return null;
    }

    /** The product list the user sees (the current page's list fragment). */
    static BaseRecyclerViewFragment list(List<Fragment> fs) {
        // Fragments that are not added, not marked visible to the user, or whose view is not shown
        // are skipped, so offscreen pager pages are ignored; child fragments are searched
        // depth-first.
        for (Fragment f : fs) {
            if (!f.isAdded() || !f.getUserVisibleHint() || f.getView() == null || !f.getView().isShown()) continue;
            if (f instanceof BaseRecyclerViewFragment) return (BaseRecyclerViewFragment) f;
            BaseRecyclerViewFragment r = list(f.getChildFragmentManager().getFragments());
            if (r != null) return r;
        }
        return null;
    }

    /**
     * waitFor's result is ignored, so on timeout an empty or partial list comes back and the
     * caller's equality check fails showing the actual contents. Items are cast to MobileLesson.
     */
    static List<String> names(FragmentActivity a) {
        List<String> out = new ArrayList<>();
        waitFor(() -> list(a.getSupportFragmentManager().getFragments()) != null
                && list(a.getSupportFragmentManager().getFragments()).getAdapter().getItemCount() > 0);
        BaseRecyclerViewFragment f = list(a.getSupportFragmentManager().getFragments());
        for (int i = 0; f != null && i < f.getAdapter().getItemCount(); i++)
            out.add(((MobileLesson) f.getAdapter().getItem(i)).getName());
        return out;
    }

    /**
     * The first row's lesson image goes through imageLoaded before the row is pressed.
     */
    static void clickFirst(FragmentActivity a) {
        RecyclerView r = list(a.getSupportFragmentManager().getFragments()).getView().findViewById(R.id.mRecyclerView);
        imageLoaded(r.getChildAt(0).findViewById(R.id.iv_lesson_detail));
        press(r.getChildAt(0));
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
     * next launch, and a second call for one launch finds nothing.
     */
    static Intent next(Activity a) {
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        return i;
    }

    @Test
    public void guideLastPageAndLoggedInStart() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ViewPager) s.findViewById(R.id.pager)).setCurrentItem(2);
        // Index 2 is the third guide page, the one showing the login entry.
        View go = shown(s.getWindow().getDecorView(), R.id.tv_login);
        assertNotNull("page 3 shows 登录", go);
        go.performClick();
        // From the guide, the main screen opens at position 0 and the splash finishes.
        assertEquals(0, next(s).getIntExtra(MainActivity.POSITION, -1));
        assertTrue(s.isFinishing());

        login();
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Once logged in, the splash skips the guide and opens the main screen directly.
        assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** Leaving the launcher screen before its two seconds are up opens no guide. */
    @Test
    public void backOnLauncherOpensNothing() {
        ActivityController<ShowActivity> show = Robolectric.buildActivity(ShowActivity.class).setup();
        show.get().onBackPressed();
        show.pause().stop().destroy();
        // Three seconds of main-looper time run anything the launcher scheduled within its two
        // seconds; nothing may start after back.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(show.get()).getNextStartedActivity());
    }

    @Test
    public void firstLoginSetsLearningIntent() {
        String phone = "13744440401";
        register(phone, "abcdef");
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_login_mobile_number)).setText(phone);
        ((EditText) l.findViewById(R.id.et_login_psw)).setText("abcdef");
        l.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(l::isFinishing));
        LearnIntentActivity li = follow(l);
        assertTrue(waitFor(() -> texts(li.getWindow().getDecorView()).containsAll(Arrays.asList("1/2", "国外考试备考"))));
        // Category index 1 loads the five exam types.
        item(li, R.id.category_intent_lv, 1);
        assertTrue(waitFor(() -> texts(li.findViewById(R.id.exam_type_lv)).equals(Arrays.asList("托福", "雅思", "GRE", "GMAT", "SAT"))));
        li.findViewById(R.id.tv_next).performClick();
        // Next with no exam chosen stays on the page and shows a toast.
        assertEquals("请先选择一个学习意向", toast());
        item(li, R.id.exam_type_lv, 0);
        press(li.findViewById(R.id.iv_go_back));
        // The back arrow returns to page one but keeps the exam chosen before, so choosing GRE
        // afterwards yields both ids, "5,7".
        assertEquals("1/2", text(li, R.id.tv_index));
        item(li, R.id.category_intent_lv, 1);
        item(li, R.id.exam_type_lv, 2);
        li.findViewById(R.id.tv_next).performClick();
        // Unlike getNextStartedActivity, peek leaves the intent queued, so follow can still open
        // the plan page below.
        Intent ts = Shadows.shadowOf(li).peekNextStartedActivity();
        assertEquals(TagetSettingFragment.class, ts.getSerializableExtra(CommonActivity.CLAZ));
        assertEquals("5,7", ts.getStringExtra("examinationIds"));
        assertEquals("ABOARD", ts.getStringExtra("categorys"));

        CommonActivity plan = follow(li);
        plan.findViewById(R.id.tv_go_learn).performClick();
        // Leaving before all four plan grids have a choice is refused with a toast.
        assertEquals("计划未完成不许走", toast());
        item(plan, R.id.studyStageGv, 0);
        item(plan, R.id.studyAbilityGv, 2);
        item(plan, R.id.studyTimeGv, 1);
        item(plan, R.id.studyCastGv, 1);
        plan.findViewById(R.id.tv_go_learn).performClick();
        assertTrue(waitFor(plan::isFinishing));
        MainActivity study = follow(plan);
        // The finished plan opens the main screen at position 1, whose list holds the hottest
        // products of both chosen exams.
        assertEquals(1, study.getIntent().getIntExtra(MainActivity.POSITION, -1));
        // recommendations follow the intent the server stored: hottest products of 托福 (5) and GRE (7)
        assertEquals(Arrays.asList("托福听力精讲", "托福口语全程班", "GRE数学"), names(study));

        LearnIntentActivity reopened = Robolectric.buildActivity(LearnIntentActivity.class).setup().get();
        AbsListView cats = reopened.findViewById(R.id.category_intent_lv);
        assertTrue(waitFor(() -> cats.getChildCount() == 3));
        // The reopened picker marks the stored category, index 1, and no other.
        assertEquals(View.VISIBLE, cats.getChildAt(1).findViewById(R.id.iv).getVisibility());
        assertEquals(View.GONE, cats.getChildAt(0).findViewById(R.id.iv).getVisibility());
    }

    @Test
    public void homeShowsCatalogueAndRefreshes() {
        MainActivity m = home().get();
        int[] tiles = {R.id.toefl_tv, R.id.ielts_tv, R.id.gre_tv, R.id.gmat_tv, R.id.sat_tv, R.id.cet_tv,
                R.id.kaoyan_tv, R.id.english_ablity_tv};
        List<String> shown = new ArrayList<>();
        for (int id : tiles) shown.add(text(m, id));
        assertEquals(Arrays.asList("托福", "雅思", "GRE", "GMAT", "SAT", "四六级", "考研英语", "英语能力"), shown);
        // The grids fill after the tiles, so only the first is awaited; each shows four entries.
        assertTrue(waitFor(() -> texts(m.findViewById(R.id.new_grid_view)).equals(NEWEST.subList(0, 4))));
        assertEquals(HOTTEST.subList(0, 4), texts(m.findViewById(R.id.hot_grid_view)));
        ViewPager banners = (ViewPager) ((ViewGroup) m.findViewById(R.id.home_banner_view)).getChildAt(0);
        assertEquals(4, banners.getAdapter().getCount());

        ((TextView) m.findViewById(R.id.toefl_tv)).setText("");
        // Clearing the first tile's label beforehand gives the refresh something to restore, which
        // happens only if the catalogue reloads.
        View pull = m.findViewById(R.id.pull_to_refresh);
        long t = SystemClock.uptimeMillis();
        // A synthetic pull: down at y 10, moves to 60 and then 400, release at 400, all at x 100
        // with one timestamp, a 390-pixel drag.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        assertTrue("pulled list reloads", waitFor(() -> "托福".equals(text(m, R.id.toefl_tv))));
    }

    @Test
    public void bannerOpensByUrlPrefix() {
        ActivityController<MainActivity> c = home();
        MainActivity m = c.get();
        ViewPager banners = (ViewPager) ((ViewGroup) m.findViewById(R.id.home_banner_view)).getChildAt(0);
        Intent[] opened = new Intent[4];
        for (int i = 0; i < 4; i++) {
            // Each page is built through the adapter and clicked twice; the second click must
            // start nothing until a pause and resume, after which the next page is tried.
            View page = (View) banners.getAdapter().instantiateItem(banners, i);
            page.performClick();
            opened[i] = next(m);
            page.performClick();
            assertNull("one banner launch until the page resumes", Shadows.shadowOf(m).getNextStartedActivity());
            c.pause().resume();
        }
        // In banner order, the launches are a lesson list for product 12, free lessons for exam 5
        // with requestCode 1001, the section list of course 304, and a web view of the promotion
        // URL.
        assertEquals(LessonListFragment.class, opened[0].getSerializableExtra(CommonActivity.CLAZ));
        assertEquals(12, ((CommodityInfo) opened[0].getSerializableExtra("commodityInfo")).getId());
        assertEquals(FreeLessonFragment.class, opened[1].getSerializableExtra(CommonActivity.CLAZ));
        assertEquals(5, opened[1].getIntExtra("examId", 0));
        assertEquals("1001", opened[1].getStringExtra("requestCode"));
        assertEquals(SectionListFragment.class, opened[2].getSerializableExtra(CommonActivity.CLAZ));
        assertEquals("304", ((CourseInfo) opened[2].getSerializableExtra("courseInfo")).getId());
        assertEquals(CustomWebViewActivity.class.getName(), opened[3].getComponent().getClassName());
        assertEquals("http://www.eduportal.example/promotion?type=androidApp",
                opened[3].getStringExtra(CustomWebViewActivity.URL_EXTRA));
    }

    @Test
    public void newestAndHottestLists() {
        MainActivity m = home().get();
        m.findViewById(R.id.tv_more_02).performClick();
        NewestHotestActivity nh = follow(m);
        // The page opens on the hottest sort; the newest button switches the list and unchecks the
        // hottest button.
        assertEquals(HOTTEST, names(nh));
        press(nh.findViewById(R.id.newest_lesson_rb));
        assertFalse(((android.widget.RadioButton) nh.findViewById(R.id.hotest_lesson_rb)).isChecked());
        assertEquals(NEWEST, names(nh));
        clickFirst(nh);
        // The first newest entry opens product 15.
        assertEquals(15, ((CommodityInfo) next(nh).getSerializableExtra("commodityInfo")).getId());
    }

    @Test
    public void freeCoursesFromExamTile() {
        MainActivity m = home().get();
        m.findViewById(R.id.cet_ll).performClick();
        CommonActivity free = follow(m);
        assertEquals("免费课程", text(free, R.id.tv_tbb_title));
        // Opened from the CET tile, the free courses page shows two exam tabs and one product on
        // the first.
        assertTrue(waitFor(() -> texts(free.findViewById(R.id.tabs)).equals(Arrays.asList("雅思", "四六级"))));
        assertEquals(Arrays.asList("四六级词汇速记"), names(free));
        clickFirst(free);
        Intent open = next(free);
        assertEquals(LessonListFragment.class, open.getSerializableExtra(CommonActivity.CLAZ));
        assertEquals(15, ((CommodityInfo) open.getSerializableExtra("commodityInfo")).getId());
        // The right title action carries requestCode 1001, the same one as the free-lessons
        // banner.
        free.findViewById(R.id.tv_tbb_right_title).performClick();
        assertEquals("1001", next(free).getStringExtra("requestCode"));
    }

    @Test
    public void vipCoursesByExam() {
        NewestHotestActivity nh = Robolectric.buildActivity(NewestHotestActivity.class).setup().get();
        press(nh.findViewById(R.id.vip_lesson_iv));
        CommonActivity vip = follow(nh);
        assertEquals("VIP会员课程", text(vip, R.id.tv_tbb_title));
        assertTrue(waitFor(() -> texts(vip.findViewById(R.id.tabs)).equals(Arrays.asList("托福", "GRE"))));
        assertTrue(waitFor(() -> names(vip).equals(Arrays.asList("托福听力精讲", "托福口语全程班"))));
        ((ViewPager) vip.findViewById(R.id.pager)).setCurrentItem(1);
        // After the pager switch, list() picks the second page's fragment, so names reads the GRE
        // products.
        assertTrue(waitFor(() -> names(vip).equals(Arrays.asList("GRE数学"))));
        clickFirst(vip);
        Intent open = next(vip);
        assertEquals(CommodityIntroduceFragment.class, open.getSerializableExtra(CommonActivity.CLAZ));
        // A VIP product opens its introduction page by integer id 16, not the lesson list that
        // free products open.
        assertEquals(16, open.getIntExtra("id", 0));
    }
}
