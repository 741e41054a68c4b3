/*
 * Checks that every activity declared in the manifest, and every fragment the sources host in
 * CommonActivity, can be built and reaches the resumed state. Activity names come from a regex
 * over the manifest. Fragment classes come from a regex scan of the main sources, and each one is
 * opened through CommonActivity.launch from a plain host activity. Both passes look up their
 * extras in EXTRAS by simple class name and share one failure list. That list is asserted empty
 * only at the end, so a single run reports every broken screen.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.sysavan.zhike.domain.Advert;
import com.sysavan.zhike.domain.CommodityIntroduce;
import com.sysavan.zhike.domain.Course;
import com.sysavan.zhike.domain.Courses;
import com.sysavan.zhike.domain.OrderPay;
import com.sysavan.zhike.domain.UserCourseOutline;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.domain.mobilelesson.SectionInfo;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.fragment.videofragment.VideoPlayerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/** Every activity of the manifest and every fragment the code hosts in CommonActivity opens. */
public class ScreensTest extends AppTestBase {

    /**
     * Shared by several entries below, so the screens opened one after another see the same course
     * and video.
     */
    static final String VIDEO = "http://www.eduportal.example/video/p12/dest.m3u8", NAME = "托福听力精讲";
    /**
     * Keys and values alternate, and extras() reads them in pairs, so the array length must stay
     * even. These 8 elements give 4 extras.
     */
    static final Object[] SECTION = {"commodityInfo", new CommodityInfo(12, NAME, 99),
            "courseInfo", new CourseInfo("301", "302", "听力基础"), "sectionInfo", new SectionInfo("9001", "校园场景", VIDEO), "userServiceId", 301};
    /**
     * Same shape as SECTION, but with a word course and a userServiceId of 0.
     */
    static final Object[] WORD = {"commodityInfo", new CommodityInfo(333, "词汇", 0),
            "courseInfo", new CourseInfo("401", "401", "L1"), "sectionInfo", new SectionInfo("401", "L1", VIDEO), "userServiceId", 0};
    /**
     * Built once and reused by the two screens that take a "courses" extra.
     */
    static final Object COURSES = bean(Courses.class, "{courseId:'301',name:'听力基础',serviceId:'301'}");

    /** Extras the callers always pass, where a screen can't open without them (screen -> key, value, ...). */
    static final Map<String, Object[]> EXTRAS = Map.ofEntries(
            Map.entry("AdvertActivity", new Object[]{"advert", bean(Advert.class, "{data:{img:'http://www.eduportal.example/img/ad.png',url:'http://www.eduportal.example/'}}")}),
            Map.entry("CommodityDetailActivity", new Object[]{"COMMODITYID", 12, "courseId", 301, "day", "365", "price", 99, "COMMODITYNAME", NAME,
                    "course", bean(CommodityIntroduce.DataEntity.CoursesEntity.class, "{id:'301',name:'听力基础',teacherName:'王老师',courseLength:3,serviceId:301}"),
                    "COURSENAME", "听力基础", "COURSTEACHERENAME", "王老师", "userServiceId", 301, "isPayed", false}),
            Map.entry("ImageViewActivity", new Object[]{"imageUrls", new String[]{"http://www.eduportal.example/img/ad.png"}, "position", 0}),
            Map.entry("FreeLessonDetailActivity", plus(SECTION, "COMMODITYID", 12)),
            Map.entry("MyStudyListActivity", new Object[]{"courses", COURSES, "COMMODITYID", "12", "lposition", 0}),
            Map.entry("LandscapeCommonActivity", new Object[]{"experien_url", VIDEO, "fragment", 3, CommonActivity.CLAZ, VideoPlayerFragment.class}),
            Map.entry("LandscapePlayActivity", SECTION),
            Map.entry("WordPractiseActivity", WORD),
            Map.entry("WordPractiseReportActivity", plus(WORD, "checkOldWordPractiseReport", 1001)),
            Map.entry("OrderPayFragment", new Object[]{"PRICE", "99", "teacher", "", "commodity", bean(Course.class, "{id:'12',name:'" + NAME + "'}"),
                    "orderpay", bean(OrderPay.class, "{data:{orderId:'1',balance:'0',coupons:[],charges:[]}}")}),
            Map.entry("DownLoadSelectFragment", new Object[]{"courses", COURSES, "course", bean(UserCourseOutline.class,
                    "{data:[{name:'第一章 场景词汇',children:[{id:'9001',name:'校园场景',videoUrl:'" + VIDEO + "'}]}]}")}),
            Map.entry("VideoPlayerFragment", new Object[]{"fragment", 1, "COMMODITYID", 12, "EXAM", "", "experien_url", VIDEO, "PRICE", "99",
                    "COMMODITYNAME", NAME, "VALIDITY", "365", "COURSENUMS", "2"}),
            // DownLoadedFragment passes the file's path; a missing file finishes the screen
            Map.entry("OfflineVideoFragment", new Object[]{"path", "/sdcard/none.mp4", "COMMODITYNAME", NAME, "SLICENAME", "校园场景"}),
            Map.entry("LessonListFragment", new Object[]{"commodityInfo", new CommodityInfo(12, NAME, 99)}),
            Map.entry("SectionListFragment", SECTION),
            Map.entry("CommodityIntroduceFragment", new Object[]{"id", 12}));

