/*
 * Holds the shared state and link routing for one screen's web view. CustomWebViewClient sends
 * every followed link to loadUrl, FileChooserChromeClient stores its pending callback here, and
 * WebDownloadListener uses activity and context for permissions and the download service. The
 * fields are public, so all of these classes see the same objects.
 */
package web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.ui.NetworkUtils;
import callbacks.LoadListener;

/**
 * Holds a screen's web view and decides where a link is opened. filePathCallback is the page's
 * pending file chooser request, answered by the activity's onActivityResult.
 */
public final class WebViewHelper {
    public WebView webView;
    public Activity activity;
    public Context context;
    public ValueCallback<Uri[]> filePathCallback;
    public LoadListener loadListener;

    public WebViewHelper(WebView webView, Activity activity) {
        this.webView = webView;
        this.activity = activity;
        // context always refers to the activity passed in.
        this.context = activity;
    }

    public boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Phone, message, mail and map links and links marked "?target=blank" (with the mark removed)
     * open in another app; office and pdf files open through the online document viewer; anything
     * else loads in the web view.
     */
    public void loadUrl(String url) {
        // Checks run in order, so a mailto link carrying ?target=blank opens as mail with the mark
        // kept, and geo: matches anywhere in the url.
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:")
                || url.startsWith("mmsto:") || url.startsWith("mailto:") || url.contains("geo:")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } else if (url.contains("?target=blank")) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.replace("?target=blank", ""))));
        } else if (url.endsWith(".doc") || url.endsWith(".docx") || url.endsWith(".xls") || url.endsWith(".xlsx")
                || url.endsWith(".pptx") || url.endsWith(".pdf")) {
            webView.loadUrl("https://docs.google.com/viewerng/viewer?url=" + url);
            // Nothing here turns zoom controls back off for later pages.
            webView.getSettings().setBuiltInZoomControls(true);
        } else {
            webView.loadUrl(url);
        }
    }
}
