package app.listeners;

import com.landevan.box.miuithemespro.activity.RecentListActivity;
import network.Result;
import network.ResultCallback;
import rest.model.Post;

import java.util.Collection;
import java.util.List;

/**
 * Receives one page of recent posts for the activity.
 */
public final class RecentListLoadCallback implements ResultCallback<List<Post>> {
    public final RecentListActivity activity;

    public RecentListLoadCallback(RecentListActivity recentListActivity) {
        this.activity = recentListActivity;
    }

    @Override
    public final void onFailure(Throwable th) {
        // On failure the error is only printed. loadingLayout stays visible and hasMore stays
        // false until a drag sets it again.
        th.printStackTrace();
    }

    @Override
    public final void onResponse(Result response) {
        // A successful page is appended, never replacing earlier pages. Both branches hide the
        // loading view (8 is View.GONE) and set hasMore.
        if (response.isSuccessful()) {
            RecentListActivity recentListActivity = this.activity;
            recentListActivity.posts.addAll((Collection) response.body);
            recentListActivity.syncPostStates();
            recentListActivity.loadingLayout.setVisibility(8);
            recentListActivity.hasMore = true;
        } else {
            RecentListActivity recentListActivity = this.activity;
            recentListActivity.loadingLayout.setVisibility(8);
            recentListActivity.hasMore = true;
        }
    }
}
