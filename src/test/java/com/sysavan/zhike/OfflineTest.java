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
import com.sysavan.zhike.utils.Utilitys;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;

/** F1/F2: sections queued from a course page, the Offline tab (download, pause, resume, play, delete). */
public class OfflineTest extends AppTestBase {

    @Test
    public void tappingSectionQueuesAndDownloadsIt() {
        login();
        queue(16, "GRE数学", "307", "数学题型", "方程与不等式");
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        assertEquals("GRE数学", ProductDBManager.getInstance().searchProductIsExit(16L).getName());
        assertEquals("数学题型", CourseDBManager.getInstance().searchCourseIsExit(307L).getName());
        assertEquals(Long.valueOf(16), CourseDBManager.getInstance().searchCourseIsExit(307L).getProductId());
        Section s = SectionDBManager.getInstance().searchSectionIsExit(9012L);
        assertEquals("方程与不等式", s.getName());
        assertEquals(Long.valueOf(307), s.getCourseId());
        assertTrue(s.getVideoUrl().endsWith("/video/s9012"));
        assertTrue(waitFor(() -> SectionDBManager.getInstance().searchSectionIsExit(9012L).getIsDLCompleted()));
        assertTrue(new File(Utilitys.getMp4Dir(s.getVideoUrl())).length() > 4096);
    }

    @Test
    public void offlineTabDownloadsAfterAskingPausesResumesAndPlays() {
        login();
        // the second tap replaces the first download, which stays marked as running
        queue(12, "托福听力精讲", "301", "听力基础", "校园场景", "学术讲座");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_rb_3).performClick();
        ListView sections = open(main, "托福听力精讲", "听力基础");
        assertTrue(waitFor(() -> "下载完成".equals(progress(sections, "学术讲座"))));
        tap(sections, "校园场景", false);
        assertTrue(waitFor(() -> "等待下载".equals(progress(sections, "校园场景"))));
        tap(sections, "校园场景", false);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续播放");
        assertTrue(waitFor(() -> "下载完成".equals(progress(sections, "校园场景"))));
        tap(sections, "校园场景", false);
        Intent play = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LandscapePlayActivity.class.getName(), play.getComponent().getClassName());
        SectionInfo si = (SectionInfo) play.getSerializableExtra("sectionInfo");
        assertEquals("校园场景", si.getName());
        assertTrue(new File(si.getVideoUrl()).exists());
    }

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
        Intent it = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra(CommonActivity.CLAZ, SectionListFragment.class)
                .putExtra("courseInfo", new CourseInfo(cid, null, cname)).putExtra("commodityInfo", new CommodityInfo(pid, pname, 0));
        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, it).setup().get();
        ListView lv = a.findViewById(R.id.listview);
        for (String n : names) assertTrue(waitFor(() -> tap(lv, n, false)));
    }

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

    static String progress(ListView lv, String name) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (texts(row).contains(name))
                return ((android.widget.TextView) row.findViewById(R.id.tv_download_progress)).getText().toString();
        }
        return null;
    }

    static void clickText(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
        }
    }
}
