/*
 * Runs the home screen. onCreate updates the rating-prompt counters, builds the horizontal
 * category strip and the single-column recent list, and queues the first category and recent-post
 * requests through DataRepository. It then starts the AppLovin SDK, whose callback creates the
 * interstitial and the footer banner. recentPosts and bookmarkedPosts are shared state for
 * refreshRecent, which flags each recent post as sticky when a stored bookmark carries its id.
 * onResume adds the notification receiver straight into the LocalBroadcasts tables and onPause
 * takes it out again. This activity is the listener for both ad kinds and retries failed
 * interstitial loads with a growing delay.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.NotificationDatabase;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.landevan.box.miuithemespro.R;

import app.db.BookmarkDatabase;

import app.bookmarks.Bookmark;
import app.broadcast.LocalBroadcasts;
import model.Category;
import api.DataRepository;
import app.feed.HomeCategoryAdapter;
import app.feed.HomeRecentPostAdapter;
import app.listeners.BaseDrawerActivity;
import app.listeners.DrawerStateToggle;
import app.listeners.MainItemActionListener;
import app.listeners.MainListLoadCallback;
import app.listeners.MainRefreshListener;
import app.listeners.MainScrollListener;
import app.listeners.RecentClickListener;
import app.listeners.SearchClickListener;
import app.notifications.NotificationItem;
import app.ui.NetworkUtils;
import app.ui.RateAppDialogFragment;
import rest.model.Post;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseDrawerActivity implements MaxAdListener, MaxAdViewAdListener {

    /**
     * Application context, set in onCreate and used for the notification database and the category
     * adapter.
     */
    public Context appContext;
    /**
     * Null until the first showBannerAd call; once set it also keeps a second banner from being
     * added.
     */
    public MaxAdView bannerAd;
    public boolean hasMore = true;
    public GridLayoutManager recentLayoutManager;
    public ArrayList<Category> categoryList;
    public ArrayList<Category> categoryData;
    public RecyclerView categoriesView;
    public HomeCategoryAdapter categoryAdapter = null;
    public RecyclerView recentView;
    public HomeRecentPostAdapter recentAdapter = null;
    public TextView viewAllRecent;
    public RelativeLayout categoriesLayout;
    public RelativeLayout recentLayout;
    public RelativeLayout recentLoadingLayout;
    public SwipeRefreshLayout swipeRefresh;
    public int totalItemCount;
    public int visibleItemCount;
    public int firstVisibleItem;
    /**
     * Page number sent with the recent-posts request in refreshAll; it starts at 1.
     */
    public int pageNumber = 1;
    /**
     * Raw list of Post objects that is handed to recentAdapter, so after any change here the
     * adapter must be notified.
     */
    public ArrayList recentPosts;
    public ArrayList bookmarkedPosts;
    /**
     * Opened lazily by refreshRecent, then closed and set back to null in onDestroy.
     */
    public BookmarkDatabase bookmarkDb;
    public ImageButton searchButton;
    /**
     * Self reference set in onCreate; refreshRecent and onBackPressed read it, so they depend on
     * onCreate having run.
     */
    public MainActivity activity;
    /**
     * Each broadcast that reaches this receiver reloads the unread notifications; onResume
     * subscribes it to the "new_notification" action.
     */
    public BroadcastReceiver notificationReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            MainActivity.this.loadUnreadNotifications();
        }
    };
    /**
     * Null until SDK initialization completes, and the ad callbacks that reload it rely on that
     * having happened.
     */
    public MaxInterstitialAd interstitialAd;
    /**
     * Consecutive interstitial load failures. onAdLoaded resets it, and that callback also fires
     * for the banner because both ads share this listener.
     */
    public int adRetryCount;
    /**
     * Passed as the argument of the categories request in refreshAll.
     */
    public int retryLimit = 5;

    /**
     * Creates the footer banner, gives it full width and the banner_height dimension in pixels,
     * adds it to the content root, and starts loading it, with this activity receiving its
     * callbacks.
     */
    public final void showBannerAd() {
        // onResume and the SDK start both ask for it, and one banner serves the screen.
        if (bannerAd != null) return;
        bannerAd = new MaxAdView(getString(R.string.banner_home_footer), this);
        
        bannerAd.setListener( this );
        
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );
        
        // android.R.id.content is a FrameLayout, so FrameLayout params with BOTTOM gravity place
        // the banner over the lower edge of the layout.
        bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM) );

        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView(bannerAd);
        
        bannerAd.loadAd();
    }

    /**
     * Opens its own NotificationDatabase on each call, reads every unread row with the newest id
     * first, and closes the cursor and the helper before it returns.
     */
    public final void loadUnreadNotifications() {
        NotificationDatabase dbHelper = new NotificationDatabase(this.appContext);
        // The selection binds "unread" to not_status, so only unread rows come back, ordered by
        // _id from highest to lowest.
        Cursor cursor = dbHelper.db.query("notifications", new String[]{"_id", "not_title", "not_message", "not_status", "content_url"}, "not_status=?", new String[]{"unread"}, null, null, "_id DESC");
        ArrayList notifications = new ArrayList();

        // A null cursor skips straight to closing the helper. On an empty result moveToFirst
        // returns false, so no items are built.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one
                    // of the named columns.
                    int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                    String title = cursor.getString(cursor.getColumnIndexOrThrow("not_title"));
                    String message = cursor.getString(cursor.getColumnIndexOrThrow("not_message"));
                    String status = cursor.getString(cursor.getColumnIndexOrThrow("not_status"));
                    String contentUrl = cursor.getString(cursor.getColumnIndexOrThrow("content_url"));

                    // SQL equality never matches NULL, so every row here has a non-null status and
                    // equals cannot throw.
                    boolean isUnread = !status.equals("read");

                    // One NotificationItem is added for each unread row.
                    notifications.add(new NotificationItem());
                } while (cursor.moveToNext());
            }

            cursor.close();
        }
        dbHelper.close();

        if (!notifications.isEmpty()) {
            notifications.size();
        }
    }


    /**
     * Shows the loading view and queues the categories and recent-posts requests one after the
     * other. Their results come back through MainListLoadCallback and MainItemActionListener, both
     * built around this activity.
     */
    public final void refreshAll() {
        showLoadingView();
        DataRepository.getInstance().getCategories(retryLimit).enqueue(new MainListLoadCallback(this));
        DataRepository.getInstance().getRecentPosts(pageNumber).enqueue(new MainItemActionListener(this));
        // The pull-to-refresh indicator is cleared as soon as the requests are queued, not in
        // their callbacks.
        if (swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Reloads the bookmarks and resets the sticky flag on every recent post. For example, recent
     * ids 5 and 7 with a single bookmark whose postId is 7 leave post 5 unflagged and post 7
     * flagged.
     */
    public final void refreshRecent() {
        int j;

        // Uses the activity field, so onCreate must already have run; onDestroy sets the field to
        // null, and the next call here opens the store again.
        if (bookmarkDb == null) {
            bookmarkDb = new BookmarkDatabase(activity);
        }

        // Clearing first means a bookmark removed since the last pass cannot keep a post flagged.
        bookmarkedPosts.clear();
        bookmarkedPosts.addAll(bookmarkDb.getBookmarks());

        // Flag every recent post that is also bookmarked
        for (int i = 0; i < recentPosts.size(); i++) {
            boolean found = false;
            for (j = 0; j < bookmarkedPosts.size(); j++) {
                // The post id is a boxed number compared through doubleValue, so id 42 matches a
                // bookmark postId of 42.
                if (((Post) recentPosts.get(i)).id.doubleValue() == ((Bookmark) bookmarkedPosts.get(j)).postId) {
                    ((Post) recentPosts.get(i)).sticky = true;
                    found = true;
                    break;
                }
            }
            // An explicit reset is needed because a post flagged on an earlier pass would
            // otherwise keep its flag.
            if (!found) {
                ((Post) recentPosts.get(i)).sticky = false;
            }
        }
        // An empty list shows the no-data view. Otherwise the adapter is notified so the new
        // sticky flags are redrawn and the loading views are hidden.
        if (recentPosts.size() == 0) {
            showNoDataView();
        } else {
            recentAdapter.notifyDataSetChanged();
            hideLoadingViews();
        }
    }
    
    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        // Starts loading another interstitial so one is ready for the next show.
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {}
    
    @Override
    public final void onAdClicked(final MaxAd ad) {}
    
    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // After a success the next failure starts the backoff over at 2 seconds.
        adRetryCount = 0;
    }

    @Override
    public final void onAdHidden(MaxAd ad) {
        // Loads a fresh interstitial once the shown one is dismissed.
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The banner shares this listener; its failures are not the interstitial's to retry.
        if (adUnitId.equals(getString(R.string.banner_home_footer))) return;
        // Counting before computing the delay makes the first retry wait 2 seconds: counts 1, 2
        // and 3 give 2, 4 and 8 seconds, and from a count of 6 onward Math.min holds the exponent
        // at 6.
        adRetryCount++;
        // Retry with exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adRetryCount)));
        // new Handler() binds to the looper of the thread that runs this callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis);
    }

    @Override
    public final void onAdExpanded(final MaxAd ad) {}

    @Override
    public final void onAdCollapsed(final MaxAd ad) {}
        
    /**
     * Exit takes two back presses. A press within 2500 ms of the previous one closes the screen;
     * any other press shows the tapAgain toast. For example, presses at 0 and 2000 ms exit, but a
     * second press at 3000 ms only shows the toast again.
     */
    @Override
    public final void onBackPressed() {
        MainActivity activity = this.activity;
        if (NetworkUtils.lastCheckTime + 2500 > System.currentTimeMillis()) {
            activity.finish();
        } else {
            NetworkUtils.showToast(activity.getApplicationContext(), activity.getResources().getString(R.string.tapAgain));
        }
        // The timestamp is a static field on NetworkUtils. It is updated on both branches, so
        // every press opens a new 2500 ms window.
        NetworkUtils.lastCheckTime = System.currentTimeMillis();
    }
    
    /**
     * The order matters: the rating bookkeeping, then the layout and views, then findLoadingViews
     * before refreshAll, because refreshAll shows the loading view. The ads come last, once the
     * SDK finishes initializing.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        // Ask for a rating after more than 10 launches and 3 days since the last prompt
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = getSharedPreferences("APP_RATER", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        long lastPrompt = sharedPreferences.getLong("LAST_PROMPT", 0L);
        // On the first run the current time is stored as the last prompt, so the three-day wait
        // counts from the first launch.
        if (lastPrompt == 0L) {
            editor.putLong("LAST_PROMPT", currentTimeMillis);
            lastPrompt = currentTimeMillis;
        }
        boolean showPrompt;
        // When DISABLED is set, launches are no longer counted and the prompt never shows.
        if (!sharedPreferences.getBoolean("DISABLED", false)) {
            int launches = sharedPreferences.getInt("LAUNCHES", 0) + 1;
            // 259200000 ms is 3 days. The count includes this launch, so the 11th launch at least
            // 3 days after the stored time shows the prompt, while the 10th never does.
            showPrompt = launches > 10 && currentTimeMillis > lastPrompt + 259200000L;
            editor.putInt("LAUNCHES", launches);
        } else {
            showPrompt = false;
        }
        if (showPrompt) {
            // Showing the prompt resets the launch count and the timestamp, so the next prompt
            // needs another 11 launches and 3 days. commit writes synchronously before the dialog
            // appears.
            editor.putInt("LAUNCHES", 0).putLong("LAST_PROMPT", System.currentTimeMillis()).commit();
            new RateAppDialogFragment().show(supportFragmentManager, null);
        } else {
            editor.commit();
        }

        // Must be set before the recent layout manager and adapter below, which are built from
        // this field.
        activity = this;

        appContext = getApplicationContext();
        categoryList = new ArrayList<>();
        categoryData = new ArrayList<>();
        recentPosts = new ArrayList<>();
        bookmarkedPosts = new ArrayList<>();
        setContentView(R.layout.activity_main);
        searchButton = findViewById(R.id.imgBtnSearch);
        categoriesView = findViewById(R.id.rvCategories);
        // Orientation 0 is horizontal, so categories scroll sideways.
        categoriesView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        HomeCategoryAdapter categoryAdapter = new HomeCategoryAdapter(appContext, categoryData);
        this.categoryAdapter = categoryAdapter;
        categoriesView.setAdapter(categoryAdapter);
        recentView = findViewById(R.id.rvRecent);
        // A span count of 1 gives the recent posts a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 1);
        recentLayoutManager = gridLayoutManager;
        recentView.setLayoutManager(gridLayoutManager);
        recentAdapter = new HomeRecentPostAdapter(activity, recentPosts);
        recentView.setAdapter(recentAdapter);
        viewAllRecent = findViewById(R.id.view_all_recent);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        categoriesLayout = findViewById(R.id.lyt_categories);
        recentLayout = findViewById(R.id.lyt_recent);
        recentLoadingLayout = findViewById(R.id.rv_itemload);
        setupToolbar(false);
        drawerLayout = findViewById(R.id.drawer_layout);
        
              
        DrawerStateToggle drawerToggle = new DrawerStateToggle(this, drawerLayout, toolbar);
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        drawerToggle.syncState();

        
        navigationView = findViewById(R.id.navigationView);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        // Must run before refreshAll, which shows the loading views found here.
        findLoadingViews();
        refreshAll();
        searchButton.setOnClickListener(new SearchClickListener(this));
        swipeRefresh.setOnRefreshListener(new MainRefreshListener(this));
        // The same callback classes that handle the network results are also set as the adapters'
        // item listeners.
        categoryAdapter.listener = new MainListLoadCallback(this);
        recentAdapter.listener = new MainItemActionListener(this);
        viewAllRecent.setOnClickListener(new RecentClickListener(this));
        recentView.addOnScrollListener(new MainScrollListener(this));
        
        // The mediation provider is set before initialization. Both ads are created only in the
        // init callback, so they stay null until it runs.
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_full_screen), MainActivity.this);
                interstitialAd.setListener(MainActivity.this);
                interstitialAd.loadAd();
                showBannerAd();
            }
        } );
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The ads and the bookmark store are released with the screen. A page that arrives
        // later opens the store again.
        if (interstitialAd != null) interstitialAd.destroy();
        // These null checks also cover a screen that is destroyed before SDK initialization
        // completes.
        if (bannerAd != null) bannerAd.destroy();
        if (bookmarkDb != null) {
            bookmarkDb.close();
            bookmarkDb = null;
        }
    }

    /**
     * Removes the receiver by hand. It drops the receiver's entry from the receivers map, marks
     * each of its records dead, removes that receiver's records from every action list in each
     * record's filter, and deletes any action list left empty.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // Unregister the notification receiver from the local broadcasts
        LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this);
        BroadcastReceiver receiver = this.notificationReceiver;
        // Locks the same receivers map that onResume locks, so registration and removal cannot
        // interleave.
        synchronized (broadcasts.receivers) {
            ArrayList<LocalBroadcasts.ReceiverRecord> records = broadcasts.receivers.remove(receiver);
            if (records != null) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    LocalBroadcasts.ReceiverRecord record = records.get(i);
                    record.dead = true;
                    for (int j = 0; j < record.filter.countActions(); j++) {
                        String action = record.filter.getAction(j);
                        ArrayList<LocalBroadcasts.ReceiverRecord> actionRecords = broadcasts.actions.get(action);
                        if (actionRecords != null) {
                            // The loop runs backward so that remove(k) does not shift entries that
                            // are still to be checked.
                            for (int k = actionRecords.size() - 1; k >= 0; k--) {
                                LocalBroadcasts.ReceiverRecord actionRecord = actionRecords.get(k);
                                if (actionRecord.receiver == receiver) {
                                    actionRecord.dead = true;
                                    actionRecords.remove(k);
                                }
                            }
                            // Removing empty lists keeps actions with no receivers out of the
                            // table.
                            if (actionRecords.size() <= 0) {
                                broadcasts.actions.remove(action);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers the notification receiver, reloads the unread notifications, updates the bookmark
     * flags when recent posts are already loaded, and makes sure the banner exists.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Register the notification receiver with the local broadcasts
        IntentFilter filter = new IntentFilter("new_notification");
        LocalBroadcasts broadcasts = LocalBroadcasts.getInstance(this);
        BroadcastReceiver receiver = this.notificationReceiver;
        synchronized (broadcasts.receivers) {
            // One record per registration, filed under the receiver and under each action of the
            // filter; here the only action is "new_notification".
            LocalBroadcasts.ReceiverRecord record = new LocalBroadcasts.ReceiverRecord(filter, receiver);
            ArrayList<LocalBroadcasts.ReceiverRecord> records = broadcasts.receivers.get(receiver);
            if (records == null) {
                records = new ArrayList<>(1);
                broadcasts.receivers.put(receiver, records);
            }
            records.add(record);
            for (int i = 0; i < filter.countActions(); i++) {
                String action = filter.getAction(i);
                ArrayList<LocalBroadcasts.ReceiverRecord> actionRecords = broadcasts.actions.get(action);
                if (actionRecords == null) {
                    actionRecords = new ArrayList<>(1);
                    broadcasts.actions.put(action, actionRecords);
                }
                actionRecords.add(record);
            }
        }
        loadUnreadNotifications();
        // Skipped before the first page arrives, because on an empty list refreshRecent would show
        // the no-data view.
        if (recentPosts.size() != 0) {
            refreshRecent();
        }
        showBannerAd();
    }
}
