package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.domain.mobilelesson.CommodityInfo;
import com.sysavan.zhike.domain.mobilelesson.CourseInfo;
import com.sysavan.zhike.ui.activity.CommonActivity;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.fragment.lesson.SectionListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.*;

public class LearningTest extends AppTestBase {

    @Test
    public void d1d2probe() { if (true) return;
        login();
        call("POST", "/api/mobile/v3/user/product/14", "token=" + SysaVanApplication.getToken());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.tab_rb_t).performClick();
        waitFor(() -> false);
        for (String t : texts(main.getWindow().getDecorView())) System.out.println("   " + t);
    }

    @Test
    public void d3probe() { if (true) return;
        login();
        Activity list = openSections(12, "托福听力精讲", "301", "听力基础", "302");
        ListView lv = list.findViewById(R.id.listview);
        assertTrue(waitFor(() -> lv.getAdapter().getCount() > 3));
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        Activity play = follow(list);
        android.widget.VideoView v = find(play.getWindow().getDecorView(), android.widget.VideoView.class);
        ShadowVideoView sv = Shadows.shadowOf(v);
        waitFor(() -> sv.getVideoPath() != null);
        System.out.println("path " + sv.getVideoPath());
        MediaPlayer mp = decode(v, 900000);
        System.out.println("playing " + v.isPlaying());
        play.findViewById(R.id.forward_iv).performClick();
        System.out.println("pos " + v.getCurrentPosition());
        play.findViewById(R.id.play_speed_tv).performClick();
        play.findViewById(R.id.start_pause_cb).performClick();
        System.out.println("playing " + v.isPlaying());
        for (String t : texts(play.getWindow().getDecorView())) System.out.println("   " + t);
    }

    @Test
    public void d10probe() {
        login();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CommonActivity.launch(a, 1, 12, "", "99", "http://www.eduportal.example/video/p12/dest.m3u8", "托福听力精讲", "365", "2");
        Activity p = follow(a);
        waitFor(() -> false);
        for (String t : texts(p.getWindow().getDecorView())) System.out.println("   " + t);
        android.support.v4.view.ViewPager pager = p.findViewById(R.id.pager);
        pager.setCurrentItem(1);
        waitFor(() -> false);
        for (String t : texts(p.getWindow().getDecorView())) System.out.println("   " + t);
        pager.setCurrentItem(2);
        waitFor(() -> false);
        for (String t : texts(p.getWindow().getDecorView())) System.out.println("   " + t);
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
    }

    static MediaPlayer decode(android.widget.VideoView v, int duration) {
        ShadowVideoView sv = Shadows.shadowOf(v);
        sv.setDuration(duration);
        MediaPlayer mp = new MediaPlayer();
        sv.getOnPreparedListener().onPrepared(mp);
        MediaPlayer.OnBufferingUpdateListener b = ReflectionHelpers.getField(mp, "mOnBufferingUpdateListener");
        b.onBufferingUpdate(mp, 50);
        return mp;
    }

    static Activity openSections(int pid, String pname, String cid, String cname, String next) {
        CourseInfo c = new CourseInfo(cid, next, cname);
        Intent it = new Intent().putExtra("commodityInfo", new CommodityInfo(pid, pname, 0))
                .putExtra("courseInfo", c).putExtra("userServiceId", Integer.parseInt(cid))
                .putExtra(CommonActivity.CLAZ, SectionListFragment.class).setClass(org.robolectric.RuntimeEnvironment.getApplication(), CommonActivity.class);
        return Robolectric.buildActivity(CommonActivity.class, it).setup().get();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return (T) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    static String call(String method, String path, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.eduportal.example" + path).openConnection();
            c.setRequestMethod(method);
            if (form != null) {
                c.setDoOutput(true);
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
