/*
 * Follows the app's start the way the launcher would, for a logged-in user. It checks that the
 * manifest's launcher is ShowActivity, waits until ShowActivity finishes, and moves on to
 * SplashActivity. There it clicks the go button, moves on to MainActivity, and waits until the
 * Home grid holds the server's four newest courses. Finally it prints the screen it reached and
 * tries to save a PNG of it.
 */
package com.sysavan.zhike;

import android.content.Intent;
import android.view.View;

import com.sysavan.zhike.ui.activity.other.MainActivity;
import com.sysavan.zhike.ui.activity.other.ShowActivity;
import com.sysavan.zhike.ui.activity.other.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

/** The start: launcher → splash guide → main screen, Home tab filled from the server. */
public class StartTest extends AppTestBase {

    @Test
    public void launcherLeadsThroughGuideToHome() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.sysavan.zhike");
        // This query only proves that some launcher exists; the next query reads which activity it
        // is.
        Intent launch = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).isEmpty() ? null : main;
        assertNotNull("manifest declares a launcher", launch);
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        // Takes the first activity that answers the launcher intent.
        assertEquals(ShowActivity.class.getName(), launcher);

        ShowActivity show = Robolectric.buildActivity(ShowActivity.class, main).setup().get();
        // The result of waitFor is not checked here; the assertions on the next screen are what
        // fail if ShowActivity never moves on.
        waitFor(show::isFinishing);
        SplashActivity splash = follow(show);
        assertNotNull(splash);
        View go = splash.findViewById(R.id.tv_go);
        assertNotNull(go);
        go.performClick();
        MainActivity home = follow(splash);
        assertNotNull(home);
        assertTrue("Home shows the server's newest courses",
                waitFor(() -> ((android.widget.GridView) home.findViewById(R.id.new_grid_view)).getCount() == 4));
        print(home);
    }

    /** Prints the screen reached: activity, current tab, the texts shown; a PNG where it can. */
    static void print(MainActivity a) {
        android.widget.TabHost tabs = a.findViewById(android.R.id.tabhost);
        System.out.println("== screen: " + a.getClass().getSimpleName()
                + (tabs != null ? ", tab " + tabs.getCurrentTabTag() : ""));
        for (String t : texts(a.getWindow().getDecorView())) System.out.println("   " + t);
        try {
            View root = a.getWindow().getDecorView();
            // Math.max(1, …) keeps the size at least 1×1, since createBitmap rejects a zero width
            // or height, which a view that was never laid out has.
            android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                    Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(b));
            // If the target directory is missing, the stream fails to open and the catch below
            // only prints the reason. A failed screenshot never fails the test.
            try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/start-screen.png")) {
                b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   (screenshot: target/start-screen.png)");
        } catch (Exception e) {
            System.out.println("   (no screenshot: " + e + ")");
        }
    }
}
