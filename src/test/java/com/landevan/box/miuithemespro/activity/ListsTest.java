/*
 * Robolectric tests of the category list, sub-category and recent list screens, which also provide
 * helpers the other screen tests import. idle runs the main looper, open clicks a view in a row
 * and returns the intent it started, and pages with pagesOnScroll sets up and checks endless
 * paging. pages must be called before the screen starts, so the page-2 and page-3 replies are in
 * place when scrolling asks for them. The tests check what each screen lists and opens, paging,
 * the no-data view when the site can't be reached, and that a destroyed screen's ads stop loading.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import app.db.BookmarkDatabase;
import model.Category;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;
import rest.model.Post;

/** The category list, sub-category and recent list screens. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    @Rule
    public final SiteServer site = new SiteServer();

    static void idle(long millis) {
        // This advances the main looper by the given time and runs every task due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks a view of a row and returns the intent it started, checking its screen. */
    static Intent open(Activity activity, RecyclerView list, int row, int id, Class<?> screen) {
        // The row is scrolled to and laid out first; otherwise findViewHolderForAdapterPosition
        // could return null.
        list.scrollToPosition(row);
        idle(100);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only intents
        // started after this one.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Pages 2 (one post) and 3 (an error) of a list. */
    static void pages(SiteServer site, String prefix) {
        // Page 3 returns HTTP 500, so the list's third load fails.
        site.first(prefix + "page=3", new MockResponse().setResponseCode(500));
        site.first(prefix + "page=2", SiteServer.json("[" + site.post(12, "Third post") + "]"));
    }

    /** Reaching the end shows the loading row; a drag there meanwhile asks for nothing more; 5 s later page 2 is appended; the error page 3 hides the row. */
    static void pagesOnScroll(SiteServer site, RecyclerView list, View loading, IntSupplier count, String prefix) {
        // Row 1 is the last of the two loaded posts, so scrolling there reaches the end of the
        // list.
        list.scrollToPosition(1);
        idle(100);
        assertEquals(View.VISIBLE, loading.getVisibility());
        try {
            // The scroll listeners are read from RecyclerView's private mScrollListeners so a drag
            // can be faked while page 2 is still pending.
            java.lang.reflect.Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
            listeners.setAccessible(true);
            for (RecyclerView.OnScrollListener listener : (List<RecyclerView.OnScrollListener>) listeners.get(list)) {
                listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_DRAGGING);
                listener.onScrolled(list, 0, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Advancing the clock 5 s lets the delayed page-2 request go out.
        idle(5000);
        SiteServer.await(() -> count.getAsInt() == 3);
        idle(100);
        // Exactly two page requests are expected: the first load and page 2, with none added by
        // the drag.
        assertEquals(2, site.paths.stream().filter(p -> p.contains(prefix + "page=")).count());
        assertEquals("Third post", HomeTest.text(list, 2, R.id.title_text));
        // Another 5 s brings the page-3 request; its error must hide the loading row and leave 3
        // posts.
        idle(5000);
        SiteServer.await(() -> site.paths.stream().anyMatch(p -> p.endsWith(prefix + "page=3")) && loading.getVisibility() == View.GONE);
        assertEquals(3, count.getAsInt());
    }

    @Test
    public void categoryListShowsTopLevelCategoriesAndOpensOne() {
        // With 2 total pages reported, the screen must ask again with 5 × 2 = 10 per page.
        site.first("per_page=5", SiteServer.json("[]").setHeader("X-WP-TotalPages", "2"));
        ActivityController<CategoryListActivity> screen = Robolectric.buildActivity(CategoryListActivity.class).setup();
        CategoryListActivity list = screen.get();
        SiteServer.await(() -> list.categoryItems.size() == 1 && list.interstitialAd != null);
        assertTrue(site.paths.stream().anyMatch(p -> p.endsWith("per_page=10")));
        RecyclerView rows = list.findViewById(R.id.rvCategories);
        assertEquals("Icons", HomeTest.text(rows, 0, R.id.category_name));
        Intent intent = open(list, rows, 0, R.id.lyt_container, SubCategoryListActivity.class);
        assertEquals(1, intent.getIntExtra("category_id", 0));
        assertEquals(2, intent.getParcelableArrayListExtra("category_list").size());

        // Gone, the screen's ads load no more.
        idle(1000);
        // This is the ad failure count so far; 200 s of idling after destroy must not raise it.
        int failures = list.failedLoadCount;
        screen.pause().stop().destroy();
        idle(200000);
        assertEquals(failures, list.failedLoadCount);
    }

    /** The site cannot be reached: the category and sub-category screens stop loading and show the no-data view. */
    @Test
    public void unreachableSiteEndsLoadingWithTheNoDataView() {
        // The server drops the connection after reading each request, so no response ever arrives.
        site.first("/", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        CategoryListActivity list = Robolectric.setupActivity(CategoryListActivity.class);
        SiteServer.await(() -> list.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.loadingView.getVisibility());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryListActivity.class)
                .putExtra("category_id", 1).putExtra("category_name", "Icons").putParcelableArrayListExtra("category_list", new ArrayList<Category>());
        SubCategoryListActivity sub = Robolectric.buildActivity(SubCategoryListActivity.class, intent).setup().get();
        SiteServer.await(() -> sub.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sub.loadingView.getVisibility());
        // The notLoading flag must also be true once the failure has ended loading.
        assertTrue(sub.notLoading);
    }

    @Test
    public void subCategoryListsChildrenAndPostsPagesAndOpensThem() {
        pages(site, "categories=1&");
        // The category JSON the server uses is parsed with Gson and passed in as the full category
        // list, so the screen can list the children of id 1.
        ArrayList<Category> all = new Gson().fromJson(SiteServer.CATEGORIES, new TypeToken<ArrayList<Category>>() {}.getType());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubCategoryListActivity.class)
                .putExtra("category_id", 1).putExtra("category_name", "Icons").putParcelableArrayListExtra("category_list", all);
        SubCategoryListActivity sub = Robolectric.buildActivity(SubCategoryListActivity.class, intent).setup().get();
        SiteServer.await(() -> sub.posts.size() == 2 && sub.interstitialAd != null);
        RecyclerView children = sub.findViewById(R.id.rvCategories);
        RecyclerView posts = sub.findViewById(R.id.rvPosts);
        // One child row is expected, "Dark", which has id 2 and opens another sub-category screen.
        assertEquals(1, children.getAdapter().getItemCount());
        assertEquals("Dark", HomeTest.text(children, 0, R.id.category_name));
        assertEquals(2, open(sub, children, 0, R.id.lyt_container, SubCategoryListActivity.class).getIntExtra("category_id", 0));
        // Row 0 of the posts is post 10.
        assertEquals(10, open(sub, posts, 0, R.id.card_view_top, PostDetailsActivity.class).getIntExtra("post_id", 0));
        pagesOnScroll(site, posts, sub.loadingLayout, () -> sub.posts.size(), "categories=1&");
    }

    @Test
    public void recentListShowsTwoColumnsMarksBookmarksAndPages() {
        pages(site, "_embed&");
        // Post 11 is bookmarked before launch, so it loads marked sticky.
        new BookmarkDatabase(RuntimeEnvironment.getApplication()).addBookmark(11, null, "Second post", "", "Icons", "");
        RecentListActivity recent = Robolectric.setupActivity(RecentListActivity.class);
        SiteServer.await(() -> recent.posts.size() == 2 && recent.interstitialAd != null);
        RecyclerView posts = recent.findViewById(R.id.rvPosts);
        // The StaggeredGridLayoutManager's span count gives the two columns.
        assertEquals(2, ((StaggeredGridLayoutManager) posts.getLayoutManager()).getSpanCount());
        assertEquals("First post", HomeTest.text(posts, 0, R.id.title_text));
        assertEquals(false, ((Post) recent.posts.get(0)).sticky);
        assertEquals(true, ((Post) recent.posts.get(1)).sticky);
        assertEquals(11, open(recent, posts, 1, R.id.card_view_top, PostDetailsActivity.class).getIntExtra("post_id", 0));
        pagesOnScroll(site, posts, recent.loadingLayout, () -> recent.posts.size(), "_embed&");
    }
}
