/*
 * Reloads the whole home screen on a swipe-to-refresh gesture, starting again from the first page.
 */
package app.listeners;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landevan.box.miuithemespro.activity.MainActivity;

public final class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Both sections are hidden here and made visible again only by the load callbacks.
        activity.categoriesLayout.setVisibility(View.GONE);
        activity.recentLayout.setVisibility(View.GONE);

        activity.pageNumber = 1;
        activity.categoryList.clear();
        activity.categoryData.clear();
        // All three lists are cleared before refreshAll, because the load callbacks append to them
        // rather than replace them.
        activity.recentPosts.clear();
        activity.refreshAll();
    }
}
