/*
 * Checks DataRepository against a MockWebServer. Each test queues one canned response, points
 * Constants.siteUrl at the server, enqueues a call and pumps the main looper until the recording
 * callback has a result. The callback asserts that it runs on the main looper and turns any
 * failure into an AssertionError, so off-thread delivery or a failed call fails the test.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import app.ui.Constants;
import model.Category;
import network.Result;
import network.ResultCallback;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import rest.model.Page;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataRepositoryTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Result<?>> results = new ArrayList<>();

    private <T> ResultCallback<T> collect() {
        return new ResultCallback<T>() {
            public void onResponse(Result<T> result) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                results.add(result);
            }

            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    private Result<?> await() throws Exception {
        // Runs up to 500 rounds of 10 ms, about five seconds. Each round idles the shadowed main
        // looper because the response is posted there and runs only when the looper is idled.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing arrived, get(0) throws IndexOutOfBoundsException, and that is how a timeout
        // shows.
        return results.get(0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    @Test
    public void categoriesAskForThePageSizeAndArriveParsedOnTheMainLooper() throws Exception {
        server.enqueue(new MockResponse().setHeader("X-WP-TotalPages", "3").setBody("[{\"id\":7,\"name\":\"Icons\",\"parent\":0}]"));
        Constants.siteUrl = server.url("/").toString();
        DataRepository.getInstance().getCategories(10).enqueue(this.<List<Category>>collect());
        Result<List<Category>> result = (Result<List<Category>>) await();
        assertEquals("/wp-json/wp/v2/categories?_embed&per_page=10", server.takeRequest().getPath());
        // The header is set as X-WP-TotalPages and read as x-wp-totalpages, so the lookup must
        // ignore case.
        assertEquals("3", result.rawResponse.headers.get("x-wp-totalpages"));
        assertEquals("Icons", result.body.get(0).name);
        assertEquals(0, result.body.get(0).parent.intValue());
    }

    @Test
    public void aPostFillsItsEmbeddedMediaAndTerms() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"id\":5,\"title\":{\"rendered\":\"T\"},\"_embedded\":{"
                + "\"wp:featuredmedia\":[{\"media_details\":{\"sizes\":{\"medium\":{\"source_url\":\"m.jpg\"}}}}],"
                + "\"wp:term\":[[{\"name\":\"Dark\"}]]}}"));
        Constants.siteUrl = server.url("/").toString();
        DataRepository.getInstance().getPost(5).enqueue(this.<Page>collect());
        Page page = (Page) await().body;
        // The path follows the _embedded JSON down to the medium size source_url of the first
        // featured media item.
        assertEquals("m.jpg", page.embedded.featuredMedia.get(0).mediaDetails.sizes.medium.sourceUrl);
        assertEquals("Dark", page.embedded.terms.get(0).get(0).name);
    }
}
