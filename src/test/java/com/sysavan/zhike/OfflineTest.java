/*
 * Drives the offline download flow end to end against the test server. queue() opens a course's
 * section list and taps rows to enqueue them. The tests then poll the section database until the
 * downloads finish, and open() walks the Offline tab from product to course to section list. State
 * is shared through the DAO singletons, the downloaded files and the preferences, so helpers such
 * as failed() edit that state directly to put a section back into a known condition before the UI
 * is checked.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.sysavan.zhike.dao.entity.Section;
import com.sysavan.zhike.dao.manager.CourseDBManager;
import com.sysavan.zhike.dao.manager.ProductDBManager;
import com.sysavan.zhike.dao.manager.SectionDBManager;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.video.LandscapePlayActivity;
import com.sysavan.zhike.ui.fragment.lesson.SectionListFragment;
import com.sysavan.zhike.ui.fragment.my.SettingFragment;
import com.sysavan.zhike.utils.PreferenceUtils;
import com.sysavan.zhike.utils.Utilitys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

/** Offline downloads: sections queued from a course page, the Offline tab (download, pause, resume, play, delete). */
public class OfflineTest extends AppTestBase {

    @Test
    public void tappingSectionQueuesAndDownloadsIt() {
        login();
        // One tap enqueues the section and writes linked product, course and section rows: section
        // 9012 points to course 307, which points to product 16.
        queue(16, "GRE数学", "307", "数学题型", "方程与不等式");
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        assertEquals("GRE数学", ProductDBManager.getInstance().searchProductIsExit(16L).getName());
        assertEquals("数学题型", CourseDBManager.getInstance().searchCourseIsExit(307L).getName());
        assertEquals(Long.valueOf(16), CourseDBManager.getInstance().searchCourseIsExit(307L).getProductId());
        Section s = SectionDBManager.getInstance().searchSectionIsExit(9012L);
        assertEquals("方程与不等式", s.getName());
        assertEquals(Long.valueOf(307), s.getCourseId());
        assertTrue(s.getVideoUrl().endsWith("/video/s9012"));
        // Completion is polled from the database flag, since the download finishes off the test
        // thread.
        assertTrue(waitFor(() -> SectionDBManager.getInstance().searchSectionIsExit(9012L).getIsDLCompleted()));
        // The stored download does not carry an MP4 ftyp box in bytes 4 to 7, unlike the file the
        // player receives in the next test.
        assertNotEquals("ftyp", head(Utilitys.getMp4Dir(s.getVideoUrl())));
    }

    @Test
    public void secondSectionWaitsThenBothDownloadAndOfflineTabAsksPausesResumesAndPlays() {
        login();
        // the second tap waits for the first download, then downloads too
        queue(12, "托福听力精讲", "301", "听力基础", "校园场景", "学术讲座");
        // Both downloads must finish first; failed then resets section 9001, so the tab has one
        // finished row and one waiting row.
        assertTrue(waitFor(() -> completed(9001L) && completed(9002L)));
        failed(9001L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tab_rb_3 shows the product list that open() starts from.
        main.findViewById(R.id.tab_rb_3).performClick();
        ListView sections = open(main, "托福听力精讲", "听力基础");
        assertEquals("下载完成", progress(sections, "学术讲座"));
        assertEquals("等待下载", progress(sections, "校园场景"));
        tap(sections, "校园场景", false);
        // On the test's mobile network, the first tap on a waiting row asks before downloading.
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(ask).contains("当前非wifi网络,是否继续下载"));
        // Confirming starts the download; the next tap pauses it, and a paused row reads the same
        // as a waiting one.
        clickText(ask, "继续播放");
        tap(sections, "校园场景", false);
        assertEquals("等待下载", progress(sections, "校园场景"));
        new File(Utilitys.getMp4Dir(SectionDBManager.getInstance().searchSectionIsExit(9001L).getVideoUrl())).delete(); // the paused one may have finished its file
        // This tap resumes; with the file gone, the download must run again before the row reports
        // completion.
        tap(sections, "校园场景", false);
        assertTrue(waitFor(() -> "下载完成".equals(progress(sections, "校园场景"))));
        tap(sections, "校园场景", false);
        LandscapePlayActivity play = follow(main);
        SectionInfo si = (SectionInfo) play.getIntent().getSerializableExtra("sectionInfo");
        assertEquals("校园场景", si.getName());
        // The sectionInfo handed to the player points to a file that does start with an MP4 ftyp
        // box.
        assertEquals("ftyp", head(si.getVideoUrl()));
    }

