/*
 * Robolectric tests of the in-app web page screen, opened with url, title and from_push extras.
 * They check four behaviours in turn. The page loads with the text-size preference applied as a
 * zoom, and pull-to-refresh reloads it and keeps the spinner on until the page finishes. The
 * file-chooser callback gets exactly one answer per request, covering a picked file, a camera
 * capture and a cancel. A download waits for storage permission before reaching DownloadManager,
 * and back goes home only when the page came from a push. Each test first clears PrefsHelper's
 * cached instance so preferences are read from the current test's application.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landevan.box.miuithemespro.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import app.prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class CustomUrlTest {
    /**
     * Every screen is opened on this URL, and the load and page-finished checks compare against
     * it.
     */
    static final String PAGE = "https://site.test/page";

    /** PrefsHelper keeps the first application's preferences; each test has a new application. */
    public static void resetPrefs() throws Exception {
        // Setting the static instance field to null needs no target object; the next PrefsHelper
        // use then builds a fresh instance.
        java.lang.reflect.Field instance = PrefsHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Before
    public void start() throws Exception {
        resetPrefs();
    }

    /**
     * setup() takes the activity through create, start and resume, so the web view has already
     * been told to load by the time this returns.
     */
    static CustomUrlActivity open(boolean fromPush) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomUrlActivity.class)
                .putExtra("url", PAGE).putExtra("title", "Page").putExtra("from_push", fromPush);
        return Robolectric.buildActivity(CustomUrlActivity.class, intent).setup().get();
    }

    @Test
    public void loadsItsUrlWithTheChosenTextSizeAndRefreshReloads() throws Exception {
        // commit writes the value synchronously before the activity reads it; the test expects
        // "Small" to give a text zoom of 75.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("text_size", "Small").commit();
        CustomUrlActivity page = open(false);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(75, web.getSettings().getTextZoom());
        assertEquals("Page", page.getSupportActionBar().getTitle());

        // The refresh listener is read from SwipeRefreshLayout's private mListener so onRefresh
        // can be called just as a finished pull would call it.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.swipeRefresh)).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // The spinner stays on after the reload and goes off only when the WebViewClient reports
        // onPageFinished.
        assertTrue(page.swipeRefresh.isRefreshing());
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
        assertFalse(page.swipeRefresh.isRefreshing());
    }

    @Test
    public void eachFileChooserAnswerReachesThePageOnce() {
        CustomUrlActivity page = open(false);
        WebView web = page.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        List<Uri[]> answers = new ArrayList<>();
        // Three rounds: a picked file (OK with data), a capture (OK without data, so the
        // EXTRA_OUTPUT URI must come back) and a cancel, which must deliver null.
        int[] results = {Activity.RESULT_OK, Activity.RESULT_OK, Activity.RESULT_CANCELED};
        Intent[] data = {new Intent().setData(Uri.parse("content://files/a.pdf")), null, null};
        Uri[] captures = new Uri[3];
        for (int i = 0; i < 3; i++) {
            // answers::add serves as the ValueCallback, so each delivery appends one entry and any
            // duplicate would show up as an extra entry.
            chrome.onShowFileChooser(web, answers::add, null);
            ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
            // The chooser must use request code 554, the same code the repeated onActivityResult
            // call below passes.
            assertEquals(554, chooser.requestCode);
            // The chooser's first initial intent is the camera capture; its EXTRA_OUTPUT is the
            // URI expected when a result carries no data.
            Intent camera = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            captures[i] = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // receiveResult delivers the result the normal way; the direct call after it repeats
            // the same answer.
            shadowOf(page).receiveResult(chooser.intent, results[i], data[i]);
            page.onActivityResult(554, results[i], data[i]); // a repeated answer reaches nothing
        }
        assertEquals(3, answers.size());
        assertEquals("content://files/a.pdf", answers.get(0)[0].toString());
        assertEquals(captures[1], answers.get(1)[0]);
        assertNull(answers.get(2));

        // A capture that left no file, with no data, ends the request with no files.
        chrome.onShowFileChooser(web, answers::add, null);
        // With no captured path and no data, an OK result points at no file.
        app.ui.Constants.capturedFilePath = null;
        page.onActivityResult(554, Activity.RESULT_OK, null);
        assertNull(answers.get(3));
    }

    @Test
    public void aDownloadGoesToTheDownloadManagerOnceStorageIsGranted() {
        CustomUrlActivity page = open(false);
        WebView web = page.findViewById(R.id.web_view);
        // This is the listener the activity installed on the web view, called here directly with
        // URL, user agent, content disposition, MIME type and length.
        DownloadListener listener = shadowOf(web).getDownloadListener();
        DownloadManager manager = (DownloadManager) page.getSystemService(Context.DOWNLOAD_SERVICE);
        String file = "https://site.test/files/wall.png";
        listener.onDownloadStart(file, "agent", "attachment; filename=\"wall.png\"", "image/png", 10);
        // Without the permission nothing is enqueued, and the screen asks for it with request code
        // 112.
        assertEquals(0, shadowOf(manager).getRequestCount());
        assertEquals(112, shadowOf(page).getLastRequestedPermission().requestCode);

        // The shadow records the grant first so the activity's own permission check passes, then
        // the callback is delivered by hand.
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(112, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        // After the grant the page reloads once; only the second download attempt is enqueued.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        listener.onDownloadStart(file, "agent", "attachment; filename=\"wall.png\"", "image/png", 10);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(file, shadowOf(request).getUri().toString());
        // The file name in the content disposition becomes the destination name in the Download
        // directory.
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/Download/wall.png"));
    }

    @Test
    public void backFromAPushOpensHomeInANewTaskOtherwiseJustCloses() {
        CustomUrlActivity page = open(true);
        page.onBackPressed();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must match exactly: new-task plus clear-task and nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(page.isFinishing());

        page = open(false);
        page.onBackPressed();
        // When the page did not come from a push, back starts nothing and only finishes.
        assertNull(shadowOf(page).getNextStartedActivity());
        assertTrue(page.isFinishing());
    }
}
