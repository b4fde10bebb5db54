/*
 * Base activity for the drawer screens: it wires the navigation menu to the app's screens and
 * shares the toolbar and the loading/no-data view handling. Subclasses call setupToolbar and
 * findLoadingViews after setting their layout, then switch between showLoadingView, showNoDataView
 * and hideLoadingViews as data arrives. Picking the exit item opens a confirmation dialog whose
 * answer comes back through onResult, which closes the whole task. The fields are public so
 * listener classes in this package can read and change the same views and state the activity
 * holds.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.ui.Constants;
import app.ui.CustomDialogFragment;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.BookmarkListActivity;
import com.landevan.box.miuithemespro.activity.CategoryListActivity;
import com.landevan.box.miuithemespro.activity.CustomUrlActivity;
import com.landevan.box.miuithemespro.activity.FeaturedListActivity;
import com.landevan.box.miuithemespro.activity.MainActivity;
import com.landevan.box.miuithemespro.activity.RecentListActivity;
import com.landevan.box.miuithemespro.activity.SettingsActivity;
import com.google.android.material.navigation.NavigationView;

import navigation.Navigator;

public class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, CustomDialogFragment.DialogResultListener {
    /**
     * Set to this in onCreate and read by onResult, so onResult works only after onCreate has run.
     */
    public BaseDrawerActivity host;
    public NavigationView navigationView;
    /**
     * Never assigned here; a subclass must assign it before a menu item is tapped, because
     * onNavigationItemSelected always closes it.
     */
    public DrawerLayout drawerLayout;
    /**
     * Both views stay null until findLoadingViews runs, and the show/hide helpers skip whichever
     * view is still null.
     */
    public LinearLayout loadingView;
    public LinearLayout noDataView;
    public Toolbar toolbar;

    @Override
    public void onResult(Boolean confirm, String action) {
        // confirm is a Boolean that gets unboxed here, and action is dereferenced, so the dialog
        // must pass both as non-null.
        if(confirm) {
            if (action.equals("exit")) {
                // finishAffinity closes this activity and every activity below it in the same
                // task, not only the current screen.
                host.finishAffinity();
            }
        }
    }

    /**
     * Does nothing when no support action bar is set yet, so call it after setupToolbar.
     */
    public final void configureActionBar() {
        if (getSupportActionBar() != null){
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The three view helpers apply opposite visibilities to loadingView and noDataView, so at most
     * one of the two is shown at a time.
     */
    public final void hideLoadingViews() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    public final void findLoadingViews() {
        loadingView = findViewById(R.id.loadingView);
        noDataView = findViewById(R.id.noDataView);
    }

    /**
     * Assumes the layout contains R.id.toolbar; once setSupportActionBar has run,
     * getSupportActionBar returns that toolbar's bar, so the next line can call it without a null
     * check.
     */
    public final void setupToolbar(boolean homeAsUpEnabled) {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
    }

    public final void setToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    public final void showNoDataView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public final void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }

        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = this;
        getApplicationContext();
    }

    /**
     * Opens the screen of the tapped drawer item; exit asks first and is answered in onResult.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            Navigator.getInstance().openActivity(this, MainActivity.class, false);
        } else if (id == R.id.nav_categories) {
            Navigator.getInstance().openActivity(this, CategoryListActivity.class, false);
        } else if (id == R.id.nav_recent) {
            Navigator.getInstance().openActivity(this, RecentListActivity.class, false);
        } else if (id == R.id.nav_featured) {
            Navigator.getInstance().openActivity(this, FeaturedListActivity.class, false);
        } else if (id == R.id.nav_bookmarks) {
            Navigator.getInstance().openActivity(this, BookmarkListActivity.class, false);
        } else if (id == R.id.nav_settings) {
            Navigator.getInstance().openActivity(this, SettingsActivity.class, false);
        } else if (id == R.id.nav_site) {
            // The site entry builds its Intent directly, because CustomUrlActivity reads the page
            // title and address from the "title" and "url" extras.
            Intent intent = new Intent(this, CustomUrlActivity.class);
            intent.putExtra("title", getString(R.string.site));
            intent.putExtra("url", Constants.siteUrl);
            startActivity(intent);
        } else if (id == R.id.nav_exit) {
            // The tag "exit" is passed back as the action argument of onResult, and that is the
            // only action onResult acts on.
            CustomDialogFragment.newInstance(getString(R.string.exit), getString(R.string.exit_message), getString(R.string.yes), getString(R.string.no), "exit").show(getSupportFragmentManager(), "dialog_fragment");
        }
        // The drawer closes for every item, including exit, before the dialog has been answered.
        drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true tells NavigationView the selection was handled and the item is shown as
        // selected.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
