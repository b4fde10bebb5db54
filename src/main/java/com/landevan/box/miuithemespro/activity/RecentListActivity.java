/*
 * Shows a two-column feed of recent posts. Page 1 is requested from the data repository in
 * onCreate, and the response, item clicks and scrolling are handed to listener classes that
 * receive this activity. Posts live in one list shared with the adapter, so changes appear after
 * notifyDataSetChanged. On each resume with posts loaded, syncPostStates rereads the bookmark
 * store and sets every post's sticky flag to match it. Once the AppLovin SDK has initialized, an
 * interstitial and a bottom banner are created; failed interstitial loads are retried with growing
 * delays, and the ads and store are released in onDestroy.
 */
package com.landevan.box.miuithemespro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

import app.feed.PostAdapter;
import app.listeners.BaseDrawerActivity;
import app.listeners.RecentListClickListener;
import app.listeners.RecentListLoadCallback;
import app.listeners.RecentListScrollListener;

import api.DataRepository;
import rest.model.Post;
import app.bookmarks.Bookmark;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecentListActivity extends BaseDrawerActivity implements MaxAdListener, MaxAdViewAdListener {

    public RecentListActivity self;
    public BookmarkDatabase store;

    /**
     * Same list instance as the adapter's data, so anything added here is what the adapter draws.
     */
    public ArrayList posts;
    /**
     * Holds Bookmark objects copied from the store on each sync, not bare ids.
     */
    public ArrayList savedPosts;
    public PostAdapter adapter=null;


    public RecyclerView recyclerView;
    public StaggeredGridLayoutManager layoutManager;


    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    public boolean hasMore = true;
    /**
     * Page number sent with getRecentPosts; the first request in onCreate uses 1.
     */
    public int page = 1;

    public RelativeLayout loadingLayout;


    public MaxInterstitialAd interstitialAd;
    public int retryCount;

    public MaxAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = RecentListActivity.this;
        getApplicationContext();

        posts = new ArrayList();
        savedPosts = new ArrayList();

        setContentView(R.layout.activity_recent_post_list);

        recyclerView = (RecyclerView) findViewById(R.id.rvPosts);

        // Two spans with orientation 1 (vertical), so posts fill two columns and scroll downward.
        layoutManager = new StaggeredGridLayoutManager(2, 1);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new PostAdapter(self, posts);
        recyclerView.setAdapter(adapter);

        loadingLayout = findViewById(R.id.rv_itemload);

        setupToolbar(true);

        setToolbarTitle(getString(R.string.recent));

        configureActionBar();

        findLoadingViews();

        // The loading view goes up before the request so the screen is not blank while the first
        // page is pending.
        showLoadingView();

        // Asynchronous request for the current page; RecentListLoadCallback gets the result
        // together with this activity.
        DataRepository.getInstance().getRecentPosts(page).enqueue(new RecentListLoadCallback(this));

        adapter.listener = new RecentListClickListener(this);

        recyclerView.addOnScrollListener(new RecentListScrollListener(this));

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        // The ads are built only inside this callback, so interstitialAd and bannerAd stay null
        // until the SDK is ready, which is why onDestroy checks them for null.
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration)
            {
                createInterstitialAd();
                createBannerAd();
            }
        } );


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow closes this screen rather than navigating to a parent activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped while nothing is loaded, because syncPostStates would otherwise switch to the
        // no-data view while the first page is still on its way.
        if(posts.size() != 0){
            syncPostStates();
        }

    }


    // Marks every loaded post that is also bookmarked as sticky
    public void syncPostStates(){
        // The store is opened lazily and opened again after onDestroy has closed it and set it to
        // null.
        if(store == null){
            store = new BookmarkDatabase(self);
        }

        // Clearing first makes sure bookmarks removed since the last sync do not linger.
        savedPosts.clear();
        savedPosts.addAll(store.getBookmarks());

        // Every post is compared with every bookmark, so the cost is posts times bookmarks; the
        // post id is compared as a double, so id 42 matches a postId of 42.
        for (int i = 0; i < posts.size(); i++) {
            boolean sticked = false;
            for (int j = 0; j < savedPosts.size(); j++) {
                double elementId = ((Post) posts.get(i)).id.doubleValue();
                if (elementId == ((Bookmark) savedPosts.get(j)).postId) {
                    ((Post) posts.get(i)).sticky = true;
                    sticked = true;
                    break;
                }
            }
            // Posts with no match are reset, so a bookmark removed elsewhere loses its flag here
            // on return.
            if (!sticked) {
                ((Post) posts.get(i)).sticky = false;
            }
        }

        // With no posts the no-data view replaces the list; otherwise the adapter redraws the
        // updated flags and the loading views go away.
        if(posts.size() == 0){
            showNoDataView();
        }else{
            adapter.notifyDataSetChanged();
            hideLoadingViews();
        }
    }

    private void createInterstitialAd()
    {
        // The unit id comes from a string resource, and this activity listens for the
        // interstitial's events.
        interstitialAd = new MaxInterstitialAd( getString( R.string.interstitial_full_screen ), this );
        interstitialAd.setListener(RecentListActivity.this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    private void createBannerAd()
    {
        bannerAd = new MaxAdView( getString( R.string.banner_home_footer ), this );
        bannerAd.setListener(RecentListActivity.this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // Full width, banner_height tall, pinned to the bottom of the content frame and drawn over
        // the list.
        bannerAd.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx, Gravity.BOTTOM ) );

        ViewGroup rootView = findViewById( android.R.id.content );
        rootView.addView( bannerAd );


        bannerAd.loadAd();
    }


    @Override
    public void onAdLoaded(final MaxAd maxAd)
    {
        // Reset retry attempt
        retryCount = 0;
    }
    @Override
    public void onAdLoadFailed(final String adUnitId, final MaxError error)
    {
        // The banner shares this listener; its failures are not the interstitial's to retry.
        if (adUnitId.equals(getString(R.string.banner_home_footer))) return;
        // Retry with exponentially growing delays, capped at 64 seconds

        retryCount++;

        // Delay in seconds is 2 to the power of min(6, retryCount): the first failure waits 2000
        // ms, the third 8000 ms, and the sixth and any later one 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryCount ) ) );

        // The retry is posted for later instead of waiting, and it reloads the same interstitial
        // object.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        }, delayMillis );
    }
    @Override
    public void onAdDisplayFailed(final MaxAd maxAd, final MaxError error)
    {
        // A failed display reloads at once, with no backoff.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Once the user closes an ad the next one is loaded so one is ready for the following
        // show.
        interstitialAd.loadAd();
    }
    @Override
    public void onAdClicked(final MaxAd maxAd) {}
    @Override
    public void onAdExpanded(final MaxAd maxAd) {}

    @Override
    public void onAdCollapsed(final MaxAd maxAd) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ads and the bookmark store are released with the screen. A page that arrives
        // later opens the store again.
        if (interstitialAd != null) interstitialAd.destroy();
        if (bannerAd != null) bannerAd.destroy();
        if (store != null) {
            store.close();
            store = null;
        }
    }

}
