/*
 * Robolectric test of app start: the splash screen hands over to the home screen, which then shows
 * the categories and recent posts served by the SiteServer rule. text is shared with the other
 * screen tests. A RecyclerView binds only the rows it has laid out, so text scrolls to the row and
 * runs the looper before reading a view inside it.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final SiteServer site = new SiteServer();

    /** The text of a view in a row, scrolled into sight as a person would. */
    public static String text(RecyclerView list, int row, int id) {
        // Without the scroll and 100 ms of idling, findViewHolderForAdapterPosition returns null
        // for a row that is not laid out.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void splashOpensHomeWithTopLevelCategoriesAndRecentPosts() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // 1500 ms of main-looper time lets the splash's delayed start of the home screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, splash.isFinishing());

        // The home screen is built from the exact intent the splash started.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        SiteServer.await(() -> home.recentPosts.size() == 2 && home.categoryData.size() == 1);
        // The extra idling lets the adapters lay out the rows the loads delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView categories = home.findViewById(R.id.rvCategories);
        RecyclerView recent = home.findViewById(R.id.rvRecent);
        // Only one category row appears, although the category list passed on from this screen
        // holds two entries.
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("Icons", text(categories, 0, R.id.category_name));
        assertEquals("First post", text(recent, 0, R.id.title_text));
        assertEquals("Second post", text(recent, 1, R.id.title_text));
    }
}
