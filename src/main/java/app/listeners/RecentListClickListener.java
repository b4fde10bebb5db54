/*
 * Handles taps inside one row of the recent-posts list: the bookmark button adds or removes the
 * post from activity.store, the share button opens a text share chooser, and the card opens the
 * post's details. The position picks the post from activity.posts, and the activity's store,
 * adapter and interstitial ad are all reached through the one activity field. The post's sticky
 * flag is its bookmarked state, flipped only after the store call succeeds.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import listener.ItemClickListener;
import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.RecentListActivity;
import com.safedk.android.utils.Logger;
import rest.model.MediaItem;
import rest.model.Post;
import rest.model.Term;
import navigation.Navigator;

import java.util.List;

public final class RecentListClickListener implements ItemClickListener {
    public final RecentListActivity activity;

    public RecentListClickListener(RecentListActivity recentListActivity) {
        this.activity = recentListActivity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // position indexes activity.posts directly, so adapter positions must line up with that
        // list.
        Post post = (Post) this.activity.posts.get(position);
        int id = view.getId();
        if (id == R.id.btn_book) {
            // A set sticky flag means the post is already in the store, so this branch removes it.
            if (post.sticky) {
                this.activity.store.deleteBookmark(post.id);
                post.sticky = false;
                // notifyDataSetChanged redraws every row, so this row's bookmark button shows the
                // flipped flag.
                this.activity.adapter.notifyDataSetChanged();
                Toast.makeText(this.activity.self, this.activity.getString(R.string.removed_from_book), Toast.LENGTH_SHORT).show();
            } else {
                final int postId = post.id.intValue();
                // Bookmarking reads the first featured media item and the first term of the first
                // term list. A post without a featured image is stored with no image; a post
                // without terms has no row, since binding the row reads the same term.
                String imageUrl = post.embedded.featuredMedia.isEmpty() || ((MediaItem) post.embedded.featuredMedia.get(0)).mediaDetails == null ? null : ((MediaItem) post.embedded.featuredMedia.get(0)).mediaDetails.sizes.full.sourceUrl;
                String title = post.title.rendered;
                String url = post.link;
                String category = ((Term) ((List) post.embedded.terms.get(0)).get(0)).name;
                String date = post.getFormattedDate();
                this.activity.store.addBookmark(postId, imageUrl, title, url, category, date);
                post.sticky = true;
                this.activity.adapter.notifyDataSetChanged();
                Toast.makeText(this.activity.self, this.activity.getString(R.string.added_to_bookmark), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.btn_share) {
            RecentListActivity recentListActivity = this.activity;
            String packageName = recentListActivity.getPackageName();
            Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            StringBuilder sb = new StringBuilder();
            // The shared text is the link after Html.fromHtml, then the share_text string, then a
            // space and a store address ending in the app's package name.
            sb.append(Html.fromHtml(post.link));
            sb.append(recentListActivity.getResources().getString(R.string.share_text));
            sb.append(" https://play.google.com/store/apps/details?id=" + packageName);
            intent.putExtra("android.intent.extra.TEXT", sb.toString());
            intent.setType("text/plain");
            // Wrapping the SEND intent in a chooser titled send_to lets the user pick the app to
            // share with.
            startActivitySafely(recentListActivity, Intent.createChooser(intent, recentListActivity.getResources().getText(R.string.send_to)));
        } else if (id == R.id.card_view_top) {
            Navigator.getInstance().openPostDetails(this.activity.self, post.id);
        }
        // This runs after every click, whichever view was tapped, so a ready interstitial can
        // follow a bookmark toggle, a share or opening a post.
        RecentListActivity listActivity = this.activity;
        if (listActivity.interstitialAd.isReady()) {
            listActivity.interstitialAd.showAd();
        }
    }

    /**
     * Writes a debug log line, then starts the intent from context unless it is null.
     */
    public static void startActivitySafely(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
