/*
 * Shows a single post. onCreate reads post_id from the launching intent, sets up a WebView through
 * WebViewHelper, queues the post request with PostDetailsLoadCallback, and checks the bookmark
 * store to choose the bookmark icon. The listener field, a Page, is null until it is set outside
 * this class, and the download, read-aloud and set-wallpaper menu actions do nothing while it is
 * null. Reading aloud runs through TtsHelper, and onStop and onDestroy both shut it down. After
 * SDK initialization an interstitial and a footer banner are created, with this activity as the
 * listener for both.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.landevan.box.miuithemespro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.db.BookmarkDatabase;

import app.bookmarks.Bookmark;
import androidx.core.content.ContextCompat;
import api.DataRepository;
import app.listeners.BaseDrawerActivity;
import app.listeners.BookmarkClickListener;
import app.listeners.PostDetailsLoadCallback;
import app.listeners.PostDetailsLoadListener;
import app.listeners.WallpaperPreviewClickListener;
import navigation.Navigator;
import app.prefs.PrefsHelper;
import app.ui.MediaScanListener;
import app.ui.PermissionUtils;
import app.ui.TtsHelper;
import app.ui.TtsInitListener;
import web.WebDownloadListener;
import web.FileChooserChromeClient;
import web.WebViewHelper;
import web.CustomWebViewClient;
import rest.model.Page;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PostDetailsActivity extends BaseDrawerActivity implements MaxAdListener, MaxAdViewAdListener {

    public Context appContext;
    /**
     * Gates the menu actions in onOptionsItemSelected and is set back to null in onDestroy.
     */
    public Page listener = null;
    public MaxInterstitialAd interstitialAd;
    public MaxAdView bannerAd;
    public FloatingActionButton shareButton;
    public ImageView postImage;
    /**
     * Bitmap that the download action writes to storage; it is never assigned in this class.
     */
    public Bitmap thumbnail;
    public LinearLayout secondaryLayout;
    /**
     * Set in onCreateOptionsMenu so the read action can switch its title.
     */
    public MenuItem readMenuItem;
    public PostDetailsActivity activity;
    public WebViewHelper webHelper;
    public TextView titleText;
    /**
     * Stays 0 when the launching intent has no post_id extra.
     */
    public int postId;
    /**
     * True when a stored bookmark has this postId; it decides which icon updateBookmarkIcon shows.
     */
    public boolean isSaved;
    /**
     * Text handed to text-to-speech when reading starts.
     */
    public String content;
    /**
     * True while read-aloud is active; it decides which title the read menu item shows.
     */
    public boolean reading = false;
    /**
     * Passed to WallCropNSetActivity by the set-image action.
     */
    public String imageUrl = null;
    public BookmarkDatabase savedDb;
    public ArrayList savedPosts;
    public TtsHelper speechReader;
    /**
     * Consecutive interstitial load failures, reset in onAdLoaded.
     */
    public int adRetryCount;
    
    /**
     * Shows the bookmark state on the floating button: ic_book when saved, ic_un_book otherwise.
     * It should be called after each change to isSaved.
     */
    public final void updateBookmarkIcon() {
        if (this.isSaved) {
            this.shareButton.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_book));
        } else {
            this.shareButton.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.ic_un_book));        
        }
    }
    
    @Override
    public final void onAdLoaded(MaxAd maxAd) {
        // Fires for the banner as well as the interstitial, since both share this listener, and
        // either one resets the backoff.
        adRetryCount = 0;
    }
    
    @Override
    public final void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdDisplayed(final MaxAd ad) {}
    
    @Override
    public final void onAdClicked(final MaxAd ad) {}
    
    @Override
    public final void onAdHidden(final MaxAd ad) {
        interstitialAd.loadAd();
    }

    @Override
    public final void onAdLoadFailed(final String adUnitId, final MaxError error) {
        // The banner shares this listener; its failures are not the interstitial's to retry.
        if (adUnitId.equals(getString(R.string.banner_home_footer))) return;
        adRetryCount++;
        
        // Retry with exponential backoff, capped at 64 seconds
        long delayMillis = TimeUnit.SECONDS.toMillis( (long) Math.pow( 2, Math.min( 6, adRetryCount)));
        // Counts 1, 2 and 3 give delays of 2, 4 and 8 seconds; from 6 on every delay is 64
        // seconds.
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
    
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        
        activity = this;
        appContext = getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            postId = intent.getIntExtra("post_id", 0);
        }
        savedPosts = new ArrayList();
        new ArrayList();
        setContentView(R.layout.activity_post_details);
        postImage = findViewById(R.id.post_img);
        shareButton = findViewById(R.id.share_post);
        titleText = findViewById(R.id.title_text);
        RelativeLayout relativeLayout = findViewById(R.id.lyt_container);
        secondaryLayout = findViewById(R.id.lyt_secondary);
        WebView webView = findViewById(R.id.web_view);
        webHelper = new WebViewHelper(webView, activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webHelper.webView.getSettings().setLoadWithOverviewMode(true);
        webHelper.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webHelper.webView.getSettings().setAllowFileAccess(true);
        // The cache mode is set twice, and LOAD_DEFAULT, set last, is the one in effect unless the
        // offline check below replaces it.
        webHelper.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webHelper.webView.getSettings().setLoadWithOverviewMode(true);
        webHelper.webView.getSettings().setDomStorageEnabled(true);
        webHelper.webView.getSettings().setDefaultTextEncodingName("utf-8");
        webHelper.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        ConnectivityManager connectivityManager = (ConnectivityManager) webHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so connected is true
        // only for a non-null network that reports itself connected.
        boolean connected = connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
        // Offline: serve the page from the cache
        if (!connected) {
            webHelper.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // The stored text size is compared with three resource strings. If none match, the WebView
        // keeps its own default size.
        if (PrefsHelper.getInstance(webHelper.context).getTextSize().equals(webHelper.context.getResources().getString(R.string.small_text))) {
            webHelper.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        } else if (PrefsHelper.getInstance(webHelper.context).getTextSize().equals(webHelper.context.getResources().getString(R.string.default_text))) {
            webHelper.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        } else if (PrefsHelper.getInstance(webHelper.context).getTextSize().equals(webHelper.context.getResources().getString(R.string.large_text))) {
            webHelper.webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
        }
        // One listener instance is shared by the chrome client and the view client.
        PostDetailsLoadListener postDetailsLoadListener = new PostDetailsLoadListener(this);
        webHelper.webView.setWebChromeClient(new FileChooserChromeClient(webHelper, postDetailsLoadListener));
        webHelper.webView.setWebViewClient(new CustomWebViewClient(webHelper, postDetailsLoadListener));
        webHelper.webView.setDownloadListener(new WebDownloadListener(webHelper));
        // Must run before showLoadingView below.
        findLoadingViews();
        setupToolbar(false);
        configureActionBar();
        showLoadingView();
        speechReader = new TtsHelper(activity);
        // Queues the post request; the loaded content arrives through PostDetailsLoadCallback.
        DataRepository.getInstance().getPost(postId).enqueue(new PostDetailsLoadCallback(this));
        if (savedDb == null) {
            // Opened with the application context and closed unconditionally in onDestroy, which
            // relies on this assignment.
            savedDb = new BookmarkDatabase(appContext);
        }
        savedPosts.clear();
        savedPosts.addAll(savedDb.getBookmarks());
        // Stops at the first matching bookmark. With no match, isSaved keeps its default of false.
        for (int i = 0; i < savedPosts.size(); i++) {
            if (postId == ((Bookmark) savedPosts.get(i)).postId) {
                isSaved = true;
                break;
            }
        }
        updateBookmarkIcon();
        // Despite its name, shareButton is the bookmark toggle.
        shareButton.setOnClickListener(new BookmarkClickListener(this));
        postImage.setOnClickListener(new WallpaperPreviewClickListener(this));
        
        AppLovinSdk.getInstance( this ).setMediationProvider( "max" );
        AppLovinSdk.initializeSdk( this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public final void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                interstitialAd = new MaxInterstitialAd(getString(R.string.interstitial_full_screen), PostDetailsActivity.this);
                interstitialAd.setListener(PostDetailsActivity.this);
                interstitialAd.loadAd();
                
                // The banner is created here with no existing-banner check, since this callback is
                // registered only from onCreate.
                bannerAd = new MaxAdView(getString(R.string.banner_home_footer), PostDetailsActivity.this);
                bannerAd.setListener(PostDetailsActivity.this);
                int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
                bannerAd.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
                ((ViewGroup) findViewById(android.R.id.content)).addView(bannerAd);
                bannerAd.loadAd();
            }
        } );
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_details, menu);
        readMenuItem = menu.findItem(R.id.menus_read_article);
        return true;
    }

    /**
     * speechReader and savedDb are both assigned in onCreate, so they are called here without null
     * checks.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        speechReader.shutdownTts();
        listener = null;
        // The ads and the bookmark store are released with the screen.
        if (interstitialAd != null) interstitialAd.destroy();
        if (bannerAd != null) bannerAd.destroy();
        savedDb.close();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.menus_download_image:
                if (listener != null) {
                    // Request code 112. If the storage permissions are not yet granted, nothing is
                    // saved on this tap.
                    if (PermissionUtils.hasPermissions(activity, PermissionUtils.storagePermissions, 112)) {
                        // The name is "Wallpaper-" plus a random number from 0 to 9999, such as
                        // Wallpaper-42.png. A repeated number reuses the path, and
                        // FileOutputStream overwrites the existing file.
                        String fileName = "Wallpaper-" + new Random().nextInt(10000);
                        // The MIUIThemes folder sits at the root of external storage and is
                        // created on first use.
                        File directory = new File(Environment.getExternalStorageDirectory().getPath(), "MIUIThemes");
                        if (!directory.exists()) {
                            directory.mkdirs();
                        }
                        String safeName = fileName.contains("/") ? fileName.replace("/", "\\") : fileName;
                        String path = directory.getAbsolutePath() + "/" + safeName + ".png";
                        try {
                            FileOutputStream stream = new FileOutputStream(path);
                            try {
                                // PNG is lossless, so Bitmap.compress ignores the quality value of
                                // 100.
                                thumbnail.compress(Bitmap.CompressFormat.PNG, 100, stream);
                                stream.flush();
                            } finally {
                                // The stream is closed even if compress throws; that exception
                                // then reaches the catch and shows the failure toast.
                                stream.close();
                            }
                            Toast.makeText(activity, appContext.getString(R.string.wallpaper_download), Toast.LENGTH_SHORT).show();
                            // The media scan registers the new file so other apps, such as a
                            // gallery, can list it.
                            MediaScannerConnection.scanFile(activity, new String[]{path}, null, new MediaScanListener());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(activity, appContext.getString(R.string.wallpaper_download_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // After break, control falls through to super.onOptionsItemSelected.
                break;

            case R.id.menus_read_article:
                if (listener != null) {
                    // Acts as a toggle: a tap while reading stops the speech, otherwise a new
                    // reading session starts.
                    if (reading) {
                        speechReader.shutdownTts();
                        reading = false;
                    } else {
                        TtsHelper reader = speechReader;
                        String text = content;
                        // Any earlier session is shut down first. A new TextToSpeech is built only
                        // when reader.tts is null, and TtsInitListener receives the text to speak.
                        reader.shutdownTts();
                        if (reader.tts == null) {
                            reader.tts = new TextToSpeech(reader.activity.getApplicationContext(), new TtsInitListener(reader, text));
                        }
                        reading = true;
                    }
                    // The title always shows the action the next tap will perform.
                    if (reading) {
                        readMenuItem.setTitle(R.string.site_menu_stop_reading);
                    } else {
                        readMenuItem.setTitle(R.string.read_post);
                    }
                }
                // Returning true marks the item as handled, so the superclass never sees it.
                return true;

            case R.id.menus_set_image:
                if (listener != null) {
                    // Opens WallCropNSetActivity with imageUrl and false.
                    Navigator.getInstance().openActivityWithUrl(activity, WallCropNSetActivity.class, imageUrl, false);
                }
                break;

            case android.R.id.home:
                // The toolbar's home button closes this screen.
                finish();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // onStop has already shut the speech down, so this only resets the flag and the title.
        // readMenuItem is set whenever reading is true, because reading starts only from that menu
        // item.
        if (reading) {
            reading = false;
            readMenuItem.setTitle(R.string.read_post);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Speech stops whenever the screen is no longer visible.
        speechReader.shutdownTts();
    }
}
