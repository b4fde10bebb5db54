/*
 * Robolectric tests of the home screen's rules, served by the SiteServer rule. Tests read its
 * paths list to see which requests were made and pass first a path fragment plus a response to
 * shape the replies. loaded sets up the activity and waits until at least two recent posts, one
 * category and the interstitial ad all exist, so later steps don't race the loads. The tests cover
 * category and recent-list paging, refresh, bookmark marks, navigation, the rating prompt, the
 * double-back exit, notification reads and ad behaviour. Some rely on static state such as
 * NetworkUtils.lastCheckTime and the LocalBroadcasts instance, and adjust or clear it themselves.
 */
package com.landevan.box.miuithemespro.activity;

import static com.landevan.box.miuithemespro.activity.ListsTest.idle;
import static com.landevan.box.miuithemespro.activity.ListsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import app.broadcast.LocalBroadcasts;
import app.db.BookmarkDatabase;
import app.listeners.MainRefreshListener;
import app.ui.NetworkUtils;
import app.ui.RateAppDialogFragment;
import rest.model.Post;

/** Home screen rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {
    @Rule
    public final SiteServer site = new SiteServer();

    static MainActivity loaded(ActivityController<MainActivity> controller) {
        MainActivity home = controller.setup().get();
        // The condition covers both lists and the interstitial, so assertions that follow see
        // finished loads.
        SiteServer.await(() -> home.recentPosts.size() >= 2 && home.categoryData.size() == 1 && home.interstitialAd != null);
        return home;
    }

    @Test
    public void categoriesAskedAgainWithPerPageTimesTotalPages() {
        // This empty reply to the per_page=5 request reports 3 total pages; the screen must then
        // ask again with 5 × 3 = 15 per page.
        site.first("per_page=5", SiteServer.json("[]").setHeader("X-WP-TotalPages", "3"));
        MainActivity home = loaded(Robolectric.buildActivity(MainActivity.class));
        assertTrue(site.paths.stream().anyMatch(p -> p.endsWith("per_page=15")));
        assertEquals(View.VISIBLE, home.categoriesLayout.getVisibility());
    }

    @Test
    public void endOfListLoadsNextPageAndErrorPageHidesLoadingRow() {
        // For the _embed& recent-post requests, page 2 answers with one post and page 3 with an
        // error.
        ListsTest.pages(site, "_embed&");
        MainActivity home = loaded(Robolectric.buildActivity(MainActivity.class));
        ListsTest.pagesOnScroll(site, home.findViewById(R.id.rvRecent), home.recentLoadingLayout, () -> home.recentPosts.size(), "_embed&");
    }

    @Test
    public void pullToRefreshEmptiesAndReloadsBothLists() {
        MainActivity home = loaded(Robolectric.buildActivity(MainActivity.class));
        home.swipeRefresh.setRefreshing(true); // as the pull does before telling the listener
        new MainRefreshListener(home).onRefresh();
        // Both lists are emptied at once, before any reply arrives.
        assertEquals(0, home.categoryData.size() + home.recentPosts.size());
        assertFalse(home.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, home.recentLayout.getVisibility());
        SiteServer.await(() -> home.recentPosts.size() == 2 && home.categoryData.size() == 1);
        // Two category requests are expected: the first load and the refresh.
        assertEquals(2, site.paths.stream().filter(p -> p.contains("/categories")).count());
    }

    @Test
    public void bookmarkedPostIsMarkedAndUnmarkedOnceRemoved() {
        BookmarkDatabase store = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        // Post 11 is bookmarked before launch, so its loaded post is sticky and post 10's is not.
        store.addBookmark(11, null, "Second post", "https://site.test/p11", "Icons", "");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity home = loaded(controller);
        assertFalse(((Post) home.recentPosts.get(0)).sticky);
        assertTrue(((Post) home.recentPosts.get(1)).sticky);
        store.deleteBookmark(11);
        // Pausing and resuming re-checks the marks against the store, so the deleted bookmark
        // clears post 11's flag.
        controller.pause().resume();
        assertFalse(((Post) home.recentPosts.get(1)).sticky);
    }

    @Test
    public void homeOpensCategorySubCategoryPostSearchAndRecentList() {
        MainActivity home = loaded(Robolectric.buildActivity(MainActivity.class));
        // Row 0 is the "Icons" category, id 1; the intent also carries the whole two-entry
        // category list.
        Intent intent = open(home, home.findViewById(R.id.rvCategories), 0, R.id.lyt_container, SubCategoryListActivity.class);
        assertEquals(1, intent.getIntExtra("category_id", 0));
        assertEquals("Icons", intent.getStringExtra("category_name"));
        assertEquals(2, intent.getParcelableArrayListExtra("category_list").size());
        // Row 1 of the recent list is post 11.
        assertEquals(11, open(home, home.findViewById(R.id.rvRecent), 1, R.id.card_view_top, PostDetailsActivity.class).getIntExtra("post_id", 0));
        home.findViewById(R.id.imgBtnSearch).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.view_all_recent).performClick();
        assertEquals(RecentListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The rating prompt: on the 11th launch once 3 days have passed; never when disabled. */
    @Test
    public void ratingPromptAfterElevenLaunchesAndThreeDaysUnlessDisabled() {
        // The rater keeps its state in the APP_RATER preferences under LAUNCHES, LAST_PROMPT and
        // DISABLED.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("APP_RATER", 0);
        // launches so far, days since the last prompt, disabled, shown
        int[][] cases = {{9, 4, 0, 0}, {10, 2, 0, 0}, {10, 4, 0, 1}, {50, 4, 1, 0}};
        for (int[] c : cases) {
            // 86,400,000 ms is one day, so the last prompt is set c[1] days before now.
            long last = System.currentTimeMillis() - c[1] * 86400000L;
            prefs.edit().putInt("LAUNCHES", c[0]).putLong("LAST_PROMPT", last).putBoolean("DISABLED", c[2] == 1).commit();
            // Each new home screen counts one launch and decides whether to show the prompt.
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle(0);
            boolean shown = home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RateAppDialogFragment);
            assertEquals(c[3] == 1, shown);
            // The stored count is 0 after a prompt, unchanged when disabled, and otherwise one
            // more. For example, {10, 2, 0, 0} stores 11 with no prompt because only 2 days have
            // passed, while {10, 4, 0, 1} prompts and stores 0.
            assertEquals(c[3] == 1 ? 0 : c[2] == 1 ? c[0] : c[0] + 1, prefs.getInt("LAUNCHES", -1));
        }
    }

    @Test
    public void backTwiceWithinTwoAndAHalfSecondsFinishes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first press shows the tapAgain toast and records its time in
        // NetworkUtils.lastCheckTime.
        home.onBackPressed();
        assertEquals(home.getString(R.string.tapAgain), ShadowToast.getTextOfLatestToast());
        // Moving the stored time back 2600 ms puts this press 2.6 s after the first, outside the
        // window, so it only restarts the window.
        NetworkUtils.lastCheckTime -= 2600; // the app reads the real clock
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // This press comes 2.4 s after the second one, inside the 2.5 s window, so the screen
        // finishes.
        NetworkUtils.lastCheckTime -= 2400;
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** Unread notifications are read (which opens their store) on resume and on each new_notification broadcast, until paused. */
    @Test
    public void notificationsReadOnResumeAndOnBroadcast() {
        LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(RuntimeEnvironment.getApplication());
        broadcasts.receivers.clear(); // the single instance outlives earlier tests' screens
        broadcasts.actions.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity home = controller.setup().get();
        // Setup's resume reads the notifications and creates notifications.db; deleting the file
        // lets a later read show up when it is created again.
        assertTrue(home.getDatabasePath("notifications.db").exists());
        home.deleteDatabase("notifications.db");
        // sendBroadcast returns true here because the resumed screen's receiver is registered.
        assertTrue(broadcasts.sendBroadcast(new Intent("new_notification")));
        idle(0);
        assertTrue(home.getDatabasePath("notifications.db").exists());
        // Once paused, the screen no longer reacts to the broadcast, so the deleted database stays
        // absent.
        controller.pause();
        home.deleteDatabase("notifications.db");
        broadcasts.sendBroadcast(new Intent("new_notification"));
        idle(0);
        assertFalse(home.getDatabasePath("notifications.db").exists());
    }

    /** One banner however often the screen comes back; the banner's failures leave the interstitial's back-off alone. */
    @Test
    public void oneBannerAcrossResumesAndItsFailuresAreNotTheInterstitials() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity home = loaded(controller);
        // Two more pause/resume cycles must not add a second MaxAdView to the content root.
        controller.pause().resume().pause().resume();
        idle(0);
        ViewGroup content = home.findViewById(android.R.id.content);
        assertEquals(1, IntStream.range(0, content.getChildCount()).filter(i -> content.getChildAt(i) instanceof MaxAdView).count());
        // adRetryCount belongs to the interstitial and must still be 1 after the banner's cycles.
        assertEquals(1, home.adRetryCount);
    }

    @Test
    public void interstitialLoadFailureRetriesWithDoublingDelayUpTo64Seconds() {
        MainActivity home = loaded(Robolectric.buildActivity(MainActivity.class));
        List<Long> loads = new ArrayList<>();
        // Loads that never answer end the retries the start left pending.
        home.interstitialAd = new MaxInterstitialAd("quiet", home) {
            @Override
            public void loadAd() {
            }
        };
        idle(200000);
        home.onAdLoaded(null); // a success starts the back-off again from 2 s
        // This ad records the main-clock time of each load, then runs the real loadAd; its failure
        // reaches the activity as listener, which schedules the next retry.
        home.interstitialAd = new MaxInterstitialAd("failing", home) {
            @Override
            public void loadAd() {
                loads.add(SystemClock.uptimeMillis());
                super.loadAd();
            }
        };
        home.interstitialAd.setListener(home);
        home.interstitialAd.loadAd();
        idle(200000);
        List<Long> delays = new ArrayList<>();
        // Eight loads give seven gaps, each measured in whole seconds.
        for (int i = 1; i < 8; i++) delays.add((loads.get(i) - loads.get(i - 1)) / 1000);
        // The delay doubles from 2 s and stops growing at 64 s.
        assertEquals(List.of(2L, 4L, 8L, 16L, 32L, 64L, 64L), delays);
    }
}
