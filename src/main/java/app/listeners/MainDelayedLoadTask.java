/*
 * Fetches the next page of recent posts for the home screen; MainScrollListener posts it with a
 * delay when the recent list reaches its end.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.MainActivity;

import api.DataRepository;

public final class MainDelayedLoadTask implements Runnable {
    public final MainActivity activity;

    public MainDelayedLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Incremented before the request, so after a refresh resets it to 1 the first delayed load
        // asks for page 2.
        activity.pageNumber++;
        // A new MainItemActionListener receives the response, and it appends the posts rather than
        // replacing them.
        DataRepository.getInstance().getRecentPosts(activity.pageNumber).enqueue(new MainItemActionListener(activity));
    }
}
