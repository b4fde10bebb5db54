/*
 * Opens the full recent-posts screen from the home screen.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.activity.MainActivity;
import com.landevan.box.miuithemespro.activity.RecentListActivity;

import navigation.Navigator;

public final class RecentClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RecentClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens it through the shared Navigator, just as the drawer's recent item does.
        Navigator.getInstance().openActivity(activity.activity, RecentListActivity.class, false);
    }
}
