/*
 * Loads the next page of posts when the sub-category grid is scrolled to its end, and allows
 * another load once the user drags again.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.activity.SubCategoryListActivity;

public final class SubCategoryScrollListener extends RecyclerView.OnScrollListener {
    public final SubCategoryListActivity activity;

    public SubCategoryScrollListener(SubCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The counts are stored on the activity, so its fields always hold the last measured
        // values.
        activity.visibleItemCount = activity.gridLayoutManager.getChildCount();
        activity.totalItemCount = activity.gridLayoutManager.getItemCount();
        activity.firstVisibleItem = activity.gridLayoutManager.findFirstVisibleItemPosition();

        // Example: with 20 items, 6 visible and the first at position 14, 6 + 14 = 20 and a page
        // load is scheduled.
        if (activity.notLoading && (activity.visibleItemCount + activity.firstVisibleItem) == activity.totalItemCount) {
            // notLoading is cleared first so later scroll events cannot schedule a second load
            // while this one waits.
            activity.notLoading = false;
            activity.loadingLayout.setVisibility(View.VISIBLE);

            // DelayedPageLoadTask runs 5000 ms later and advances the page before loading.
            new Handler().postDelayed(new DelayedPageLoadTask(activity), 5 * 1000);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // While the loading row shows, a page is already on its way.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && activity.loadingLayout.getVisibility() != View.VISIBLE) {
            // Set back to true only when the loading row is hidden, so a drag re-enables loading
            // only once the previous load has removed that row.
            activity.notLoading = true;
        }
    }
}
