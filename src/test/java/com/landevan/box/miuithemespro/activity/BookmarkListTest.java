/*
 * Robolectric tests of the bookmark list screen, run against a real BookmarkDatabase on the test
 * application. start stores two bookmarks before the activity is set up, so the screen's first
 * query finds them. The tests check row order and each row's open and share actions. They also
 * check that deleting one bookmark or all of them happens only after the confirm dialog's positive
 * button, and that an empty store leaves the no-data view shown and the delete-all item hidden.
 * Both tests share the store, activity and RecyclerView fields that start fills in.
 */
package com.landevan.box.miuithemespro.activity;

import static com.landevan.box.miuithemespro.activity.ListsTest.idle;
import static com.landevan.box.miuithemespro.activity.ListsTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.db.BookmarkDatabase;

/** The bookmark screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkListTest {
    /**
     * This is the same store the activity reads, so the tests can add rows here and check the
     * screen's deletions here.
     */
    BookmarkDatabase store;
    BookmarkListActivity list;
    RecyclerView rows;

    @Before
    public void start() {
        store = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        // These are added before setupActivity so the initial load already sees them; the tests
        // expect post 11, added second, as row 0.
        store.addBookmark(10, null, "First post", "https://site.test/p10", "Icons", "Mar 5, 2024");
        store.addBookmark(11, null, "Second post", "https://site.test/p11", "Icons", "Mar 5, 2024");
        list = Robolectric.setupActivity(BookmarkListActivity.class);
        // Zero extra time runs only the main-looper tasks already due, such as work the activity
        // posted during setup.
        idle(0);
        rows = list.findViewById(R.id.rvBookmark);
    }

    @Test
    public void bookmarksListedNewestFirstOpenAndShare() {
        assertEquals("Second post", HomeTest.text(rows, 0, R.id.title_text));
        assertEquals("First post", HomeTest.text(rows, 1, R.id.title_text));
        // Row 0 is post 11 ("Second post"), so the detail screen must receive 11 as post_id.
        assertEquals(11, open(list, rows, 0, R.id.lyt_container, PostDetailsActivity.class).getIntExtra("post_id", 0));
        // Row 1 is post 10, so the wrapped send intent's text must begin with that post's link
        // followed by the share_text string.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://site.test/p10" + list.getString(R.string.share_text)));
    }

    /** Answers the confirm dialog the screen shows. */
    void answer(int button) {
        // The dialog fragment is shown through a transaction, so the looper must run before it can
        // be found by its tag.
        idle(0);
        DialogFragment dialog = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // This runs whatever the button's handler posted, so the list and store reflect the answer
        // before the caller asserts.
        idle(0);
    }

    @Test
    public void deleteOneOrAllOnlyAfterYesThenNoDataView() {
        // Row 1 is post 10; the same view is clicked twice, which relies on the row staying bound
        // after the No answer.
        View book = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_book);
        book.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, store.getBookmarks().size());
        book.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, list.bookmarks.size());
        assertEquals(11, store.getBookmarks().get(0).postId);
        // The third bookmark goes straight into the store, so the delete-all No check counts posts
        // 11 and 12, and Yes must empty both.
        store.addBookmark(12, null, "Third post", "", "Icons", "");
        shadowOf(list).clickMenuItem(R.id.menus_delete_all);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, store.getBookmarks().size());
        shadowOf(list).clickMenuItem(R.id.menus_delete_all);
        answer(DialogInterface.BUTTON_POSITIVE);
        // The sum is zero only if both the store and the adapter are empty.
        assertEquals(0, store.getBookmarks().size() + rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.noDataView.getVisibility());
        assertEquals(false, list.deleteAllMenuItem.isVisible());
    }
}
