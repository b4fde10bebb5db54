/*
 * Reloads the custom-URL web page on a swipe-to-refresh gesture and keeps the spinner showing
 * until the load listener clears it.
 */
package app.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landevan.box.miuithemespro.activity.CustomUrlActivity;

public final class CustomUrlRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final CustomUrlActivity activity;

    public CustomUrlRefreshListener(CustomUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webViewHelper.webView.reload();

        // The check avoids resetting the spinner when the gesture has already set it to
        // refreshing.
        if (!activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(true);
        }
    }
}