    /**
     * Gson fills a new instance of c from the JSON text. Fields the text leaves out keep their
     * default values.
     */
    static Object bean(Class<?> c, String json) { return new com.google.gson.Gson().fromJson(json, c); }

    /**
     * Returns a new array holding a's elements followed by b's, and changes neither input. For
     * example, plus(WORD, "checkOldWordPractiseReport", 1001) gives 10 elements, one more
     * key-value pair.
     */
    static Object[] plus(Object[] a, Object... b) {
        // copyOf pads the tail with nulls, and the arraycopy below overwrites those nulls with b.
        Object[] r = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void everyScreenOpens() throws Exception {
        // Logs in first, so screens that need a session can open.
        login();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Used only as the caller of CommonActivity.launch, so the intent it starts can be read
        // back from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // root.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        // Matches only names that start with a dot, so fully qualified names are skipped. For
        // example, android:name=".ui.activity.other.MainActivity" yields
        // "ui.activity.other.MainActivity". The lazy [^>]*? lets other attributes come before the
        // name inside the same tag.
        Matcher m = Pattern.compile("<activity\\s[^>]*?android:name=\"\\.([\\w.]+)\"").matcher(manifest);
        while (m.find()) {
            // Not caught here: a manifest entry without a matching class fails the whole test, not
            // just one screen.
            Class<?> c = Class.forName("com.sysavan.zhike." + m.group(1));
            Intent i = new Intent(app, c);
            extras(i, c.getSimpleName());
            // CommonActivity is skipped in this pass because it needs a fragment class; the loop
            // below covers it.
            if (c != CommonActivity.class) open(c, i, null, failed);
        }
        for (Class<?> f : hostedFragments()) {
            Intent i = new Intent();
            extras(i, f.getSimpleName());
            // launch only records the start on the host. The intent is then taken back from the
            // shadow and built for real in open.
            CommonActivity.launch(host, f, i);
            open(CommonActivity.class, Shadows.shadowOf(host).getNextStartedActivity(), f, failed);
        }
        // Comparing the list's text against "[]" makes the failure message name every failing
        // screen.
        assertEquals("screens that failed", "[]", failed.toString());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void open(Class<?> c, Intent i, Class<?> fragment, List<String> failed) {
        // A hosted fragment is reported under its own name, not as CommonActivity.
        String name = (fragment != null ? fragment : c).getSimpleName();
        try {
            // setup() drives the activity through create, start and resume.
            ActivityController ac = Robolectric.buildActivity((Class<Activity>) c, i).setup();
            // Eight rounds, each advancing the main looper by 100 ms and sleeping 30 ms of real
            // time. This lets posted tasks run and gives background threads about 240 ms to
            // deliver their callbacks.
            for (int k = 0; k < 8; k++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(30); }
            Activity a = (Activity) ac.get();
            // Looks the fragment up by its container id. If the activity is not a FragmentActivity
            // the cast throws, and the catch below records that as a failure.
            Fragment f = fragment == null ? null
                    : ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.container);
            // An activity that is not a FragmentActivity has no lifecycle to read, so it counts as
            // resumed.
            boolean resumed = !(a instanceof FragmentActivity) || ((FragmentActivity) a).getLifecycle()
                    .getCurrentState() == android.arch.lifecycle.Lifecycle.State.RESUMED;
            // A finishing activity passes, as with the missing file given to OfflineVideoFragment.
            // Otherwise the screen fails if it is not resumed, or if a hosted fragment is absent,
            // has no view, or is not resumed.
            if (!a.isFinishing() && (!resumed || fragment != null && (f == null || f.getView() == null || !f.isResumed())))
                failed.add(name + ": not shown");
            System.out.println("== " + name + (a.isFinishing() ? " (finished)" : " resumed"));
        } catch (Throwable e) {
            // Catching Throwable keeps one crashing screen from stopping the rest and records
            // errors as well as exceptions.
            failed.add(name + ": " + e);
            e.printStackTrace();
        }
    }

    /**
     * A screen without an entry gets no extras. Each key is cast to String and each value to
     * Serializable, so a value of another type throws ClassCastException.
     */
    static void extras(Intent i, String screen) {
        Object[] kv = EXTRAS.getOrDefault(screen, new Object[0]);
        for (int k = 0; k < kv.length; k += 2) i.putExtra((String) kv[k], (Serializable) kv[k + 1]);
    }

    /** The fragment classes that code puts under CommonActivity.CLAZ (launch calls and the CLAZ extra). */
    static Set<Class<?>> hostedFragments() throws Exception {
        // The set removes classes found in more than one file and keeps the order they were found
        // in.
        Set<Class<?>> out = new LinkedHashSet<>();
        // Three alternatives: group 1 is the text up to ";" after any CommonActivity static call,
        // group 2 is a class named right after "CLAZ,", and group 3 is a setTitle call whose
        // arguments mention a .class.
        Pattern call = Pattern.compile("CommonActivity\\.\\w+\\(([^;]*)|CLAZ,\\s*(\\w+)\\.class|setTitle\\(([^;]*\\.class[^;]*)");
        List<Path> files;
        try (Stream<Path> s = Files.walk(Paths.get("src/main/java"))) { files = s.filter(p -> p.toString().endsWith(".java")).toList(); }
        for (Path p : files) {
            String src = new String(Files.readAllBytes(p));
            Matcher m = call.matcher(src);
            while (m.find()) {
                // Brings all three forms to text that contains "Name.class", so one inner pattern
                // can pick out the class names.
                String args = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) + ".class" : m.group(3);
                Matcher cm = Pattern.compile("(\\w+)\\.class").matcher(args);
                while (cm.find()) {
                    Matcher im = Pattern.compile("import ([\\w.]+\\." + cm.group(1) + ");").matcher(src);
                    Matcher pm = Pattern.compile("package ([\\w.]+);").matcher(src);
                    // Resolves the simple name through an explicit import first, then through the
                    // file's own package. Wildcard imports never match, so those names fall back
                    // to the package. A bare name left over usually fails in forName and is
                    // skipped below.
                    String fq = im.find() ? im.group(1) : pm.find() ? pm.group(1) + "." + cm.group(1) : cm.group(1);
                    try {
                        // Passing false skips static initializers while the sources are only being
                        // scanned.
                        Class<?> c = Class.forName(fq, false, ScreensTest.class.getClassLoader());
                        // Classes that are not fragments, such as activities passed to the same
                        // calls, are dropped.
                        if (Fragment.class.isAssignableFrom(c)) out.add(c);
                    } catch (ClassNotFoundException e) {
                        // a class of the older tree left out of the build
                    }
                }
            }
        }
        return out;
    }
}
