/*
 * Routes a click in a bookmark row by the id of the tapped view, after looking up the row's
 * Bookmark by its position in the activity's bookmarks list. Only deletion is deferred: the row's
 * position is stored on the activity before the confirmation dialog opens, so the later answer
 * knows which bookmark to remove.
 */
package app.listeners;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.BookmarkListActivity;

import app.bookmarks.Bookmark;
import app.ui.CustomDialogFragment;
import listener.ItemClickListener;
import navigation.Navigator;

/**
 * Handles taps inside a bookmark row: the row opens the post, share sends its link, and the book
 * button asks before the bookmark is deleted (the answer reaches BookmarkListActivity.onResult
 * with the "delete_each_book" tag).
 */
public final class BookmarkItemListener implements ItemClickListener {
    public final BookmarkListActivity activity;

    public BookmarkItemListener(BookmarkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // position must still index activity.bookmarks; the lookup happens before the id check, so
        // a tap on any view needs a valid position.
        Bookmark bookmark = activity.bookmarks.get(position);
        int id = view.getId();

        if (id == R.id.lyt_container) {
            Navigator.getInstance().openPostDetails(activity.activity, bookmark.postId);
        } else if (id == R.id.btn_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // Html.fromHtml strips markup and entities from the stored link, then the share_text
            // string and this app's store page address are appended.
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(bookmark.url) + activity.getString(R.string.share_text)
                    + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            intent.setType("text/plain");
            activity.startActivity(Intent.createChooser(intent, activity.getResources().getText(R.string.send_to)));
        } else if (id == R.id.btn_book) {
            // Stored before the dialog opens, because the dialog is given only its strings and
            // tag, never the position.
            activity.selectedIndex = position;
            CustomDialogFragment.newInstance(activity.getString(R.string.site_menu_book), activity.getString(R.string.delete_fav_item),
                    activity.getString(R.string.yes), activity.getString(R.string.no), "delete_each_book")
                    .show(activity.getSupportFragmentManager(), "dialog_fragment");
        }
    }
}
