/*
 * Links the drawer to the toolbar's navigation button, so the button opens and closes the drawer
 * and its icon follows the drawer's state.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.landevan.box.miuithemespro.R;

public final class DrawerStateToggle extends ActionBarDrawerToggle {
    public DrawerStateToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        // The two strings are given to ActionBarDrawerToggle as the accessibility descriptions for
        // the open and close actions.
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    @Override
    public void onDrawerOpened(View view) {
        // Both overrides only call super, so opening and closing behave exactly as in
        // ActionBarDrawerToggle.
        super.onDrawerOpened(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        super.onDrawerClosed(view);
    }
}
