package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;

import com.sysavan.zhike.domain.mobilelesson.MobileLesson;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.RegisterModel;
import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.SplashActivity;
import com.sysavan.zhike.ui.activity.user.LoginActivity;
import com.sysavan.zhike.ui.fragment.BaseRecyclerViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Onboarding (B1, B2) and catalogue (C1–C5) jobs against the replacement server. */
public class OnboardingTest extends AppTestBase {

    static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void item(Activity a, int listId, int pos) {
        AbsListView l = a.findViewById(listId);
        assertTrue(waitFor(() -> l.getChildCount() > pos));
        assertTrue(l.performItemClick(l.getChildAt(pos), pos, pos));
    }

    /** Names of the products listed by the shown list fragments of an activity. */
    static List<String> lists(FragmentActivity a) {
        List<String> out = new ArrayList<>();
        collect(a.getSupportFragmentManager().getFragments(), out);
        return out;
    }

    static void collect(List<Fragment> fs, List<String> out) {
        for (Fragment f : fs) {
            if (f instanceof BaseRecyclerViewFragment && f.isVisible() && ((BaseRecyclerViewFragment) f).getAdapter() != null) {
                BaseRecyclerViewFragment r = (BaseRecyclerViewFragment) f;
                List<String> l = new ArrayList<>();
                for (int i = 0; i < r.getAdapter().getItemCount(); i++) l.add(r.getAdapter().getItem(i) instanceof MobileLesson ? ((MobileLesson) r.getAdapter().getItem(i)).getName() : String.valueOf(r.getAdapter().getItem(i)));
                out.add(f.getClass().getSimpleName() + (f.getArguments() != null ? f.getArguments().toString() : "") + f.getUserVisibleHint() + l);
            }
            if (f.isAdded()) collect(f.getChildFragmentManager().getFragments(), out);
        }
    }

    static void register(String phone) {
        boolean[] ok = new boolean[1];
        new CaptchaModel().obtainCaptcha(phone, "new", new OnCaptchaListener() {
            public void success() { ok[0] = true; }
            public void fail() { }
        });
        assertTrue(waitFor(() -> ok[0]));
        ok[0] = false;
        new CaptchaModel().checkCaptcha(phone, stubserver.StubServer.lastCaptcha(phone), new OnCaptchaListener() {
            public void success() { ok[0] = true; }
            public void fail() { }
        });
        assertTrue(waitFor(() -> ok[0]));
        ok[0] = false;
        new RegisterModel().regist(null, phone, "abcdef", "新人", new OnRegistListener() {
            public void registSuccess() { ok[0] = true; }
            public void registFail() { }
        });
        assertTrue(waitFor(() -> ok[0]));
    }

    @Test
    public void b2() {
        register("13900000401");
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) l.findViewById(R.id.et_login_mobile_number)).setText("13900000401");
        ((EditText) l.findViewById(R.id.et_login_psw)).setText("abcdef");
        l.findViewById(R.id.btn_login).performClick();
        assertTrue(waitFor(l::isFinishing));
        Activity li = follow(l);
        System.out.println("LI " + li);
        waitFor(() -> texts(li.getWindow().getDecorView()).contains("1/2"));
        System.out.println("LI texts " + texts(li.getWindow().getDecorView()));
        item(li, R.id.category_intent_lv, 1);
        System.out.println("LI texts " + texts(li.getWindow().getDecorView()));
        li.findViewById(R.id.tv_next).performClick();
        System.out.println("toast " + toast());
        item(li, R.id.exam_type_lv, 0);
        item(li, R.id.exam_type_lv, 2);
        li.findViewById(R.id.tv_next).performClick();
        FragmentActivity ts = follow(li);
        System.out.println("TS " + ts + " " + ts.getIntent().getExtras());
        waitFor(() -> false);
        System.out.println("TS texts " + texts(ts.getWindow().getDecorView()));
        ts.findViewById(R.id.tv_go_learn).performClick();
        System.out.println("toast " + toast());
        item(ts, R.id.studyStageGv, 0);
        item(ts, R.id.studyAbilityGv, 2);
        item(ts, R.id.studyTimeGv, 1);
        item(ts, R.id.studyCastGv, 1);
        ts.findViewById(R.id.tv_go_learn).performClick();
        assertTrue(waitFor(ts::isFinishing));
        MainActivity m = follow(ts);
        waitFor(() -> false);
        System.out.println("M texts " + texts(m.getWindow().getDecorView()) + " lists " + lists(m));
    }

    @Test
    public void b1c1c3() {
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager p = s.findViewById(R.id.pager);
        p.setCurrentItem(2);
        waitFor(() -> false);
        System.out.println("SPLASH " + texts(s.getWindow().getDecorView()));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity m = c.get();
        assertTrue(waitFor(() -> texts(m.getWindow().getDecorView()).contains("托福")));
        m.findViewById(R.id.tv_more_02).performClick();
        FragmentActivity nh = follow(m);
        waitFor(() -> false);
        System.out.println("NH " + texts(nh.getWindow().getDecorView()) + " lists " + lists(nh));
        nh.findViewById(R.id.newest_lesson_rb).performClick();
        waitFor(() -> false);
        System.out.println("NH " + texts(nh.getWindow().getDecorView()) + " lists " + lists(nh));
        // banners
        ViewGroup bv = m.findViewById(R.id.home_banner_view);
        ViewPager bp = (ViewPager) bv.getChildAt(0);
        for (int i = 0; i < 4; i++) {
            View v = (View) bp.getAdapter().instantiateItem(bp, i);
            v.performClick();
            Intent n = Shadows.shadowOf(m).peekNextStartedActivity();
            System.out.println("BANNER " + i + " " + n + " " + (n == null ? "" : n.getExtras()));
            FragmentActivity b = follow(m);
            waitFor(() -> false);
            System.out.println("BANNER " + i + " " + texts(b.getWindow().getDecorView()) + " lists " + lists(b));
            c.pause().resume();
        }
    }

    @Test
    public void c4c5() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        assertTrue(waitFor(() -> texts(m.getWindow().getDecorView()).contains("托福")));
        m.findViewById(R.id.cet_ll).performClick();
        FragmentActivity f = follow(m);
        waitFor(() -> false);
        System.out.println("FREE " + texts(f.getWindow().getDecorView()) + " lists " + lists(f));
        f.findViewById(R.id.tv_tbb_right_title).performClick();
        FragmentActivity v = follow(f);
        waitFor(() -> false);
        System.out.println("VIP " + texts(v.getWindow().getDecorView()) + " lists " + lists(v));
        ViewPager p = v.findViewById(R.id.pager);
        p.setCurrentItem(1);
        waitFor(() -> false);
        System.out.println("VIP " + texts(v.getWindow().getDecorView()) + " lists " + lists(v));
    }
}
