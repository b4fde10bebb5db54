/*
 * Serves the home screen's recent-post list in two ways: it receives each page of recent posts
 * from the network, and it handles taps on the list items. Responses are appended to
 * activity.recentPosts and the list is redrawn. Every outcome sets hasMore back to true so the
 * scroll listener can request again. Taps either open the post, share it, or toggle its bookmark,
 * and any tap may then show an interstitial ad.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.MainActivity;
import com.safedk.android.utils.Logger;

import java.util.Collection;

import listener.ItemClickListener;
import navigation.Navigator;
import network.Result;
import network.ResultCallback;
import rest.model.Post;

public final class MainItemActionListener implements ItemClickListener, ResultCallback {
    public final MainActivity activity;

    public MainItemActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        if (result.isSuccessful()) {
            // Posts are appended, so the list grows one page per response; MainRefreshListener
            // clears it before a fresh load.
            activity.recentPosts.addAll((Collection) result.body);

            activity.refreshRecent();
            activity.recentLayout.setVisibility(View.VISIBLE);
            activity.hideLoadingViews();
            activity.recentLoadingLayout.setVisibility(View.GONE);
            // hasMore is restored on success, on an unsuccessful result and on failure alike, so a
            // failed page does not stop later scroll loads.
            activity.hasMore = true;
        } else {
            activity.recentLoadingLayout.setVisibility(View.GONE);
            activity.hasMore = true;
        }
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
        activity.recentLoadingLayout.setVisibility(View.GONE);
        activity.hasMore = true;
        // The no-data view appears only when nothing has loaded yet, so posts from earlier pages
        // stay visible after a failed page.
        if (activity.recentPosts.isEmpty()) activity.showNoDataView();
    }

    @Override
    public void onItemClick(int position, View view) {
        // position indexes recentPosts, the same list the adapter draws.
        final Post post = (Post) activity.recentPosts.get(position);
        final int id = view.getId();

        String shareText;

        switch (id) {
            case R.id.card_view_top:
                Navigator.getInstance().openPostDetails(activity.activity, post.id);
                break;
            case R.id.btn_share:
                // The shared text is the post link turned into text, followed directly by the
                // share_text string, then a space and the app's store link built from the package
                // name.
                String title = Html.fromHtml(post.link) + activity.getResources().getString(R.string.share_text);
                String app = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

                shareText = title + " " + app;

                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                sharingIntent.setType("text/plain");

                safeStartActivity(activity, Intent.createChooser(sharingIntent, activity.getResources().getText(R.string.send_to)));
                break;
            case R.id.btn_book:
                // In this list the post's sticky field serves as the bookmarked flag, so the icon
                // the adapter draws follows the bookmark store.
                if (post.sticky) {
                    activity.bookmarkDb.deleteBookmark(post.id);

                    post.sticky = false;
                    activity.recentAdapter.notifyDataSetChanged();

                    Toast.makeText(activity.activity, activity.getString(R.string.removed_from_book), Toast.LENGTH_SHORT).show();
                } else {
                    int postId = post.id.intValue();
                    // The image URL is null when the post has no featured media or its media
                    // details are missing, and a bookmark is still saved in that case.
                    String imageUrl = post.embedded.featuredMedia.isEmpty() || post.embedded.featuredMedia.get(0).mediaDetails == null ? null : post.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl;
                    String postTitle = post.title.rendered;
                    String url = post.link;
                    // Requires at least one term in the first term group; a post without one would
                    // throw here.
                    String category = post.embedded.terms.get(0).get(0).name;
                    String date = post.getFormattedDate();

                    activity.bookmarkDb.addBookmark(postId, imageUrl, postTitle, url, category, date);
                    post.sticky = true;
                    activity.recentAdapter.notifyDataSetChanged();

                    Toast.makeText(activity.activity, activity.getString(R.string.added_to_bookmark), Toast.LENGTH_SHORT).show();
                }
                break;
        }

        // Runs after every tap, including taps on views that match no case above.
        if (activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
        }
    }

    /**
     * Logs a fixed line through Logger, then starts the activity unless the intent is null, in
     * which case it returns without doing anything.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
