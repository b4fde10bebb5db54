/*
 * Receives downloads from the web view and, once the storage permission check passes, builds a
 * DownloadManager request with the page's mime type and user agent, a file name guessed from the
 * url and a completion notification. It then enqueues the request through the helper's context.
 */
package web;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

import app.ui.PermissionUtils;

/**
 * Hands a download started in the web view to the DownloadManager, into the public Downloads
 * folder. Without the storage permission it asks for it (request code 112) and downloads nothing;
 * the activity reloads the page once it is granted.
 */
public final class WebDownloadListener implements DownloadListener {
    public final WebViewHelper helper;

    public WebDownloadListener(WebViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A failed check leaves nothing pending here, so the download only happens if the link is
        // used again.
        if (PermissionUtils.hasPermissions(helper.activity, PermissionUtils.storagePermissions, 112)) {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setMimeType(mimetype);
            request.addRequestHeader("User-Agent", userAgent);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // guessFileName draws on Content-Disposition, the url and the mime type.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
            ((DownloadManager) helper.context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        }
    }
}
