/*
 * Turns web page load events on the post details screen into loading-view and no-data-view
 * changes.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.PostDetailsActivity;

import callbacks.LoadListener;

public final class PostDetailsLoadListener implements LoadListener {
    public final PostDetailsActivity activity;

    public PostDetailsLoadListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty, so progress updates change no views.
     */
    @Override
    public void onLoading() {

    }

    @Override
    public void onPageFinished() {
        // Both the page-finished and the loaded events hide the loading views, so it does not
        // matter which arrives first.
        activity.hideLoadingViews();
    }

    @Override
    public void onError() {
        activity.showNoDataView();
    }

    @Override
    public void onLoaded() {
        activity.hideLoadingViews();
    }

    @Override
    public void onStart() {
        activity.showLoadingView();
    }
}
