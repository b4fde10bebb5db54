/*
 * Loads the next page of posts on the sub-category screen; SubCategoryScrollListener posts it with
 * a delay once the list has been scrolled to its end.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.SubCategoryListActivity;

public final class DelayedPageLoadTask implements Runnable {
    public final SubCategoryListActivity activity;

    public DelayedPageLoadTask(SubCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The page number goes up before loadPosts, so loadPosts requests the next page rather
        // than the current one.
        activity.page = activity.page + 1;
        activity.loadPosts();
    }
}
