package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.activity.RecentListActivity;

public final class RecentListScrollListener extends RecyclerView.OnScrollListener {
    public final RecentListActivity activity;

    public RecentListScrollListener(RecentListActivity recentListActivity) {
        this.activity = recentListActivity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        activity.visibleItemCount = activity.layoutManager.getChildCount();
        activity.totalItemCount = activity.layoutManager.getItemCount();
        // First visible position of every span
        int[] positions = activity.layoutManager.findFirstVisibleItemPositions(null);
        // Only the first span's position is used.
        activity.firstVisibleItem = positions[0];
        // The next page triggers only when visible plus first equals total exactly, e.g. 6 visible
        // from position 14 of 20. Clearing hasMore first stops later scroll events from queuing
        // more loads.
        if (activity.hasMore && activity.visibleItemCount + activity.firstVisibleItem == activity.totalItemCount) {
            activity.hasMore = false;
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // The loading view shows while the loader waits 5 seconds.
            new Handler().postDelayed(new RecentListPageLoader(activity), 5000L);
        }
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Starting a drag sets hasMore again, unless the loading view shows that a page is already
        // on its way.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && this.activity.loadingLayout.getVisibility() != View.VISIBLE) {
            this.activity.hasMore = true;
        }
    }
}
