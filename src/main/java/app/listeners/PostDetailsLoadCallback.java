/*
 * Fills the post details screen from the single-post response. It stores the post on the activity,
 * shows the title, loads the featured image both into the header view and as a bitmap, and builds
 * plain text of the title and body. The rendered body, with a style block put in front, is then
 * either loaded into the web view as HTML, loaded through an online document viewer, or handed to
 * another app. A failure shows the no-data view.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landevan.box.miuithemespro.activity.PostDetailsActivity;
import com.safedk.android.utils.Logger;

import java.util.Objects;

import network.Result;
import network.ResultCallback;
import rest.model.Page;
import web.WebViewHelper;

public final class PostDetailsLoadCallback implements ResultCallback<Page> {
    public final PostDetailsActivity activity;

    public PostDetailsLoadCallback(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResponse(Result result) {
        if (result.isSuccessful()) {
            activity.secondaryLayout.setVisibility(View.VISIBLE);
            activity.shareButton.setVisibility(View.VISIBLE);
            // Other listeners read activity.listener later; BookmarkClickListener and
            // WallpaperPreviewClickListener both do nothing until it is set here.
            activity.listener = (Page) result.body;
            activity.titleText.setText(Html.fromHtml(activity.listener.title.rendered));

            // The whole chain is checked so that posts without featured media or without media
            // details leave imageUrl as it was instead of throwing.
            if (activity.listener.embedded.featuredMedia.size() > 0 &&
                    activity.listener.embedded.featuredMedia.get(0).mediaDetails != null &&
                        activity.listener.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl != null) {
                activity.imageUrl = activity.listener.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl;
            }

            if (activity.imageUrl != null) {
                Glide.with(activity.getApplicationContext())
                        .load(activity.imageUrl)
                        .into(activity.postImage);

                // This second request fetches the same URL as a bitmap, which PostBitmapCallback
                // stores as the activity's thumbnail.
                RequestBuilder<Bitmap> bitmapRequest = Glide.with(activity.appContext).asBitmap().load(activity.imageUrl);
                bitmapRequest.into(new PostBitmapCallback(activity));
            }

            String html = activity.listener.content.rendered;

            // content is plain text with markup removed, title and body joined by a period, for
            // example "Title.Body text".
            activity.content = new StringBuilder(Html.fromHtml(activity.listener.title.rendered))
                    .append(".")
                    .append(Html.fromHtml(activity.listener.content.rendered))
                    .toString();
            // The style block scales images and frames to the view width.
            html = "<style>body{width:100%;margin:0;}img {max-width:100%;height:auto;} iframe{width:100%;}</style>" + html;

            WebViewHelper webHelper = activity.webHelper;
            // Throws at once if the activity has no web helper set up.
            Objects.requireNonNull(webHelper);
            // A string starting with one of these schemes is treated as a link for another app and
            // handed to an ACTION_VIEW intent.
            if (!html.startsWith("tel:") && !html.startsWith("sms:") && !html.startsWith("smsto:") && !html.startsWith("mms:")
                    && !html.startsWith("mmsto:") && !html.startsWith("mailto:") && !html.startsWith("geo:")) {
                // The "?target=blank" suffix is removed and the remaining address is opened
                // outside the app.
                if (html.endsWith("?target=blank")) {
                    String url = html.replace("?target=blank", "");
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    safeStartActivity(webHelper.activity, intent);
                } else if (!html.endsWith(".doc") && !html.endsWith(".docx") && !html.endsWith(".xls") && !html.endsWith(".xlsx")
                        && !html.endsWith(".pptx") && !html.endsWith(".pdf")) {
                    // The base URL and history URL are both null, so the HTML is shown without an
                    // origin address.
                    webHelper.webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    // documents are shown through the online viewer
                    webHelper.webView.loadUrl("https://docs.google.com/viewerng/viewer?url=" + html);
                    // Zoom controls are turned on only for the document viewer path.
                    webHelper.webView.getSettings().setBuiltInZoomControls(true);
                }
            } else {
                // Any matching scheme prefix goes straight to the system, which picks an app for
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(html));
                safeStartActivity(webHelper.activity, intent);
            }
        }
    }

    /**
     * Logs a fixed line through Logger and starts the intent from the given activity; a null
     * intent is ignored.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the no-data view after logging the error.
     */
    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
        activity.showNoDataView();
    }
}
