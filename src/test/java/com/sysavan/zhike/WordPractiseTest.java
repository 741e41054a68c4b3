/*
 * A Robolectric test of word practice, run as a signed-in user against seeded courses. Starting
 * from Home, it unlocks a locked course by sharing and plays its video. It then answers six quiz
 * pages and checks the report, and finally checks that the course list offers that report on a
 * return visit. WORDS is the answer key: a meaning question shows a word's name, and a spelling
 * question shows its meaning and is answered by clicking its two parts. Further tests cover
 * recreation of the screen during a quiz and opening the word list while signed out; the helpers
 * below find list rows, pager pages and matching text views.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.video.LandscapePlayActivity;
import com.sysavan.zhike.ui.activity.word.WordPractiseActivity;
import com.sysavan.zhike.ui.activity.word.WordPractiseReportActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Word practice: word courses from Home, unlock by share, video, quiz, report, earlier report. */
public class WordPractiseTest extends AppTestBase {

    /** Course 402 of the seeded word product: name, meaning, spelling parts of each word. */
    static final String[][] WORDS = {{"brief", "简短的", "br", "ief"}, {"ancient", "古代的", "an", "cient"},
            {"careful", "小心的", "care", "ful"}};

    @Test
    public void practiseFromHomeEndsInReport() {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_word_enter).performClick();
        ActivityController<CommonActivity> lc = Robolectric.buildActivity(CommonActivity.class,
                Shadows.shadowOf(main).getNextStartedActivity()).setup();
        CommonActivity list = lc.get();
        RecyclerView rv = list.findViewById(R.id.mRecyclerView);
        // Rows are bound asynchronously, so row 2 is null until the list has loaded.
        assertTrue(waitFor(() -> row(rv, 2) != null));
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.tv_share).getVisibility());

        // a cancelled share unlocks nothing, a successful one the next locked course only
        UMSocialService.shareStatus = UMSocialService.STATUS_CANCEL;
        share(rv);
        UMSocialService.shareStatus = UMSocialService.STATUS_OK;
        share(rv);
        assertTrue(waitFor(() -> "解锁成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(waitFor(() -> row(rv, 2).findViewById(R.id.tv_share).getVisibility() != View.VISIBLE));
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.tv_share).getVisibility());

        // The now-unlocked row opens the player for course 402, whose section carries that
        // course's video URL.
        row(rv, 2).performClick();
        LandscapePlayActivity play = follow(list);
        assertTrue(((com.sysavan.zhike.domain.mobilelesson.SectionInfo) play.getIntent().getSerializableExtra("sectionInfo"))
                .getVideoUrl().endsWith("/video/w402/dest.m3u8"));
        play.findViewById(R.id.begin_word_pratise_iv).performClick();
        WordPractiseActivity wp = follow(play);
        View begin = wp.findViewById(R.id.tv_begin);
        // Page 6 existing means all quiz pages are built; tv_begin then moves the pager to page 1.
        assertTrue(waitFor(() -> page(wp, 6) != null));
        begin.performClick();
        android.support.v4.view.ViewPager pager = wp.findViewById(R.id.fragment_pager);
        for (int q = 1; q <= 6; q++) {
            int p = q;
            assertTrue(waitFor(() -> pager.getCurrentItem() == p));
            View v = page(wp, q).getView();
            String stem = ((TextView) v.findViewById(R.id.word_type_name)).getText().toString();
            ListView choices = v.findViewById(R.id.word_select_lv);
            // A page with a choice list asks for a word's meaning, with the word's name as the
            // stem; otherwise the stem is the meaning, and the page is answered by clicking
            // spelling parts 2 and 3 and then submitting.
            if (choices != null) {
                String[] w = word(stem, 0);
                for (int i = 0; i < choices.getChildCount(); i++) {
                    String t = ((TextView) choices.getChildAt(i).findViewById(R.id.word_select_tv)).getText().toString();
                    // the last word is answered wrongly, the rest rightly
                    if (t.equals(w[1]) != (w == WORDS[2])) { choices.getChildAt(i).performClick(); break; }
                }
            } else {
                for (String part : Arrays.copyOfRange(word(stem, 1), 2, 4)) click(v, part);
                v.findViewById(R.id.submit_btn).performClick();
            }
        }
        View finish = wp.findViewById(R.id.finish_practise);
        assertTrue(waitFor(finish::isShown));
        finish.performClick();
        WordPractiseReportActivity report = follow(wp);
        // With "careful" answered wrongly, the report must show 66 and list "careful" first.
        assertTrue(waitFor(() -> "66".equals(text(report, R.id.fan_scale_tv))));
        assertEquals("careful", firstReportWord(report));
        press(report.findViewById(R.id.again_practise_ll));
        LandscapePlayActivity again = follow(report);
        assertTrue(again.getIntent().getBooleanExtra("isPractise", false));

        // the finished course now opens its earlier report; the upload unlocked the next course
        lc.pause().resume();
        assertTrue(waitFor(() -> "查看报告".equals(((TextView) row(rv, 2).findViewById(R.id.tv_word_learn)).getText().toString())));
        assertNotEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.tv_share).getVisibility());
        row(rv, 2).performClick();
        WordPractiseReportActivity old = follow(list);
        assertTrue(waitFor(() -> "66".equals(text(old, R.id.fan_scale_tv))));
        assertEquals("careful", firstReportWord(old));
    }

    @Test
    public void practiseGoesOnAfterTheScreenIsRecreated() {
        login();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WordPractiseActivity.class)
                .putExtra("commodityInfo", new CommodityInfo(333, "词汇", 0))
                .putExtra("courseInfo", new CourseInfo("401", "401", "L1"))
                .putExtra("sectionInfo", new SectionInfo("401", "L1", "http://www.eduportal.example/video/w401/dest.m3u8"));
        ActivityController<WordPractiseActivity> c = Robolectric.buildActivity(WordPractiseActivity.class, it).setup();
        assertTrue(waitFor(() -> page(c.get(), 1) != null));
        // the system rebuilds the screen (a setting changed, or the process came back)
        c.recreate();
        WordPractiseActivity wp = c.get();
        assertTrue(waitFor(() -> page(wp, 1) != null));
        wp.findViewById(R.id.tv_begin).performClick();
        android.support.v4.view.ViewPager pager = wp.findViewById(R.id.fragment_pager);
        assertTrue(waitFor(() -> pager.getCurrentItem() == 1));
        View v = page(wp, 1).getView();
        ListView choices = v.findViewById(R.id.word_select_lv);
        (choices != null ? choices.getChildAt(0) : v.findViewById(R.id.submit_btn)).performClick();
        assertTrue(waitFor(() -> pager.getCurrentItem() == 2));
    }

    @Test
    public void loggedOutWordListCloses() {
        // Opening the word list while signed out finishes that screen and shows the login-expired
        // toast.
        SysaVanApplication.logOut();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity.launchWordListFragment(host);
        assertTrue(follow(host).isFinishing());
        assertEquals("登录失效,请重新登录后再试", ShadowToast.getTextOfLatestToast());
    }

    static void share(RecyclerView rv) {
        // Clicking a locked row opens the share popup, and its Weibo button completes or cancels
        // according to shareStatus.
        row(rv, 2).performClick();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_weibo).performClick();
    }

    static View row(RecyclerView rv, int pos) {
        // Returns null for a position not currently bound to a view holder, which is why callers
        // wait on it.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    static Fragment page(WordPractiseActivity a, int pos) {
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the page fragment without going through the adapter.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.fragment_pager + ":" + pos);
    }

    static String[] word(String stem, int col) {
        // Matches the stem against one column of WORDS, 0 for the name and 1 for the meaning, and
        // returns that same row array so callers can compare it by identity.
        for (String[] w : WORDS) if (w[col].equals(stem)) return w;
        throw new AssertionError("unknown question " + stem);
    }

    static void click(View root, String text) {
        // Searches depth-first and clicks every shown, clickable TextView with exactly this text;
        // the search stops only on the branch where it clicked.
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())
                && root.hasOnClickListeners()) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
    }

    static String text(android.app.Activity a, int id) {
        TextView t = a.findViewById(id);
        // Gives null instead of throwing when the view is absent.
        return t == null ? null : t.getText().toString();
    }

    static String firstReportWord(WordPractiseReportActivity a) {
        android.widget.GridView g = a.findViewById(R.id.word_report_gridview);
        // The first text in the first grid cell is taken as the first reported word, or null if
        // that cell has no text.
        List<String> t = texts(g.getChildAt(0));
        return t.isEmpty() ? null : t.get(0);
    }
}
