/*
 * Loads the next page of recent posts and hands the answer to RecentListLoadCallback.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.RecentListActivity;
import api.DataRepository;

public final class RecentListPageLoader implements Runnable {
    public final RecentListActivity activity;

    public RecentListPageLoader(RecentListActivity recentListActivity) {
        this.activity = recentListActivity;
    }

    @Override
    public final void run() {
        RecentListActivity recentListActivity = this.activity;
        // The counter is raised before the request, so a counter of 1 becomes 2 and page 2 is
        // asked for; a failed page is not retried under the same number.
        recentListActivity.page++;
        DataRepository.getInstance().getRecentPosts(recentListActivity.page).enqueue(new RecentListLoadCallback(recentListActivity));
    }
}
