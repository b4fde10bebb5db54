/*
 * Shows the featured list by hosting a SearchResultFragment in the search-or-featured layout,
 * under a toolbar with a home arrow.
 */
package com.landevan.box.miuithemespro.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.landevan.box.miuithemespro.R;

import fragments.SearchResultFragment;

import app.listeners.BaseDrawerActivity;

public class FeaturedListActivity
  extends BaseDrawerActivity
{
  public FeaturedListActivity activity;
  public Fragment currentFragment;
  public FragmentManager fragmentManager;
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    activity = this;
    getApplicationContext();
    setContentView(R.layout.activity_search_or_featured_list);
    fragmentManager = getSupportFragmentManager();
    // Whatever fragment the container already holds is replaced below, so a recreated activity
    // also gets a new fragment.
    currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
    findLoadingViews();
    setupToolbar(true);
    configureActionBar();
    setToolbarTitle(getString(R.string.featured));
    paramBundle = new Bundle();
    Object localObject = new SearchResultFragment();
    currentFragment = ((Fragment)localObject);
    // -2 selects the featured list
    paramBundle.putInt("category_id", -2);
    currentFragment.setArguments(paramBundle);
    // The arguments are attached before this transaction, since setArguments must come before the
    // fragment is added.
    fragmentManager.beginTransaction().replace(R.id.fragment_container, currentFragment).commit();
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    // Only the home arrow is handled here, and it closes the screen.
    if (paramMenuItem.getItemId() != android.R.id.home) {
      return super.onOptionsItemSelected(paramMenuItem);
    }
    finish();
    return true;
  }
  
  @Override
  public final void onResume()
  {
    // Adds nothing to the superclass behavior.
    super.onResume();
  }
}
