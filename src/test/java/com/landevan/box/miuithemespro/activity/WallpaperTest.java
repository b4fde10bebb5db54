/*
 * Robolectric tests of the wallpaper preview and crop-and-set screens, both opened with the
 * server's /img.png as the "url" extra. A custom WallpaperManager shadow records every bitmap the
 * crop screen sets, keyed by the home or lock flag. The test can then see which screens received
 * an image and what its size was. Tests wait for the image fields to fill, then click the screen's
 * buttons and read the started intents, toasts and recorded bitmaps.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperTest.Wallpapers.class)
public class WallpaperTest {
    /** Robolectric's own wallpaper shadow names an API 36 class, missing at SDK 35: this one keeps the bitmaps. */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Static, so the map outlives each call and each test; the crop test clears it before
         * every choice.
         */
        static final Map<Integer, Bitmap> set = new HashMap<>();

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect cropHint, boolean backup, int which) {
            for (int flag : new int[]{WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
                if ((which & flag) != 0) set.put(flag, bitmap);
            }
            return 1;
        }
    }

    @Rule
    public final SiteServer site = new SiteServer();
    Intent image;

    @Before
    public void start() throws Exception {
        image = new Intent().putExtra("url", site.server.url("/img.png").toString());
    }

    @Test
    public void previewShowsTheImageClosesAndSetOpensTheCropScreen() {
        WallPreviewActivity preview = Robolectric.buildActivity(WallPreviewActivity.class, image).setup().get();
        SiteServer.await(() -> preview.photoView.getDrawable() != null);
        // Set passes the same URL on to WallCropNSetActivity and finishes the preview; a second
        // preview's exit button finishes it without starting anything.
        preview.findViewById(R.id.btn_set_image).performClick();
        Intent crop = shadowOf(preview).getNextStartedActivity();
        assertEquals(WallCropNSetActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(preview.imageUrl, crop.getStringExtra("url"));
        assertTrue(preview.isFinishing());

        WallPreviewActivity other = Robolectric.buildActivity(WallPreviewActivity.class, image).setup().get();
        other.findViewById(R.id.btn_exit).performClick();
        assertTrue(other.isFinishing());
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void cropScreenSetsTheCroppedImageAsHomeLockOrBothWallpapers() {
        ActivityController<WallCropNSetActivity> screen = Robolectric.buildActivity(WallCropNSetActivity.class, image).setup();
        WallCropNSetActivity crop = screen.get();
        SiteServer.await(() -> crop.cropImageView.bitmap != null);
        // messages[i] is the toast for choice i: 0 sets home only, 1 sets lock only, 2 sets both.
        String[] messages = {"Wallpaper set on the home screen", "Wallpaper set on the lock screen", "Wallpaper set on the home and lock screens"};
        for (int item = 0; item < 3; item++) {
            // Cleared before each choice so the recorded flags come only from this press.
            Wallpapers.set.clear();
            crop.setWallButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The first idle shows the choice dialog, and the second runs the work of the clicked
            // item.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(messages[item], ShadowToast.getTextOfLatestToast());
            Bitmap home = Wallpapers.set.get(WallpaperManager.FLAG_SYSTEM);
            Bitmap lock = Wallpapers.set.get(WallpaperManager.FLAG_LOCK);
            // Home must be set for every choice but 1 and lock for every choice but 0; the bitmap
            // set is 1x2 with a red first pixel, cut from the served image.
            assertEquals(item != 1, home != null);
            assertEquals(item != 0, lock != null);
            Bitmap set = home != null ? home : lock;
            assertEquals("1x2 " + Color.RED, set.getWidth() + "x" + set.getHeight() + " " + set.getPixel(0, 0));
        }

        // Turned while the choice shows, the screen comes back without it.
        crop.setWallButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getFragmentManager().findFragmentByTag("wallselectdialog"));
    }
}
