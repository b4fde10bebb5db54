package app.listeners;

import android.view.View;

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
        // A failure ends loading as an error page does; with nothing loaded the no-data view shows.
        th.printStackTrace();
        this.activity.loadingLayout.setVisibility(View.GONE);
        this.activity.hasMore = true;
        if (this.activity.posts.isEmpty()) this.activity.showNoDataView();
    }

    @Override
    public final void onResponse(Result response) {
        // A successful page is appended, never replacing earlier pages. Both branches hide the
        // loading view and set hasMore.
        if (response.isSuccessful()) {
            RecentListActivity recentListActivity = this.activity;
            recentListActivity.posts.addAll((Collection) response.body);
            recentListActivity.syncPostStates();
            recentListActivity.loadingLayout.setVisibility(View.GONE);
            recentListActivity.hasMore = true;
        } else {
            RecentListActivity recentListActivity = this.activity;
            recentListActivity.loadingLayout.setVisibility(View.GONE);
            recentListActivity.hasMore = true;
        }
    }
}
