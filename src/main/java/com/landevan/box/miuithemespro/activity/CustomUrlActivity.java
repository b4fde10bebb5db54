/*
 * Shows one web page in a WebView, with pull-to-refresh. The page title, the address and a flag
 * saying whether the screen was opened from a push all come from the launching intent. onCreate
 * configures the view through WebViewHelper, attaches its chrome client, page client and download
 * listener, then loads the address. When the page asks for a file, the answer arrives in
 * onActivityResult, which turns it into URIs for the helper's pending filePathCallback and clears
 * it. Permission results reload the page, and back or home leave through exitToMainIfFromPush.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landevan.box.miuithemespro.R;
import com.safedk.android.utils.Logger;

import java.io.File;

import app.listeners.BaseDrawerActivity;
import app.listeners.CustomUrlLoadListener;
import app.listeners.CustomUrlRefreshListener;

import app.prefs.PrefsHelper;

import app.ui.Constants;
import app.ui.NetworkUtils;

import web.CustomWebViewClient;
import web.FileChooserChromeClient;
import web.WebDownloadListener;
import web.WebViewHelper;

public class CustomUrlActivity
  extends BaseDrawerActivity
{
  public CustomUrlActivity activity;
  public Context context;
  /**
   * Set from the "from_push" extra; it decides where back and home lead.
   */
  public boolean fromPush = false;
  public SwipeRefreshLayout swipeRefresh;
  public String title;
  public String url;
  public WebViewHelper webViewHelper;
  
  /**
   * From a push, the main screen is started in a fresh task that replaces the existing one;
   * otherwise the screen just closes.
   */
  public final void exitToMainIfFromPush()
  {
    if (fromPush)
    {
      Intent localIntent = new Intent(this, MainActivity.class);
      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
      localIntent.setFlags(268468224);
      safedkStartActivity(this, localIntent);
      finish();
      return;
    }
    finish();
  }
  
  @Override
  public final void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // -1 is RESULT_OK and 0 is RESULT_CANCELED. Any other result code, and any other request code,
    // leaves the callback untouched.
    if (paramInt2 == -1) {
      // 554: file chooser request started by the web view
      if (paramInt1 == 554)
      {
        String filePath;
        // Without returned data, the path stored in Constants.capturedFilePath is used.
        if ((paramIntent == null) || (paramIntent.getData() == null))
        {
          filePath = Constants.capturedFilePath;
        }
        else
        {
          Uri localUri = paramIntent.getData();
          filePath = null;
          try
          {
            // The "_data" column gives a file-system path for the chosen content URI; no row or a
            // query error leaves filePath null.
            Cursor localCursor = getContentResolver().query(localUri, new String[] { "_data" }, null, null, null);
            if ((localCursor != null) && (localCursor.moveToFirst()))
            {
              filePath = localCursor.getString(localCursor.getColumnIndex("_data"));
              localCursor.close();
            }
            else
            {
              filePath = null;
              if (localCursor != null) {
                localCursor.close();
              }
            }
          }
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
        // With no helper there is no callback to answer, so only a failure toast appears.
        WebViewHelper localWebViewHelper = webViewHelper;
        if (localWebViewHelper != null)
        {
          Uri[] arrayOfUri;
          if (filePath != null) {
            arrayOfUri = new Uri[] { Uri.fromFile(new File(filePath)) };
          } else {
            arrayOfUri = null;
          }
          // When no file path was found, the raw data string is passed to the web page instead,
          // if there is a result intent to read it from.
          if (arrayOfUri == null && paramIntent != null)
          {
            String dataString = paramIntent.getDataString();
            if (dataString != null) {
              arrayOfUri = new Uri[] { Uri.parse(dataString) };
            }
          }
          ValueCallback localValueCallback = localWebViewHelper.filePathCallback;
          if (localValueCallback != null)
          {
            localValueCallback.onReceiveValue(arrayOfUri);
            // Clearing the callback keeps a later result from answering the same request twice.
            localWebViewHelper.filePathCallback = null;
          }
        }
        else
        {
          NetworkUtils.showToast(context, getString(R.string.failed));
        }
      }
    } else if (paramInt2 == 0) {
      WebViewHelper localWebViewHelper = webViewHelper;
      if (localWebViewHelper != null)
      {
        ValueCallback localValueCallback = localWebViewHelper.filePathCallback;
        if (localValueCallback != null) {
          // A cancelled chooser still answers with null, which ends the page's pending file
          // request.
          localValueCallback.onReceiveValue(null);
        }
        localWebViewHelper.filePathCallback = null;
      }
    }
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    activity = this;
    context = getApplicationContext();
    Intent localIntent = getIntent();
    if (localIntent != null)
    {
      // Without an intent, title and url stay null and fromPush stays false.
      title = localIntent.getStringExtra("title");
      url = localIntent.getStringExtra("url");
      fromPush = localIntent.getBooleanExtra("from_push", false);
    }
    setContentView(R.layout.activity_custom_url);
    swipeRefresh = ((SwipeRefreshLayout)findViewById(R.id.swipe_refresh));
    WebView localWebView = (WebView)findViewById(R.id.web_view);
    WebViewHelper localWebViewHelper = new WebViewHelper(localWebView, activity);
    webViewHelper = localWebViewHelper;
    localWebView.getSettings().setJavaScriptEnabled(true);
    localWebViewHelper.webView.getSettings().setLoadWithOverviewMode(true);
    // Of the two cache-mode calls, the later -1 (LOAD_DEFAULT) is the one in effect, unless the
    // offline check below sets 1 (LOAD_CACHE_ELSE_NETWORK).
    localWebViewHelper.webView.getSettings().setCacheMode(2);
    localWebViewHelper.webView.getSettings().setAllowFileAccess(true);
    localWebViewHelper.webView.getSettings().setCacheMode(-1);
    localWebViewHelper.webView.getSettings().setLoadWithOverviewMode(true);
    localWebViewHelper.webView.getSettings().setDomStorageEnabled(true);
    localWebViewHelper.webView.getSettings().setDefaultTextEncodingName("utf-8");
    localWebViewHelper.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
    // offline: prefer cached content
    if (!localWebViewHelper.isNetworkAvailable(localWebViewHelper.context)) {
      localWebViewHelper.webView.getSettings().setCacheMode(1);
    }
    // The stored text-size preference is matched against three string resources; a value matching
    // none leaves the WebView's default size.
    if (PrefsHelper.getInstance(localWebViewHelper.context).getTextSize().equals(localWebViewHelper.context.getResources().getString(R.string.small_text))) {
      localWebViewHelper.webView.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
    } else if (PrefsHelper.getInstance(localWebViewHelper.context).getTextSize().equals(localWebViewHelper.context.getResources().getString(R.string.default_text))) {
      localWebViewHelper.webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
    } else if (PrefsHelper.getInstance(localWebViewHelper.context).getTextSize().equals(localWebViewHelper.context.getResources().getString(R.string.large_text))) {
      localWebViewHelper.webView.getSettings().setTextSize(WebSettings.TextSize.LARGER);
    }
    WebViewHelper helper = webViewHelper;
    // One load listener is shared by the helper, the chrome client and the page client.
    CustomUrlLoadListener loadListener = new CustomUrlLoadListener(this);
    helper.loadListener = loadListener;
    helper.webView.setWebChromeClient(new FileChooserChromeClient(helper, loadListener));
    helper.webView.setWebViewClient(new CustomWebViewClient(helper, loadListener));
    helper.webView.setDownloadListener(new WebDownloadListener(helper));
    findLoadingViews();
    setupToolbar(true);
    setToolbarTitle(title);
    configureActionBar();
    // The page is loaded only after all clients and listeners are attached.
    webViewHelper.loadUrl(url);
    swipeRefresh.setOnRefreshListener(new CustomUrlRefreshListener(this));
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    if (paramMenuItem.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(paramMenuItem);
    }
    exitToMainIfFromPush();
    return true;
  }
  
  @Override
  public final void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    boolean allGranted = true;
    // An empty or null result array keeps allGranted true.
    if ((paramArrayOfInt != null) && (paramArrayOfInt.length > 0)) {
      for (int result : paramArrayOfInt) {
        if (result != 0)
        {
          allGranted = false;
          break;
        }
      }
    }
    if (allGranted)
    {
      // A reload needs at least one result, all of them granted. An empty array reaches the toast,
      // and a denial does nothing.
      if ((paramArrayOfInt.length > 0) && (paramArrayOfInt[0] == 0))
      {
        webViewHelper.webView.reload();
        return;
      }
      NetworkUtils.showToast(activity, getString(R.string.permission_not_granted));
    }
  }
  
  /**
   * Logs a fixed message, then starts the activity unless the intent is null.
   */
  public static void safedkStartActivity(Context context, Intent intent)
  {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    context.startActivity(intent);
  }
  
  @Override
  public final void onBackPressed()
  {
    // Back always leaves through the same path as the home arrow, without calling the superclass.
    exitToMainIfFromPush();
  }
}
