package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Runs the app under Robolectric against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /**
     * Lets the main looper run (timers, posted callbacks) while background requests finish. It keeps
     * draining the looper without sleeping: the HTTP library holds its request weakly, and a response
     * left waiting on the looper can be dropped as cancelled once that request is collected.
     */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000, tick = 0;
        while (System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() - tick >= 100) {
                tick = System.currentTimeMillis();
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Logs the server's demo user in through the app's own login model (session stored as the app does). */
    public static void login() {
        com.sysavan.zhike.common.application.SysaVanApplication.logOut(); // the session is static: drop an earlier test's
        new com.sysavan.zhike.model.LoginModel().loginByPhoneNum(DEMO_PHONE, DEMO_PASSWORD,
                new com.sysavan.zhike.listener.OnLoginListener() {
                    public void loginSuccess() { }
                    public void loginFail() { }
                });
        if (!waitFor(com.sysavan.zhike.common.application.SysaVanApplication::isLogin))
            throw new AssertionError("demo user not logged in");
    }

    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    /** Starts the activity that the last started intent of {@code from} names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, next);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of all shown TextViews under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
