/*
 * Exercises catalogue flows: the home tab's hottest products, a course list with locked rows,
 * share-to-unlock popups, course sections and joining the study plan, the VIP introduction, buying
 * and the players, and expired sessions. Each test starts logged out with shares set to cancel.
 * Screens are built through hotest, sections and intro, and results are read back through shown,
 * toast, popup and next. Server data lasts across tests, so steps that change an account use
 * freshLogin first.
 */
package com.sysavan.zhike;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.UserLogin;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** Catalogue jobs against the replacement server. */
public class CatalogueTest extends AppTestBase {

    @org.junit.Before
    public void loggedOut() {
        // shareStatus is a static field the tests set to 200 so a share succeeds. Resetting it to
        // STATUS_CANCEL before each test keeps one test's success from leaking into the next.
        SysaVanApplication.logOut();
        UMSocialService.shareStatus = UMSocialService.STATUS_CANCEL;
    }

    /** Home tab: taps the i-th hottest product and opens its course list. */
    static CommonActivity hotest(int i) {
        // A new MainActivity is built each time, so the list reflects the current login. The wait
        // requires more than i items before position i is clicked, with a null view and id i.
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        AdapterView<?> grid = m.findViewById(R.id.hot_grid_view);
        assertTrue(waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > i));
        grid.performItemClick(null, i, i);
        CommonActivity a = follow(m);
        // Waits for either the first row or the activity finishing. Finishing is the
        // expired-session case in cancelledShareAndExpiredSession.
        assertTrue(waitFor(() -> row(a, 0) != null || a.isFinishing()));
        return a;
    }

    /** The k-th course row of the course list (after its header). */
    static View row(CommonActivity a, int k) {
        RecyclerView rv = a.findViewById(R.id.mRecyclerView);
        // Adapter position 0 is the header, so course k sits at k+1. An unbound position or a
        // FixedHolder gives null, which lets callers keep waiting.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(k + 1);
        return h == null || h.getClass().getSimpleName().equals("FixedHolder") ? null : h.itemView;
    }

    static List<String> shown(android.app.Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static String toast() {
        // String.valueOf turns a missing toast into "null" instead of null, so equality checks
        // just fail.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static PopupWindow popup() {
        // The application's latest popup. Nothing checks which activity showed it, so callers read
        // it right after the tap that opens it.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void productCourseListGatesLockedCourse() {
        CommonActivity a = hotest(1); // 雅思写作入门: first course free, second locked
        List<String> t = shown(a);
        assertTrue(t.toString(), t.containsAll(List.of("雅思写作入门", "免费的雅思写作基础课", "李老师")));
        // Logged out, row 0's lock is hidden and row 1's shown. Tapping the locked row shows a
        // toast and starts LoginActivity instead of opening the course.
        assertEquals(View.GONE, row(a, 0).findViewById(R.id.iv_lesson_lock).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_lesson_lock).getVisibility());
        row(a, 1).performClick();
        assertEquals("该课程只给乖乖登录的同学开放", toast());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // After a fresh login a new list must be built. The locked row now opens the share popup
        // instead of login.
        freshLogin();
        CommonActivity b = hotest(1);
        row(b, 1).performClick();
        assertTrue(popup().isShowing());
        assertNotNull(popup().getContentView().findViewById(R.id.share_lesson_iv));
    }
    @Test
    public void shareUnlocksProduct() {
        freshLogin();
        CommonActivity a = hotest(1);
        row(a, 1).performClick();
        // The share icon opens a second popup, which popup() now returns. shareStatus is set to
        // 200 before the weibo tap so the share reports success.
        popup().getContentView().findViewById(R.id.share_lesson_iv).performClick();
        UMSocialService.shareStatus = 200;
        popup().getContentView().findViewById(R.id.iv_weibo).performClick();
        assertTrue(waitFor(() -> "解锁成功".equals(toast())));
        // The unlock arrives asynchronously and the row may be rebound, so row(a, 1) is read again
        // on every pass.
        assertTrue(waitFor(() -> row(a, 1) != null && row(a, 1).findViewById(R.id.iv_lesson_lock).getVisibility() == View.GONE));
    }

    static String next(android.app.Activity a) {
        Intent i = Shadows.shadowOf(a).getNextStartedActivity();
        // Removes the next intent from the queue and keeps what follows the last dot. For example,
        // ".ui.activity.user.LoginActivity" gives "LoginActivity".
        return i == null ? null : i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    /** From a product's course list: the first course of 雅思写作入门 (not in the plan yet) opens its sections. */
    static CommonActivity sections() {
        CommonActivity list = hotest(1);
        // Row 0 is the free course. Its sections load asynchronously, so the wait is on a section
        // title.
        row(list, 0).performClick();
        CommonActivity a = follow(list);
        assertTrue(waitFor(() -> shown(a).contains("图表描述")));
        return a;
    }

    @Test
    public void courseSectionsAndJoinPlan() {
        CommonActivity a = sections();
        assertTrue(shown(a).toString(), shown(a).containsAll(List.of("写作结构", "李老师", "1课时", "365天", "13分钟")));
        // The learner count varies, so only its pattern is checked.
        assertTrue(shown(a).stream().anyMatch(t -> t.matches("\\d+人已学过")));
        a.findViewById(R.id.join_study_plan_btn).performClick();
        assertEquals("LoginActivity", next(a));

        freshLogin();
        CommonActivity b = sections();
        b.findViewById(R.id.join_study_plan_btn).performClick();
        // Logged in, joining finishes the screen, shows the toast and starts
        // FreeLessonDetailActivity.
        assertTrue(waitFor(b::isFinishing));
        assertEquals("成功加入，客官常来哦", toast());
        assertEquals("FreeLessonDetailActivity", next(b));
    }

    /** The VIP product's introduction as a VIP list item (launchVIPCourseDetail) or a paid plan item opens it. */
    static CommonActivity intro(int id, boolean payed) {
        // Built as its launchers build it: CommonActivity hosting CommodityIntroduceFragment
        // through the CLAZ extra, with the product id and the isPayed flag.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra("isPayed", payed)
                .putExtra(CommonActivity.CLAZ, com.sysavan.zhike.ui.fragment.pay.CommodityIntroduceFragment.class).putExtra("id", id);
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, i).setup().get();
        assertTrue(waitFor(() -> row(a, 0) != null));
        return a;
    }

    static org.robolectric.shadows.ShadowVideoView player(android.app.Activity a) {
        // R.id.videoview is a container whose first child is the VideoView. Its shadow records the
        // path set and the listeners.
        return Shadows.shadowOf((android.widget.VideoView) ((android.view.ViewGroup) a.findViewById(R.id.videoview)).getChildAt(0));
    }

    static String playing(android.app.Activity a) {
        return player(a).getVideoPath();
    }

    @Test
    public void vipProductIntroductionAndBuy() {
        CommonActivity a = intro(12, false);
        assertTrue(shown(a).toString(), shown(a).containsAll(List.of("托福听力精讲", "购买", "99", "365", "5", "听力基础", "听力进阶")));
        a.findViewById(R.id.tv_buy).performClick();
        assertEquals("LoginActivity", next(a));
        freshLogin();
        a.findViewById(R.id.tv_buy).performClick();
        assertTrue(waitFor(() -> "CommonActivity".equals(next(a))));
        assertEquals(View.GONE, intro(12, true).findViewById(R.id.tv_buy).getVisibility());
    }

    @Test
    public void vipCoursePlayerSyllabusAndAsk() {
        CommonActivity a = intro(12, false);
        row(a, 0).performClick();
        android.app.Activity d = follow(a);
        assertTrue(shown(d).toString(), waitFor(() -> shown(d).contains("第一章 场景词汇")));
        assertTrue(shown(d).toString(), shown(d).containsAll(List.of("听力基础", "课时数:3课时", "有效期:365天", "主讲人:王老师", "￥99", "课程", "嘚吧嘚", "提问")));
        android.widget.ExpandableListView el = d.findViewById(R.id.el_syllabus);
        el.performItemClick(null, 2, 0); // after the tab header's spacer and the chapter
        assertEquals("课程只对乖乖登录的同学开放", toast());
        assertEquals("LoginActivity", next(d));
        freshLogin();
        // After login the tap at flat position 3 starts PayInfoActivity instead of login.
        el.performItemClick(null, 3, 0);
        assertEquals("PayInfoActivity", next(d));

        CommonActivity p = intro(12, true);
        row(p, 0).performClick();
        android.app.Activity e = follow(p);
        String v = "http://www.eduportal.example/video/s";
        // The paid introduction's first row opens a player that starts on the first section. The
        // syllabus tap then switches the path synchronously.
        assertTrue(waitFor(() -> (v + "9001/dest.m3u8").equals(playing(e))));
        ((android.widget.ExpandableListView) e.findViewById(R.id.el_syllabus)).performItemClick(null, 3, 0);
        assertEquals(v + "9002/dest.m3u8", playing(e));
    }

    @Test
    public void studyPlanCoursePlayerSectionsAndUnlock() {
        freshLogin();
        CommonActivity b = sections();
        b.findViewById(R.id.join_study_plan_btn).performClick();
        assertTrue(waitFor(b::isFinishing));
        // Drops the intent the join started. Nothing later reads b.
        next(b);
        CommonActivity list = hotest(1); // a course in the plan opens the study-plan screen
        row(list, 0).performClick();
        android.app.Activity d = follow(list);
        String v = "http://www.eduportal.example/video/s9008/dest.m3u8";
        // With the course now in the plan, its row opens the study-plan screen. Both the plan text
        // and the player's path load asynchronously.
        assertTrue(waitFor(() -> shown(d).contains("/1天") && v.equals(playing(d))));
        assertTrue(shown(d).toString(), shown(d).containsAll(List.of("写作结构", "0", "图表描述", "课程", "嘚吧嘚")));
        android.widget.ListView lv = d.findViewById(R.id.listview);
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        // peekNextStartedActivity leaves the intent queued so follow can consume it.
        assertTrue(waitFor(() -> Shadows.shadowOf(d).peekNextStartedActivity() != null));
        android.app.Activity l = follow(d);
        assertEquals("LandscapePlayActivity", l.getClass().getSimpleName());
        assertTrue(waitFor(() -> v.equals(playing(l))));
        // Calls the player's completion listener directly with a null player. The app responds
        // with the unlock toast and a rating popup, and a new list confirms row 1's lock is gone.
        player(l).getOnCompletionListener().onCompletion(null); // the last section played to its end
        assertTrue(waitFor(() -> "恭喜你解锁下一个课程成功！".equals(toast())));
        assertTrue(popup().isShowing()); // rating asked for
        CommonActivity again = hotest(1);
        assertEquals(View.GONE, row(again, 1).findViewById(R.id.iv_lesson_lock).getVisibility());

        // The plan screen's unlock icon goes through the same two share popups.
        d.findViewById(R.id.unclock_lesson_iv).performClick();
        popup().getContentView().findViewById(R.id.share_lesson_iv).performClick();
        UMSocialService.shareStatus = 200;
        popup().getContentView().findViewById(R.id.iv_weibo).performClick();
        assertTrue(waitFor(() -> "解锁成功".equals(toast())));
    }

    /** The stored session keeps a token the server no longer knows. */
    static void expireSession() {
        // Gson's fromJson reads leniently, so the unquoted keys and single quotes parse. The
        // session then holds a token the server does not know.
        SysaVanApplication.login(new com.google.gson.Gson().fromJson("{code:0,data:{id:1,token:'gone',phone:'13800000000'}}", UserLogin.class));
    }

    /** Share to unlock: a cancelled share unlocks nothing; an expired session logs out; a course list with one closes. */
    @Test
    public void cancelledShareAndExpiredSession() {
        freshLogin();
        CommonActivity a = hotest(1);
        row(a, 1).performClick();
        popup().getContentView().findViewById(R.id.share_lesson_iv).performClick();
        // Cleared so that a null latest toast proves the cancelled share showed none. A single
        // idle is enough, since nothing is awaited.
        ShadowToast.reset();
        popup().getContentView().findViewById(R.id.iv_weibo).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_lesson_lock).getVisibility());

        row(a, 1).performClick();
        popup().getContentView().findViewById(R.id.share_lesson_iv).performClick();
        UMSocialService.shareStatus = 200;
        // Expired after the popup is open, so the unlock request goes out with the bad token. The
        // app logs out and opens login.
        expireSession();
        popup().getContentView().findViewById(R.id.iv_weibo).performClick();
        assertTrue(waitFor(() -> "登录失效,请重新登录".equals(toast())));
        assertFalse(SysaVanApplication.isLogin());
        assertEquals("LoginActivity", next(a));

        // With an expired session, the course list itself finishes on load. hotest accepts that
        // through its isFinishing branch.
        expireSession();
        CommonActivity b = hotest(1);
        assertTrue(b.isFinishing());
        assertFalse(SysaVanApplication.isLogin());
    }
}
