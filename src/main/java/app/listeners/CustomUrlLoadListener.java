/*
 * Turns web page load events on the custom-URL screen into loading-view and no-data-view changes.
 * It also stops the swipe-refresh spinner once a page has finished loading.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.CustomUrlActivity;

import callbacks.LoadListener;

public final class CustomUrlLoadListener implements LoadListener {
    public final CustomUrlActivity activity;

    public CustomUrlLoadListener(CustomUrlActivity activity) {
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
        activity.hideLoadingViews();
        // This is the only place the spinner started by CustomUrlRefreshListener is stopped;
        // onLoaded does not stop it.
        activity.swipeRefresh.setRefreshing(false);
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
