/*
 * Shows the app's settings: a platform PreferenceFragment inflated from settings_preference is put
 * into the layout's content container, under a toolbar whose up arrow closes the screen.
 */
package com.landevan.box.miuithemespro.activity;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import com.landevan.box.miuithemespro.R;

import app.listeners.BaseDrawerActivity;

public class SettingsActivity extends BaseDrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // PreferenceFragment is a platform fragment, so it goes through getFragmentManager rather
        // than the support manager; replace keeps one instance when the activity is recreated.
        getFragmentManager().beginTransaction()
                .replace(R.id.content, new SettingsFragment())
                .commit();

        setupToolbar(true);

        setToolbarTitle(getString(R.string.settings));

        configureActionBar();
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

    /**
     * Static and nested so the system can rebuild the fragment without an outer activity instance.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.settings_preference);
        }

    }
}
