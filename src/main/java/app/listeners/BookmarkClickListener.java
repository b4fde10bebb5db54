/*
 * Toggles the bookmark of the post shown on the details screen, using the post data and bookmark
 * flag the details activity holds. A click adds the post's id, image, title, link, first category
 * name and formatted date to the bookmark store, or deletes it by id. It then flips the flag and
 * refreshes the icon.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.PostDetailsActivity;

import util.DateUtil;

public final class BookmarkClickListener implements View.OnClickListener {
    public final PostDetailsActivity activity;

    public BookmarkClickListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.listener holds the loaded post and stays null until the post request succeeds,
        // so a click made earlier does nothing.
        if (activity.listener != null) {
            if (activity.isSaved) {
                activity.savedDb.deleteBookmark(activity.listener.id);
                Toast.makeText(activity.activity, activity.getString(R.string.removed_from_book), Toast.LENGTH_SHORT).show();
            } else {
                int postId = activity.listener.id.intValue();
                String imageUrl = activity.imageUrl;
                String title = activity.listener.title.rendered;
                String url= activity.listener.link;
                // Takes the name of the first term in the first term group, so the post must have
                // at least one category attached.
                String category = activity.listener.embedded.terms.get(0).get(0).name;
                String date = DateUtil.formatDate(activity.listener.date);

                activity.savedDb.addBookmark(postId, imageUrl, title, url, category, date);
                Toast.makeText(activity.activity, activity.getString(R.string.added_to_bookmark), Toast.LENGTH_SHORT).show();
            }

            // The flag is flipped only after the store call, so the icon matches the stored state
            // as long as that call returns normally.
            activity.isSaved = !activity.isSaved;
            activity.updateBookmarkIcon();
        }
    }
}
