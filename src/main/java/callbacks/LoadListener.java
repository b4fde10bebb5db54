/*
 * Callback contract a web page host implements to follow a page load; no method carries the URL or
 * any error detail.
 */
package callbacks;

/**
 * Told of the progress of a web view page: onStart when a page starts, onLoading while it
 * loads, onLoaded when the progress reaches 100, onPageFinished when it is finished, onError when
 * the page fails.
 */
public interface LoadListener {
    void onLoading();

    void onPageFinished();

    void onError();

    void onLoaded();

    void onStart();
}
