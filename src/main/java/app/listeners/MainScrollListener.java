/*
 * Loads more recent posts when the home list is scrolled to its end, and allows another load once
 * the user drags again.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.activity.MainActivity;

public final class MainScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public MainScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // These are stored on the activity, not in local variables, so the activity's fields
        // always hold the last measured values.
        activity.visibleItemCount = activity.recentLayoutManager.getChildCount();
        activity.totalItemCount = activity.recentLayoutManager.getItemCount();
        activity.firstVisibleItem = activity.recentLayoutManager.findFirstVisibleItemPosition();

        // Example: with 10 items, 4 children visible and the first at position 6, 4 + 6 = 10, so
        // the end is reached and a load starts.
        if (activity.hasMore && (activity.visibleItemCount + activity.firstVisibleItem) == activity.totalItemCount) {
            // Setting hasMore to false first keeps further scroll events from scheduling a second
            // load while this one waits.
            activity.hasMore = false;
            activity.recentLoadingLayout.setVisibility(View.VISIBLE);
            // The next page is requested after a 5000 ms delay; MainItemActionListener sets
            // hasMore back to true when the response arrives.
            new Handler().postDelayed(new MainDelayedLoadTask(activity), 5 * 1000);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // While the loading row shows, a page is already on its way.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.recentLoadingLayout.getVisibility() != View.VISIBLE)
            activity.hasMore = true;
    }
}
