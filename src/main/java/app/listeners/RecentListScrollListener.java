package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.landevan.box.miuithemespro.activity.RecentListActivity;

public final class RecentListScrollListener extends RecyclerView.OnScrollListener {
    public final RecentListActivity activity;

    public RecentListScrollListener(RecentListActivity recentListActivity) {
        this.activity = recentListActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecentListActivity recentListActivity = this.activity;
        recentListActivity.visibleItemCount = recentListActivity.layoutManager.getChildCount();
        RecentListActivity recentListActivity2 = this.activity;
        recentListActivity2.totalItemCount = recentListActivity2.layoutManager.getItemCount();
        RecentListActivity recentListActivity3 = this.activity;
        StaggeredGridLayoutManager layoutManager = recentListActivity3.layoutManager;
        // First visible position of every span
        int[] positions = layoutManager.findFirstVisibleItemPositions(null);
        // Only the first span's position is used.
        recentListActivity3.firstVisibleItem = positions[0];
        RecentListActivity recentListActivity5 = this.activity;
        // The next page triggers only when visible plus first equals total exactly, e.g. 6 visible
        // from position 14 of 20. Clearing hasMore first stops later scroll events from queuing
        // more loads.
        if (recentListActivity5.hasMore && recentListActivity5.visibleItemCount + recentListActivity5.firstVisibleItem == recentListActivity5.totalItemCount) {
            recentListActivity5.hasMore = false;
            recentListActivity5.loadingLayout.setVisibility(View.VISIBLE);
            // The loading view shows while the loader waits 5 seconds.
            new Handler().postDelayed(new RecentListPageLoader(recentListActivity5), 5000L);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // State 1 is SCROLL_STATE_DRAGGING. Starting a drag sets hasMore again, unless the loading
        // view (0 is View.VISIBLE) shows that a page is already on its way.
        if (newState == 1 && this.activity.loadingLayout.getVisibility() != 0) {
            this.activity.hasMore = true;
        }
    }
}
