/*
 * Puts a search field in the toolbar and shows results in a fragment container. Every change of
 * the query text replaces the container's fragment with a new SearchResultFragment built from the
 * current text, while submitting adds nothing of its own. Creating the menu also schedules
 * SearchViewExpander to open and focus the field shortly afterward.
 */
package com.landevan.box.miuithemespro.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.landevan.box.miuithemespro.R;

import app.listeners.BaseDrawerActivity;
import fragments.SearchResultFragment;

public class SearchActivity extends BaseDrawerActivity {

    public SearchActivity self;

    public FragmentManager fragmentManager;
    public Fragment currentFragment;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = SearchActivity.this;
        getApplicationContext();


        setContentView(R.layout.activity_search_or_featured_list);

        fragmentManager = getSupportFragmentManager();
        // Starts as whatever fragment the container already holds, possibly null; each text change
        // overwrites it.
        currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);



        findLoadingViews();


        setupToolbar(true);

        configureActionBar();

        setToolbarTitle(getString(R.string.search));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.search));
        // The 200 ms delay gives the action view time to attach before it is expanded and focused.
        searchView.postDelayed(new SearchViewExpander(searchView),200);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Runs on every keystroke, clearing included, so an empty string can also be
                // passed as search_text.
                Bundle bundle = new Bundle();

                currentFragment = new SearchResultFragment();

                // A fixed category_id of -3 travels with the text; the fragment decides what it
                // means.
                bundle.putInt("category_id", -3);
                bundle.putString("search_text", newText);
                currentFragment.setArguments(bundle);

                FragmentTransaction transaction = fragmentManager.beginTransaction();

                transaction.replace(R.id.fragment_container, currentFragment);

                // commit schedules the swap, so the old result fragment is dropped once it runs.
                transaction.commit();

                return false;
            }
        });

        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
