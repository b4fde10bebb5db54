/*
 * Shows one category: its direct subcategories in a vertical list and its posts in a one-column
 * grid filled page by page. The category id, name and full category list come from intent extras.
 * loadPosts appends each page, then syncPostStates marks bookmarked posts as sticky, redraws and
 * hides the loading views; it runs again on each resume with posts loaded. Clicks and scrolling go
 * to listener classes that receive this activity. After the AppLovin SDK has initialized, an
 * interstitial and a banner are created, failed interstitial loads are retried with backoff, and
 * both ads and the store are released in onDestroy.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import app.feed.CategoryAdapter;
import app.feed.HomeRecentPostAdapter;
import app.listeners.BaseDrawerActivity;
import app.listeners.SubCategoryActionListener;
import app.listeners.SubCategoryOpenListener;
import app.listeners.SubCategoryScrollListener;

import network.Result;
import network.ResultCallback;
import api.DataRepository;
import rest.model.Post;
import app.bookmarks.Bookmark;
import model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubCategoryListActivity extends BaseDrawerActivity implements MaxAdListener, MaxAdViewAdListener {

    public SubCategoryListActivity self;
    /**
     * Application context, given to the category adapter; the post adapter gets the activity
     * itself.
     */
    public Context context;

    public BookmarkDatabase store;


    /**
     * Becomes 0 when the intent lacks category_id.
     */
    public int categoryId;
    public String categoryName;

    /**
     * Full list from the intent; filteredCategories is the subset actually shown.
     */
    public ArrayList<Category> categories;

    public ArrayList<Category> filteredCategories;


    public RecyclerView categoryRecycler;

    public ArrayList posts;
    /**
     * Holds Bookmark objects read from the store, despite the name.
     */
    public ArrayList savedIds;


    public RecyclerView postRecycler;

    public HomeRecentPostAdapter postAdapter = null;

    public GridLayoutManager gridLayoutManager;


    public CategoryAdapter categoryAdapter = null;


    /**
     * True when no page request is in flight; every outcome of loadPosts sets it back to true.
     */
    public boolean notLoading = true;

    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;


    /**
     * Page number sent with categoryId; the first request uses 1.
     */
    public int page=1;

    public RelativeLayout loadingLayout;

    public MaxInterstitialAd interstitialAd;
    public int retryCount;

    public MaxAdView bannerAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = SubCategoryListActivity.this;
        context = getApplicationContext();

        Intent intent=getIntent();

        if(intent != null){
            categoryId = intent.getIntExtra("category_id",0);
            categoryName = intent.getStringExtra("category_name");
            // getParcelableArrayListExtra returns null when the extra is absent.
            categories = intent.getParcelableArrayListExtra("category_list");
        }

        filteredCategories = new ArrayList<Category>();

        posts = new ArrayList();
        savedIds = new ArrayList();

        setContentView(R.layout.activity_category_list);

        categoryRecycler = (RecyclerView) findViewById(R.id.rvCategories);
        // Orientation 1 is vertical, not reversed.
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, 1, false));

        // Built over the still-empty filtered list, which is filled further down.
        categoryAdapter = new CategoryAdapter(context, filteredCategories);

        categoryRecycler.setAdapter(categoryAdapter);


        loadingLayout = findViewById(R.id.rv_itemload);


        postRecycler = (RecyclerView) findViewById(R.id.rvPosts);

        // Span count 1 gives a single column of posts.
        gridLayoutManager = new GridLayoutManager(self, 1);

        postRecycler.setLayoutManager(gridLayoutManager);

        postAdapter = new HomeRecentPostAdapter(self, posts);

        postRecycler.setAdapter(postAdapter);

        loadingLayout = findViewById(R.id.rv_itemload);

        setupToolbar(true);

        // fromHtml turns an entity-encoded name such as A &amp; B into A & B for the title.
        setToolbarTitle(Html.fromHtml(categoryName).toString());

        configureActionBar();

        findLoadingViews();

        showLoadingView();


        // Keeps only the categories whose parent equals this categoryId. With none, the category
        // list is empty.
        for(int i=0;i<categories.size();i++){
            // Only direct children match: with categoryId 5, a category whose parent is 5 is kept
            // and its own children are not.
            if(categories.get(i).parent.intValue() == categoryId){
                filteredCategories.add(categories.get(i));
            }
        }

        // Needed because the adapter was created while the list was still empty.
        categoryAdapter.notifyDataSetChanged();

        loadPosts();

        categoryAdapter.listener = new SubCategoryOpenListener(this);


        postAdapter.listener = new SubCategoryActionListener(this);

        postRecycler.addOnScrollListener(new SubCategoryScrollListener(this));

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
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

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped until a page has loaded, so the first sync follows the first response.
        if(posts.size() != 0){
            syncPostStates();
        }

    }

    // Marks every loaded post that is also bookmarked as sticky
    public void syncPostStates(){
        if(store == null){
            store = new BookmarkDatabase(self);
        }

        savedIds.clear();
        savedIds.addAll(store.getBookmarks());

        for (int i = 0; i < posts.size(); i++) {
            boolean sticked = false;
            // Each post is checked against every bookmark, comparing the post id as a double with
            // postId.
            for (int j = 0; j < savedIds.size(); j++) {
                double elementId = ((Post) posts.get(i)).id.doubleValue();
                if (elementId == ((Bookmark) savedIds.get(j)).postId) {
                    ((Post) posts.get(i)).sticky = true;
                    sticked = true;
                    break;
                }
            }
            if (!sticked) {
                ((Post) posts.get(i)).sticky = false;
            }
        }

        // Redraws and hides the loading views even when there are no posts; the no-data view only
        // comes from loadPosts' failure path.
        postAdapter.notifyDataSetChanged();

        hideLoadingViews();

    }

    public void loadPosts(){
        // The current page is requested and the callback appends to posts, so earlier pages stay
        // on screen.
        DataRepository.getInstance().getCategoryPosts(categoryId, page).enqueue(new ResultCallback<List<Post>>() {
            @Override
            public void onResponse(Result<List<Post>> tResult) {
                if(tResult.isSuccessful()){
                    posts.addAll(tResult.body);
                    // Syncing before the footer is hidden means new posts already carry their
                    // sticky flag when drawn.
                    syncPostStates();
                    loadingLayout.setVisibility(View.GONE);
                    notLoading = true;
                }else{
                    // A non-successful response hides the footer and clears the in-flight flag
                    // without adding posts or showing the no-data view.
                    loadingLayout.setVisibility(View.GONE);
                    notLoading = true;
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure ends loading as an error page does; with nothing loaded
                // the no-data view shows.
                throwable.printStackTrace();
                loadingLayout.setVisibility(View.GONE);
                notLoading = true;
                if (posts.isEmpty()) showNoDataView();
            }
        });
    }

    private void createInterstitialAd()
    {
        // The unit id comes from a string resource, and this activity receives the interstitial's
        // events.
        interstitialAd = new MaxInterstitialAd( getString( R.string.interstitial_full_screen ), this );
        interstitialAd.setListener(SubCategoryListActivity.this);

        // Load the first ad
        interstitialAd.loadAd();
    }

    private void createBannerAd()
    {
        bannerAd = new MaxAdView( getString( R.string.banner_home_footer ), this );
        bannerAd.setListener(SubCategoryListActivity.this);

        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // Full width, banner_height tall, pinned to the bottom of the content frame over the
        // lists.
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

        // Seconds are 2 to the power of min(6, retryCount): the first failure waits 2000 ms, the
        // fourth 16000 ms, the sixth and beyond 64000 ms.
        long delayMillis = TimeUnit.SECONDS.toMillis( ( long ) Math.pow( 2, Math.min( 6, retryCount ) ) );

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
        // A failed display reloads at once, without backoff.
        interstitialAd.loadAd();
    }

    @Override
    public void onAdDisplayed(final MaxAd maxAd) {}

    @Override
    public void onAdHidden(final MaxAd maxAd)
    {
        // Loads the next interstitial as soon as the shown one is closed.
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
