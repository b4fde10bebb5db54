/*
 * Lists saved bookmarks from BookmarkDatabase in a vertical RecyclerView and lets the user delete
 * them. The adapter holds the same list object that reloadBookmarks clears and refills, so each
 * reload is a refill plus notifyDataSetChanged. The first load runs once the options menu exists,
 * so the delete-all item can be shown or hidden along with it. Deletions are confirmed in a dialog
 * and carried out in onResult.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmarks.Bookmark;

import com.landevan.box.miuithemespro.R;

import app.db.BookmarkDatabase;

import app.feed.BookmarkAdapter;

import java.util.ArrayList;

import app.listeners.BaseDrawerActivity;
import app.listeners.BookmarkItemListener;

import app.ui.CustomDialogFragment;

public class BookmarkListActivity
  extends BaseDrawerActivity
{
  public BookmarkAdapter adapter = null;
  public BookmarkListActivity activity;
  public ArrayList<Bookmark> bookmarks;
  public Context context;
  public BookmarkDatabase dbHelper;
  public MenuItem deleteAllMenuItem;
  public RecyclerView recyclerView;
  /**
   * Position in bookmarks of the item whose single delete awaits confirmation; onResult reads it
   * for the delete_each_book answer.
   */
  public int selectedIndex;
  
  /**
   * Also creates dbHelper on first use, which onResult relies on. An empty result shows the
   * no-data view and hides delete-all. The menu item is null before the menu is inflated, hence
   * the checks.
   */
  public final void reloadBookmarks()
  {
    showLoadingView();
    if (dbHelper == null) {
      dbHelper = new BookmarkDatabase(context);
    }
    bookmarks.clear();
    bookmarks.addAll(dbHelper.getBookmarks());
    adapter.notifyDataSetChanged();
    hideLoadingViews();
    if (bookmarks.size() == 0)
    {
      showNoDataView();
      if (deleteAllMenuItem != null) {
        deleteAllMenuItem.setVisible(false);
      }
    }
    else if (deleteAllMenuItem != null)
    {
      deleteAllMenuItem.setVisible(true);
    }
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    activity = this;
    context = getApplicationContext();
    bookmarks = new ArrayList<>();
    setContentView(R.layout.activity_bookmark);
    recyclerView = ((RecyclerView)findViewById(R.id.rvBookmark));
    recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
    adapter = new BookmarkAdapter(context, bookmarks);
    recyclerView.setAdapter(adapter);
    setupToolbar(true);
    setToolbarTitle(getString(R.string.site_menu_book));
    configureActionBar();
    findLoadingViews();
    adapter.listener = new BookmarkItemListener(this);
  }
  
  @Override
  public final boolean onCreateOptionsMenu(Menu paramMenu)
  {
    getMenuInflater().inflate(R.menu.menu_delete_all, paramMenu);
    deleteAllMenuItem = paramMenu.findItem(R.id.menus_delete_all);
    reloadBookmarks();
    return true;
  }
  
  @Override
  public final boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    int itemId = paramMenuItem.getItemId();
    // The home arrow closes the screen, while the delete-all item only opens the confirmation
    // dialog and then still falls through to the superclass.
    if (itemId != android.R.id.home)
    {
      if (itemId == R.id.menus_delete_all)
      {
        FragmentManager localFragmentManager = getSupportFragmentManager();
        String titleText = getString(R.string.site_menu_book);
        String message = getString(R.string.delete_all_fav_item);
        // the answer comes back through onResult with the "delete_all_book" tag
        CustomDialogFragment.newInstance(titleText, message, getString(R.string.yes), getString(R.string.no), "delete_all_book").show(localFragmentManager, "dialog_fragment");
      }
      return super.onOptionsItemSelected(paramMenuItem);
    }
    finish();
    return true;
  }
  
  @Override
  public final void onResult(Boolean paramBoolean, String paramString)
  {
    // A negative answer does nothing.
    if (paramBoolean.booleanValue()) {
      if (paramString.equals("delete_all_book"))
      {
        ((SQLiteDatabase)dbHelper.db).delete("favourites", null, null);
        reloadBookmarks();
      }
      else if (paramString.equals("delete_each_book"))
      {
        dbHelper.deleteBookmark(bookmarks.get(selectedIndex).postId);
        reloadBookmarks();
      }
    }
  }
  
  @Override
  public final void onResume()
  {
    super.onResume();
    // Only a list that already has items is reloaded here; the first fill comes from
    // onCreateOptionsMenu.
    if (bookmarks.size() > 0) {
      reloadBookmarks();
    }
  }
}
