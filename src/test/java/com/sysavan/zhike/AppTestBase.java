/*
 * Drives the app's real activities, models and network code under Robolectric against StubServer,
 * and gives subclasses shared helpers. Tests sign in or register through the app's own models.
 * Asynchronous replies are waited for by pumping the main looper in waitFor, and tests move
 * between screens with follow, which builds whichever activity the previous one started. The login
 * session is static application state and the server's data lasts across tests. For that reason
 * the helpers log out first, and newPhone hands out unused numbers so registered accounts stay
 * apart. texts and collect flatten a view tree into its visible strings for assertions.
 */
package com.sysavan.zhike;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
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

import com.sysavan.zhike.common.application.SysaVanApplication;
import com.sysavan.zhike.listener.OnCaptchaListener;
import com.sysavan.zhike.listener.OnLoginListener;
import com.sysavan.zhike.listener.OnRegistListener;
import com.sysavan.zhike.model.CaptchaModel;
import com.sysavan.zhike.model.LoginModel;
import com.sysavan.zhike.model.RegisterModel;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertTrue;

/** Runs the app under Robolectric against the replacement server (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() {
        StubServer.start();
    }

    /** Lets this test's own background work (e.g. a queued download) report back before the next test. */
    @After
    public void drainCallbacks() {
        // Idles the main looper repeatedly for half a second of wall time. Each pass runs whatever
        // is due, so callbacks that background threads post during the window land before the next
        // test's setup.
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) ShadowLooper.idleMainLooper();
    }

    /**
     * Lets the main looper run (timers, posted callbacks) while background requests finish. It keeps
     * draining the looper without sleeping: the HTTP library holds its request weakly, and a response
     * left waiting on the looper can be dropped as cancelled once that request is collected.
     */
    public static boolean waitFor(BooleanSupplier done) {
        // Sixty seconds is the ceiling, after which false is returned and callers' assertTrue
        // fails. tick holds the wall time of the last clock advance.
        long end = System.currentTimeMillis() + 60000, tick = 0;
        while (System.currentTimeMillis() < end) {
            // About every 100 ms of real time, the looper clock is advanced by 100 ms so delayed
            // messages and timers fire. Between those steps only tasks already due run, so
            // simulated time follows real time instead of racing ahead. For example, a post
            // delayed by 3 s fires after about 30 advances, roughly 3 s later.
            if (System.currentTimeMillis() - tick >= 100) {
                tick = System.currentTimeMillis();
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            } else {
                ShadowLooper.idleMainLooper();
            }
            // The condition is checked after every pump, so the wait ends as soon as a callback
            // changes state. A condition already true still costs one pump.
            if (done.getAsBoolean()) return true;
        }
        return false;
    }

    /** Logs a user in through the app's own login model (the session is stored as the app does). */
    public static void login(String phone, String password) {
        SysaVanApplication.logOut(); // the session is static: drop an earlier test's
        // The listener bodies are empty. Success is detected by polling the application's session,
        // which also checks that the stored phone is the requested one, so a session left for
        // another number does not pass.
        new LoginModel().loginByPhoneNum(phone, password, new OnLoginListener() {
            public void loginSuccess() { }
            public void loginFail() { }
        });
        if (!waitFor(() -> SysaVanApplication.isLogin() && phone.equals(SysaVanApplication.getPhone())))
            throw new AssertionError(phone + " not logged in");
    }

    /** Logs the server's demo user in. */
    public static void login() {
        login(DEMO_PHONE, DEMO_PASSWORD);
    }

    /** A fresh account made through the app's captcha and register models. */
    public static void register(String phone, String password) {
        // One flag serves all three steps. getAndSet(false) in the first two waits clears it
        // again, so each step needs its own success callback.
        AtomicBoolean done = new AtomicBoolean();
        OnCaptchaListener ok = new OnCaptchaListener() {
            public void success() { done.set(true); }
            public void fail() { }
        };
        CaptchaModel c = new CaptchaModel();
        c.obtainCaptcha(phone, c.NEW_TYPE, ok);
        assertTrue(waitFor(() -> done.getAndSet(false)));
        // Uses the code StubServer reports as last sent to this phone, so it only works after
        // obtainCaptcha has succeeded.
        c.checkCaptcha(phone, StubServer.lastCaptcha(phone), ok);
        assertTrue(waitFor(() -> done.getAndSet(false)));
        // Registration runs only after the captcha check succeeded. The last wait uses get,
        // leaving the flag set.
        new RegisterModel().regist(null, phone, password, "新同学", new OnRegistListener() {
            public void registSuccess() { done.set(true); }
            public void registFail() { }
        });
        assertTrue(waitFor(done::get));
    }

    /** Registers a fresh account (server state is shared by the tests) and logs it in; its phone. */
    public static String freshLogin() {
        String phone = newPhone();
        register(phone, "123456");
        login(phone, "123456");
        return phone;
    }

    /**
     * Seeded from the clock: the remainder is at most 9,999,999, and times ten at most 99,999,990,
     * which fits the nine digits newPhone formats. Each call increments the static counter, so
     * calls within one run never repeat.
     */
    private static long phones = System.currentTimeMillis() % 10000000L * 10;

    /** A phone number no earlier test has used. */
    public static String newPhone() {
        // For example, counter 12345670 becomes 12345671 and yields "15012345671", always eleven
        // digits starting with 15.
        return String.format("15%09d", ++phones);
    }

    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";

    /** Starts the activity that the last started intent of {@code from} names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second follow on
        // the same activity gets the next one, or null when nothing else was started.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) return null;
        try {
            // The intent must name an explicit component. The activity is built with that same
            // intent so its extras arrive, and setup runs create, start and resume before it is
            // returned.
            Class<T> cls = (Class<T>) Class.forName(next.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(cls, next);
            return c.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a control as a person can: once the screen is laid out, it must be shown with a size. */
    public static void press(View v) {
        // Idles first so pending layout and posts run. A view never laid out has zero width and
        // fails. performClick returns true only if a click listener ran.
        ShadowLooper.idleMainLooper();
        assertTrue("shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(v.performClick());
    }

    /** Waits until the image loader has set its loaded, rounded image on v (no size of its own); v must keep a size. */
    public static void imageLoaded(android.widget.ImageView v) {
        // Waits until the drawable is the image loader's RoundedDrawable, which is set only once
        // the loaded bitmap is displayed.
        assertTrue("image loaded", waitFor(() -> v.getDrawable()
                instanceof com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable));
        // Gives a layout pass 100 ms after the drawable changes, then requires more than one pixel
        // each way, so a collapsed view fails.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue("loaded image keeps a size: " + v.getWidth() + "x" + v.getHeight(), v.getWidth() > 1 && v.getHeight() > 1);
    }

    /** The texts of all shown TextViews under a view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped along with their whole subtree. The walk is
        // pre-order: a parent's text comes before its children, and children come in index order.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are left out.
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
}
