/*
 * Forwards WebView page events to a LoadListener and routes every followed link back through
 * WebViewHelper.loadUrl, so the helper alone decides whether a link stays in the view or opens
 * elsewhere.
 */
package web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callbacks.LoadListener;

/**
 * Reports a page's start, end and failure to the listener and sends every followed link through
 * WebViewHelper.loadUrl.
 */
public final class CustomWebViewClient extends WebViewClient {
    public final WebViewHelper helper;
    public final LoadListener listener;

    public CustomWebViewClient(WebViewHelper helper, LoadListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        helper.loadUrl(url);
        // Returning true stops the WebView from loading the url itself, because the helper has
        // already handled it.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        listener.onStart();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        listener.onPageFinished();
    }

    /**
     * Called for a failure of the page itself, not of the images or scripts it loads.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        listener.onError();
    }
}
