/*
 * Robolectric tests of the post details screen against posts served by the SiteServer rule. They
 * cover showing a post, bookmarking it, reading it aloud, downloading its image and handing the
 * image to the wallpaper screens. Each test resets preferences, opens the activity with a post_id
 * extra and waits for the background load to fill the activity's fields. Toolbar actions go
 * through menu, which drains the main looper and returns the read-aloud item's title so the toggle
 * state can be checked after each press. icon reports which drawable the bookmark button shows,
 * and some tests replace the served post to steer the case under test.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.bookmarks.Bookmark;
import app.db.BookmarkDatabase;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class PostDetailsTest {
    @Rule
    public final SiteServer site = new SiteServer();

    @Before
    public void start() throws Exception {
        // Resets shared preferences so a text size or other choice left by an earlier test cannot
        // leak in.
        CustomUrlTest.resetPrefs();
    }

    /**
     * Builds the activity through resume with the post id extra, then waits until both listener
     * and thumbnail are non-null; the test of a post without an image builds the activity itself
     * and waits only for listener.
     */
    static ActivityController<PostDetailsActivity> open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("post_id", id);
        ActivityController<PostDetailsActivity> screen = Robolectric.buildActivity(PostDetailsActivity.class, intent).setup();
        SiteServer.await(() -> screen.get().listener != null && screen.get().thumbnail != null);
        return screen;
    }

    static String menu(PostDetailsActivity details, int id) {
        // The item's action runs directly, and idling lets any work it posted finish before the
        // read-aloud title is read.
        details.toolbar.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return details.toolbar.getMenu().findItem(R.id.menus_read_article).getTitle().toString();
    }

    static int icon(PostDetailsActivity details) {
        // The resource id the share button's drawable was created from: ic_un_book for an unsaved
        // post and ic_book for a saved one.
        return shadowOf(details.shareButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void detailsShowThePostAndTheBookmarkButtonSavesAndRemovesIt() {
        // The "Large" text-size preference must reach the web view as WebSettings.TextSize.LARGER.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("text_size", "Large").commit();
        PostDetailsActivity details = open(10).get();
        WebView web = details.findViewById(R.id.web_view);
        assertEquals("First post", details.titleText.getText().toString());
        // imageUrl is the mock server's /img.png, and the post's HTML body ends the data loaded
        // into the web view.
        assertEquals(site.server.url("/img.png").toString(), details.imageUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.endsWith("<p>Body of First post</p>"));
        assertEquals(WebSettings.TextSize.LARGER, web.getSettings().getTextSize());
        assertEquals(R.drawable.ic_un_book, icon(details));

        // One press stores exactly one bookmark with the served post's id, image URL, title, link
        // and category, and swaps the icon to ic_book.
        details.shareButton.performClick();
        List<Bookmark> saved = new BookmarkDatabase(details).getBookmarks();
        assertEquals(1, saved.size());
        Bookmark bookmark = saved.get(0);
        assertEquals(10, bookmark.postId);
        assertArrayEquals(new String[]{details.imageUrl, "First post", "https://site.test/p10", "Icons"},
                new String[]{bookmark.imageUrl, bookmark.title, bookmark.url, bookmark.category});
        assertEquals(R.drawable.ic_book, icon(details));

        // Opened again, the saved post shows as saved; the button removes it.
        PostDetailsActivity again = open(10).get();
        assertEquals(R.drawable.ic_book, icon(again));
        again.shareButton.performClick();
        assertEquals(Collections.emptyList(), new BookmarkDatabase(details).getBookmarks());
        assertEquals(R.drawable.ic_un_book, icon(again));
        assertEquals("Removed from bookmarks", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void readAloudSpeaksInChunksAtSpacesAndStopsWithTheMenuLeavingAndDestroying() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The body becomes "word " repeated 1700 times, 8500 characters, so the spoken content of
        // title, period and body comes to about 8511 characters and must be split.
        site.answers.put("/posts/10", SiteServer.json(site.post(10, "First post").replace("Body of First post", "word ".repeat(1700))));
        ActivityController<PostDetailsActivity> screen = open(10);
        PostDetailsActivity details = screen.get();

        // The first press already shows "Stop reading", but speech starts only when the init
        // listener reports SUCCESS, which the test fires by hand.
        assertEquals("Stop reading", menu(details, R.id.menus_read_article));
        ShadowTextToSpeech tts = shadowOf(details.speechReader.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        List<String> chunks = tts.getSpokenTextList();
        // The chunks must join back to exactly the content, every chunk but the last must be at
        // least 3900 characters, and each later chunk must start with a space, so splits fall just
        // before a space; 8511 characters yields three pieces.
        assertEquals(3, chunks.size());
        assertEquals(details.content, String.join("", chunks));
        assertTrue(details.content.startsWith("First post.word word"));
        for (int i = 1; i < chunks.size(); i++) {
            assertTrue(chunks.get(i - 1).length() >= 3900 && chunks.get(i).startsWith(" "));
        }

        // A second press stops reading: the engine is shut down and the reader drops it, so the
        // next press makes a new engine.
        assertEquals("Read aloud", menu(details, R.id.menus_read_article));
        assertTrue(tts.isShutdown());
        assertNull(details.speechReader.tts);

        // Stopping the activity while reading also shuts the engine down, and once the activity
        // comes back the item reads "Read aloud" again.
        menu(details, R.id.menus_read_article);
        tts = shadowOf(details.speechReader.tts);
        screen.pause().stop();
        assertTrue(tts.isShutdown());
        screen.restart().start().resume();
        assertEquals("Read aloud", details.readMenuItem.getTitle().toString());

        // Destroying the activity while reading shuts that engine down as well.
        menu(details, R.id.menus_read_article);
        tts = shadowOf(details.speechReader.tts);
        screen.pause().stop().destroy();
        assertTrue(tts.isShutdown());
    }

    /** A body that mentions a map link or the blank-target mark is shown here; a post with no image is bookmarked without one. */
    @Test
    public void contentWithLinkTextIsShownAndAPostWithoutImageIsBookmarked() {
        // The body holds text that looks like a map link and a blank-target mark; the loaded data
        // must end with it unchanged, and no activity may be started because of it.
        String body = "<p>Meet at geo:0,0 or open ?target=blank links</p>";
        // The regex swaps the embedded media array for an empty one, so the post has no image;
        // that is why the activity is built here and awaited only on listener, since open also
        // waits for a thumbnail.
        site.answers.put("/posts/10", SiteServer.json(site.post(10, "First post").replace("<p>Body of First post</p>", body)
                .replaceAll("\\[\\{\"media_details.*?\\}\\}\\}\\]", "[]")));
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("post_id", 10)).setup().get();
        SiteServer.await(() -> details.listener != null);
        assertTrue(shadowOf((WebView) details.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.endsWith(body));
        assertNull(shadowOf(details).getNextStartedActivity());
        // With no image, imageUrl stays null and the bookmark is stored with a null image URL.
        assertNull(details.imageUrl);
        details.shareButton.performClick();
        Bookmark bookmark = new BookmarkDatabase(details).getBookmarks().get(0);
        assertEquals("10 null First post", bookmark.postId + " " + bookmark.imageUrl + " " + bookmark.title);
    }

    @Test
    public void unreachableSiteShowsTheNoDataView() {
        // The server drops the connection after reading the request, so the load fails; the
        // no-data view must appear and the loading view must be hidden.
        site.answers.put("/posts/10", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        PostDetailsActivity details = Robolectric.buildActivity(PostDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("post_id", 10)).setup().get();
        SiteServer.await(() -> details.noDataView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, details.loadingView.getVisibility());
    }

    /** A voice that matches the language and country (or variant) reads too. */
    @Test
    public void readAloudSpeaksWithAVoiceMatchingTheCountryToo() {
        // Only plain "en" is registered, and the shadow reports it as LANG_COUNTRY_VAR_AVAILABLE;
        // reading must still start, and the short served body is spoken as one piece equal to
        // content.
        ShadowTextToSpeech.addLanguageAvailability(new Locale("en"));
        PostDetailsActivity details = open(10).get();
        menu(details, R.id.menus_read_article);
        ShadowTextToSpeech tts = shadowOf(details.speechReader.tts);
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE, details.speechReader.tts.isLanguageAvailable(new Locale("en")));
        assertEquals(details.content, tts.getLastSpokenText());
    }

    @Test
    public void withoutAnEnglishVoiceReadAloudSaysSoAndOffersTheInstallScreenOnce() {
        // No language is registered here. Each of the two press, init and press rounds toasts that
        // English is missing, but only the first round starts the install-data screen, so the
        // second read of the queue finds nothing.
        PostDetailsActivity details = open(10).get();
        for (int i = 0; i < 2; i++) {
            menu(details, R.id.menus_read_article);
            shadowOf(details.speechReader.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            assertEquals("Text-to-speech for English is not installed on this device", ShadowToast.getTextOfLatestToast());
            menu(details, R.id.menus_read_article);
        }
        assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(details).getNextStartedActivity().getAction());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void downloadAsksForStorageFirstThenSavesThePngAndScansIt() {
        PostDetailsActivity details = open(10).get();
        File folder = new File(Environment.getExternalStorageDirectory(), "MIUIThemes");
        // Without the storage permission, the first press only requests WRITE_EXTERNAL_STORAGE
        // with request code 112 and creates no MIUIThemes folder.
        menu(details, R.id.menus_download_image);
        ShadowActivity.PermissionsRequest asked = shadowOf(details).getLastRequestedPermission();
        assertEquals(112, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        assertFalse(folder.exists());

        // Once the permission is granted, the same item writes one Wallpaper-<digits>.png. The
        // file decodes to the served 4x2 image with a red first pixel, its path goes to the media
        // scanner, and a toast confirms the save.
        shadowOf(details.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        menu(details, R.id.menus_download_image);
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("Wallpaper-\\d+\\.png"));
        Bitmap image = BitmapFactory.decodeFile(files[0].getPath());
        assertEquals("4x2 " + Color.RED, image.getWidth() + "x" + image.getHeight() + " " + image.getPixel(0, 0));
        assertEquals(Collections.singleton(files[0].getPath()), ShadowMediaScannerConnection.getSavedPaths());
        assertEquals("Image saved to your device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setWallpaperOpensTheCropScreenAndTheImageThePreview() {
        PostDetailsActivity details = open(10).get();
        // The set-wallpaper item starts WallCropNSetActivity, and a tap on the post image starts
        // WallPreviewActivity; both receive imageUrl as "url".
        menu(details, R.id.menus_set_image);
        Intent crop = shadowOf(details).getNextStartedActivity();
        assertEquals(WallCropNSetActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(details.imageUrl, crop.getStringExtra("url"));

        details.postImage.performClick();
        Intent preview = shadowOf(details).getNextStartedActivity();
        assertEquals(WallPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(details.imageUrl, preview.getStringExtra("url"));
    }
}
