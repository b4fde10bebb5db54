/*
 * Runnable that, when posted, expands the given toolbar SearchView and asks for focus on it so the
 * user can type at once.
 */
package com.landevan.box.miuithemespro.activity;

public final class SearchViewExpander implements Runnable{

    public final androidx.appcompat.widget.SearchView searchView;

    @Override
    public void run() {
        searchView.setIconifiedByDefault(true);
            searchView.setFocusable(true);
            // setIconified(false) opens the field that would otherwise show collapsed as an icon.
            searchView.setIconified(false);
            searchView.requestFocusFromTouch();
    }

    public SearchViewExpander(androidx.appcompat.widget.SearchView searchView) {
        this.searchView = searchView;
    }
}
