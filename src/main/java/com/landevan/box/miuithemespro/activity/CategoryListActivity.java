/*
 * Shows the category list fetched through DataRepository, alongside an AppLovin MAX interstitial
 * and a bottom banner. The ads are built only after the SDK finishes initializing, with this
 * activity as the listener for both. The interstitial is loaded again after it is hidden or fails
 * to show. Its load failures are retried with growing delays tracked in failedLoadCount, and both
 * ads are destroyed with the activity.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.DataRepository;

import model.Category;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.landevan.box.miuithemespro.R;

import app.feed.CategoryAdapter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.listeners.BaseDrawerActivity;
import app.listeners.CategoryItemClickListener;
import app.listeners.CategoryLoadCallback;

public class CategoryListActivity
  extends BaseDrawerActivity
  implements MaxAdListener, MaxAdViewAdListener
{
  public CategoryListActivity activity;
  public CategoryAdapter adapter = null;
  public MaxAdView bannerAd;
  public ArrayList<Category> categories;
  public ArrayList<Category> categoryItems;
  public Context context;
  /**
   * Counts consecutive interstitial load failures; it sets the retry delay and goes back to zero
   * on any load success.
   */
  public int failedLoadCount;
  public MaxInterstitialAd interstitialAd;
  public int maxAdRetries = 5;
  public RecyclerView recyclerView;
  
  @Override
  public final void onAdClicked(MaxAd paramMaxAd) {}
  
  @Override
  public final void onAdCollapsed(MaxAd paramMaxAd) {}
  
  @Override
  public final void onAdDisplayFailed(MaxAd paramMaxAd, MaxError paramMaxError)
  {
    // A new interstitial is requested so one is ready for the next showing.
    interstitialAd.loadAd();
  }
  
  @Override
  public final void onAdDisplayed(MaxAd paramMaxAd) {}
  
  @Override
  public final void onAdExpanded(MaxAd paramMaxAd) {}
  
  @Override
  public final void onAdHidden(MaxAd paramMaxAd)
  {
    // Dismissal starts the next load right away.
    interstitialAd.loadAd();
  }
  
  @Override
  public final void onAdLoadFailed(String paramString, MaxError paramMaxError)
  {
    // The banner shares this listener; its failures are not the interstitial's to retry.
    if (paramString.equals(getString(R.string.banner_home_footer))) return;
    // Worked delays: the first failure waits 2^1 = 2 s, the fourth 2^4 = 16 s, and the sixth and
    // later 2^6 = 64 s.
    int i = failedLoadCount + 1;
    failedLoadCount = i;
    // retry with exponential backoff, capped at 64 seconds
    new Handler().postDelayed(new Runnable()
    {
      @Override
      public final void run()
      {
        interstitialAd.loadAd();
      }
    }, TimeUnit.SECONDS.toMillis((long)Math.pow(2.0D, Math.min(6, i))));
  }
  
  @Override
  public final void onAdLoaded(MaxAd paramMaxAd)
  {
    // Runs for any ad reported to this listener, the banner included.
    failedLoadCount = 0;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    activity = this;
    context = getApplicationContext();
    categories = new ArrayList<>();
    categoryItems = new ArrayList<>();
    setContentView(R.layout.activity_category_list);
    recyclerView = ((RecyclerView)findViewById(R.id.rvCategories));
    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    adapter = new CategoryAdapter(context, categoryItems);
    recyclerView.setAdapter(adapter);
    setupToolbar(true);
    setToolbarTitle(getString(R.string.site_menu_category_list));
    configureActionBar();
    findLoadingViews();
    showLoadingView();
    // The loading view is shown before this asynchronous category request, whose callback receives
    // this activity.
    DataRepository.getInstance().getCategories(maxAdRetries).enqueue(new CategoryLoadCallback(this));
    adapter.listener = new CategoryItemClickListener(this);
    // The mediation provider is set before initializeSdk, as the SDK expects.
    AppLovinSdk.getInstance(this).setMediationProvider("max");
    AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener()
    {
      @Override
      public final void onSdkInitialized(AppLovinSdkConfiguration paramAnonymousAppLovinSdkConfiguration)
      {
        // Both ad fields stay null until this callback runs, which is why onDestroy checks them.
        interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_full_screen), activity);
        // This activity listens to both the interstitial and the banner. Only the interstitial's
        // load failures reach failedLoadCount and the retry path.
        interstitialAd.setListener(activity);
        interstitialAd.loadAd();
        bannerAd = new MaxAdView(getString(R.string.banner_home_footer), activity);
        bannerAd.setListener(activity);
        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height);
        // full width, pinned to the bottom of the content view
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, bannerHeight, 80);
        bannerAd.setLayoutParams(localLayoutParams);
        ((ViewGroup)findViewById(android.R.id.content)).addView(bannerAd);
        // The banner is attached to the window's content view before its first load.
        bannerAd.loadAd();
      }
    });
  }
  
  @Override
  public final void onDestroy()
  {
    super.onDestroy();
    // The ads are released with the screen.
    if (interstitialAd != null) {
      interstitialAd.destroy();
    }
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // Only the home arrow is handled here, and it closes the screen.
    if (paramMenuItem.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(paramMenuItem);
    }
    finish();
    return true;
  }
}