    @Test
    public void mobileDataAllowedInSettingsDownloadsWithoutAsking() {
        login();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class).putExtra(CommonActivity.CLAZ, SettingFragment.class);
        // Toggling tb_setting_wifi in settings is done before queuing, so the later tap on mobile
        // data must not prompt.
        Robolectric.buildActivity(CommonActivity.class, it).setup().get().findViewById(R.id.tb_setting_wifi).performClick();
        queue(12, "托福听力精讲", "302", "听力进阶", "主旨题");
        assertTrue(waitFor(() -> completed(9004L)));
        failed(9004L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_3).performClick();
        // Without mobile data, the missing dialog below would prove nothing.
        assertTrue(Utilitys.isMobileNetwork(main));
        ListView sections = open(main, "托福听力精讲", "听力进阶");
        tap(sections, "主旨题", false);
        assertTrue(waitFor(() -> "下载完成".equals(progress(sections, "主旨题"))));
        assertNull(ShadowDialog.getLatestDialog());
        // The back arrow climbs one level, from the section list to the course list.
        press(main.findViewById(R.id.left_go_back));
        assertTrue(main.findViewById(R.id.course_lv).isShown());
    }

    @Test
    public void brokenFileIsReportedAndDeletingClimbsTheLevels() {
        login();
        // Two courses of one product are queued: deleting the first course leaves the product, and
        // deleting the second removes it.
        queue(14, "雅思写作入门", "304", "写作结构", "图表描述");
        queue(14, "雅思写作入门", "305", "写作论证", "论点展开");
        assertTrue(waitFor(() -> SectionDBManager.getInstance().searchSectionIsExit(9008L).getIsDLCompleted()));
        // The database still says complete while the file is gone, which makes the row count as
        // broken.
        assertTrue(new File(Utilitys.getMp4Dir(SectionDBManager.getInstance().searchSectionIsExit(9008L).getVideoUrl())).delete());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_3).performClick();
        ListView sections = open(main, "雅思写作入门", "写作结构");
        // A short tap on such a row reports damage with a toast instead of playing.
        tap(sections, "图表描述", false);
        assertEquals("文件已经损毁,请重新下载", ShadowToast.getTextOfLatestToast());
        // A long press asks to delete; confirming removes course 304's only section.
        tap(sections, "图表描述", true);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ListView courses = main.findViewById(R.id.course_lv);
        // With its only section gone, course 304 disappears and the course list keeps only the
        // other course.
        assertTrue(waitFor(() -> texts(courses).equals(java.util.Arrays.asList("写作论证"))));
        tap(courses, "写作论证", false);
        // The long press is retried, because tap returns false until the section row is laid out.
        assertTrue(waitFor(() -> tap(sections, "论点展开", true)));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Deleting the product's last section also removes the course and product rows.
        assertNull(ProductDBManager.getInstance().searchProductIsExit(14L));
        assertNull(CourseDBManager.getInstance().searchCourseIsExit(304L));
        assertTrue(waitFor(() -> !texts(main.findViewById(R.id.product_lv)).contains("雅思写作入门")));
    }

    @Test
    public void loggedOutTapQueuesNothing() {
        com.sysavan.zhike.common.application.SysaVanApplication.logOut();
        queue(13, "托福口语全程班", "303", "口语六题", "第一题");
        // While logged out, no section row is written and the added-to-list toast is absent.
        assertNull(SectionDBManager.getInstance().searchSectionIsExit(9006L));
        assertNotEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads the flag fresh on each call, so it can be polled inside waitFor.
     */
    static boolean completed(long section) {
        return SectionDBManager.getInstance().searchSectionIsExit(section).getIsDLCompleted();
    }

    /** Leaves a section as a failed download does (DLModel.onFailure): no file, neither running nor done. */
    static void failed(long section) {
        Section s = SectionDBManager.getInstance().searchSectionIsExit(section);
        // The cleared flag is saved back through the manager before the file is deleted.
        s.setIsDLCompleted(false);
        SectionDBManager.getInstance().updateSectionInfo(s);
        File f = new File(Utilitys.getMp4Dir(s.getVideoUrl()));
        f.delete();
        // Together with the cleared flag and the missing file, resetting the preference keyed by
        // the file's absolute path leaves the row reading as waiting in the second test.
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), f.getAbsolutePath(), false);
    }

    /**
     * Returns bytes 4 to 7 as text, where an MP4 file's first box names its type, so "ftyp" marks
     * a plain MP4; a missing file or any I/O failure fails the test.
     */
    static String head(String path) {
        byte[] b = new byte[8];
        try (java.io.FileInputStream in = new java.io.FileInputStream(path)) {
            in.read(b);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        return new String(b, 4, 4);
    }

    /**
     * All three lists live in one activity, and each step waits for rows because they load
     * asynchronously. tap's result is ignored here, so an unknown name fails at the next wait
     * instead.
     */
    static ListView open(Activity main, String product, String course) {
        assertTrue(waitFor(() -> main.findViewById(R.id.product_lv) != null));
        ListView products = main.findViewById(R.id.product_lv);
        assertTrue(waitFor(() -> products.getChildCount() > 0));
        tap(products, product, false);
        ListView courses = main.findViewById(R.id.course_lv);
        assertTrue(waitFor(() -> courses.getChildCount() > 0));
        tap(courses, course, false);
        ListView sections = main.findViewById(R.id.section_lv);
        assertTrue(waitFor(() -> sections.getChildCount() > 0));
        return sections;
    }

    /** Opens the course page (the intent SSOpenActivity.openCourseDetail builds) and taps the named sections. */
    static void queue(int pid, String pname, String cid, String cname, String... names) {
        // Builds the course page intent from the ids and names given: a CourseInfo with a null
        // middle argument, and a CommodityInfo with 0 as its last argument.
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.CLAZ, SectionListFragment.class)
                .putExtra("courseInfo", new CourseInfo(cid, null, cname)).putExtra("commodityInfo", new CommodityInfo(pid, pname, 0));
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, it).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        // Waiting for the first name only; each later tap must still find its row, or the
        // assertion fails.
        assertTrue(waitFor(() -> texts(lv).contains(names[0])));
        for (String n : names) assertTrue(tap(lv, n, false));
    }

    /**
     * Only laid-out rows are searched, and the first row whose texts contain the text wins. The
     * adapter position is first visible plus child index, passed as both position and id; e.g.
     * first visible 3 and child 2 give 5. A long press calls the listener directly. Returning
     * false on no match lets callers poll it.
     */
    static boolean tap(ListView lv, String text, boolean longPress) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (!texts(row).contains(text)) continue;
            int pos = lv.getFirstVisiblePosition() + i;
            if (longPress) lv.getOnItemLongClickListener().onItemLongClick(lv, row, pos, pos);
            else lv.performItemClick(row, pos, pos);
            return true;
        }
        return false;
    }

    /**
     * Returns null when no laid-out row matches, so callers compare with the constant on the left.
     */
    static String progress(ListView lv, String name) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (texts(row).contains(name))
                return ((android.widget.TextView) row.findViewById(R.id.tv_download_progress)).getText().toString();
        }
        return null;
    }

    /**
     * Depth-first, this clicks every TextView whose whole text equals the given text, so a label
     * that appears twice is clicked twice.
     */
    static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }
}
