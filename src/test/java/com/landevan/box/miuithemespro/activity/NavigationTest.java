/*
 * Robolectric tests driving the splash, the home drawer and the rating dialog through real
 * activity lifecycles, with a SiteServer rule in place for each test. Time passes only when a test
 * advances the paused main looper with idle. Delayed work, such as the splash's network check and
 * fragment transactions, therefore runs at a point the test chooses. Started activities are read
 * back from the shadows' queues instead of being launched. The rate helper is shared by the rating
 * test and returns the preferences file the dialog writes to.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.Menu;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.navigation.NavigationView;
import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import app.ui.Constants;
import app.ui.CustomDialogFragment;
import app.ui.RateAppDialogFragment;

/** Splash without a network, the home drawer and the rating dialog. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Rule
    public final SiteServer site = new SiteServer();

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due, so
     * idle(1500) lets a post delayed by 1.5 s run; other test classes reuse this helper.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void offlineSplashOffersWirelessSettingsAndChecksAgainOnReturn() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be put back for the second half of the test.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // With no active network the splash must not move on, so after 1.5 s nothing has been
        // started.
        idle(1500);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The snackbar action's intent is recorded on the application's shadow rather than the
        // splash's, and it must carry FLAG_ACTIVITY_NEW_TASK.
        splash.getWindow().getDecorView().findViewById(R.id.snackbar_action).performClick();
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Restoring the network and cycling pause and resume makes the splash check again; another
        // 1.5 s later it starts MainActivity.
        shadowOf(cm).setActiveNetworkInfo(network);
        controller.pause().resume();
        idle(1500);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndExitAsksFirst() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        Menu menu = ((NavigationView) home.findViewById(R.id.navigationView)).getMenu();
        // items and screens are parallel arrays: the i-th drawer item must start the i-th
        // activity, including nav_home, which starts MainActivity again.
        int[] items = {R.id.nav_home, R.id.nav_categories, R.id.nav_recent, R.id.nav_featured, R.id.nav_bookmarks, R.id.nav_settings, R.id.nav_site};
        Class<?>[] screens = {MainActivity.class, CategoryListActivity.class, RecentListActivity.class, FeaturedListActivity.class,
                BookmarkListActivity.class, SettingsActivity.class, CustomUrlActivity.class};
        Intent next = null;
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            next = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
        // After the loop next holds the intent from nav_site, the last item, whose url and title
        // extras must be the site address and its label.
        assertEquals(Constants.siteUrl, next.getStringExtra("url"));
        assertEquals(home.getString(R.string.site), next.getStringExtra("title"));
        // None of the navigation items may finish home.
        assertFalse(home.isFinishing());

        // Exit does not close at once: after idling for the fragment transaction, a
        // CustomDialogFragment tagged "dialog_fragment" is showing and home keeps running until
        // the positive button is pressed.
        menu.performIdentifierAction(R.id.nav_exit, 0);
        idle(100);
        CustomDialogFragment exit = (CustomDialogFragment) home.getSupportFragmentManager().findFragmentByTag("dialog_fragment");
        assertEquals("exit", exit.viewIdText);
        assertFalse(home.isFinishing());
        ((androidx.appcompat.app.AlertDialog) exit.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(home.isFinishing());
    }

    /** Shows the rating dialog on home as the launch counter does, and presses one button. */
    static SharedPreferences rate(MainActivity home, int button) {
        // Showing the dialog directly avoids depending on how many launches were counted before
        // this test.
        DialogFragment dialog = new RateAppDialogFragment();
        dialog.show(home.getSupportFragmentManager(), null);
        // The first idle lets the dialog attach; the second lets the dismissal run, so isAdded
        // being false shows that every button closes it.
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(100);
        assertFalse(dialog.isAdded());
        return home.getSharedPreferences("APP_RATER", Activity.MODE_PRIVATE);
    }

    @Test
    public void ratingOpensTheStorePageLaterStoresNothingNeverDisables() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Clears whatever setup started, so the next started activity is the one opened by the
        // rating button.
        shadowOf(home).clearNextStartedActivities();
        // A snapshot of APP_RATER taken before any button is pressed, used as the baseline.
        String stored = home.getSharedPreferences("APP_RATER", Activity.MODE_PRIVATE).getAll().toString();

        rate(home, AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + home.getPackageName(), store.getDataString());
        // The comparison is against the snapshot taken before both the positive and the neutral
        // press, so neither button writes to APP_RATER; only the negative one stores DISABLED as
        // true.
        assertEquals(stored, rate(home, AlertDialog.BUTTON_NEUTRAL).getAll().toString());
        assertTrue(rate(home, AlertDialog.BUTTON_NEGATIVE).getBoolean("DISABLED", false));
    }
}
