/*
 * Robolectric test that the text-size preference starts as "Default" and that choosing an entry on
 * the settings screen stores "Large", read back through PrefsHelper.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void theTextSizeChoiceIsStoredAndReadBack() throws Exception {
        CustomUrlTest.resetPrefs();
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        NavigationTest.idle(100);
        assertEquals("Default", PrefsHelper.getInstance(settings).getTextSize());

        ((ListView) settings.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        NavigationTest.idle(100);
        // Row 0 of the preference list opens a choice dialog, and its entry at position 2 stores
        // "Large".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        NavigationTest.idle(100);
        assertEquals("Large", PrefsHelper.getInstance(settings).getTextSize());
    }
}
