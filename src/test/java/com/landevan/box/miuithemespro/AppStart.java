/*
 * Launches the splash under Robolectric with native drawing at a fixed screen size and advances
 * the main looper until the splash starts the next screen. It then builds MainActivity from that
 * intent and polls until its recent posts load. screen() draws a decor view into an ARGB bitmap of
 * the view's size and saves it as PNG.
 */
package com.landevan.box.miuithemespro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.landevan.box.miuithemespro.activity.MainActivity;
import com.landevan.box.miuithemespro.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.ui.Constants;

/**
 * The start: runs the app from its launcher against the WordPress site given as -Dsite.url,
 * follows the splash into the home screen as Android would, and writes a PNG of each screen it
 * reached under target/screens/. The test command does not run it (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        Constants.siteUrl = System.getProperty("site.url", Constants.siteUrl);
        if (!Constants.siteUrl.endsWith("/")) Constants.siteUrl += "/";
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        screen(splash, "1-splash");
        // Moves the looper clock 1500 ms so the splash's timed work runs. If no activity was
        // started by then, the test stops after the first screenshot.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) return;
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs up to 300 rounds of 50 ms, about 15 s, idling the looper so responses posted to the
        // main thread are delivered.
        for (int i = 0; i < 300 && home.recentPosts.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This runs whether or not posts arrived: 2 s more of real time and 500 ms of looper time
        // pass before the capture.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        screen(home, "2-home");
    }

    static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + new File(dir, name + ".png").getAbsolutePath());
    }
}
