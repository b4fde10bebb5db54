/*
 * Serves canned WordPress-style JSON from a MockWebServer and doubles as a JUnit rule. The
 * constructor starts the server, points Constants.siteUrl at it and registers default answers.
 * dispatch runs on the server's threads, logs each path and returns the first answer whose key the
 * path contains, or 404 if none matches. await pumps the main looper while polling a condition,
 * and apply shuts the server down after the test.
 */
package com.landevan.box.miuithemespro;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.ui.Constants;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * A WordPress site for the tests: two categories (Icons, and its child Dark), two posts with
 * their embedded media and terms, and a PNG image. Answers are picked by the first key that the
 * request path contains; tests may put their own first.
 */
public final class SiteServer extends Dispatcher implements TestRule {
    public final MockWebServer server = new MockWebServer();
    /**
     * Insertion order is the matching order, which is why overlapping keys need a LinkedHashMap.
     */
    public final Map<String, MockResponse> answers = new LinkedHashMap<>();
    /**
     * Synchronized because dispatch adds to it on server threads while the test reads it.
     */
    public final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    public static final String CATEGORIES = "[{\"id\":1,\"name\":\"Icons\",\"parent\":0},{\"id\":2,\"name\":\"Dark\",\"parent\":1}]";

    public SiteServer() {
        server.setDispatcher(this);
        try {
            // Started here so server.url has a real port before siteUrl and the image urls in the
            // posts are built.
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Constants.siteUrl = server.url("/").toString();
        answers.put("/categories", json(CATEGORIES).setHeader("X-WP-TotalPages", "1"));
        answers.put("/posts/10", json(post(10, "First post")));
        // page=1 comes before /posts, so the first list page gets both posts and other post
        // queries get an empty list. /posts/10 comes before both because its path also contains
        // /posts.
        answers.put("page=1", json("[" + post(10, "First post") + "," + post(11, "Second post") + "]"));
        answers.put("/posts", json("[]"));
        answers.put("/img.png", new MockResponse().setBody(new Buffer().write(png())));
    }

    /** Puts an answer before the others. */
    public void first(String key, MockResponse answer) {
        // LinkedHashMap cannot insert at the front, so the map is rebuilt with the new key first
        // and the rest in their old order.
        Map<String, MockResponse> rest = new LinkedHashMap<>(answers);
        answers.clear();
        answers.put(key, answer);
        answers.putAll(rest);
    }

    public static MockResponse json(String body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(body);
    }

    public String post(int id, String title) {
        String image = server.url("/img.png").toString();
        // The date fits the pattern DateUtil parses, and both featured sizes point at this
        // server's /img.png so image requests are answered too.
        return "{\"id\":" + id + ",\"date\":\"2024-03-05T10:20:30\",\"link\":\"https://site.test/p" + id + "\","
                + "\"title\":{\"rendered\":\"" + title + "\"},\"content\":{\"rendered\":\"<p>Body of " + title + "</p>\"},"
                + "\"_embedded\":{\"wp:featuredmedia\":[{\"media_details\":{\"sizes\":{\"full\":{\"source_url\":\"" + image
                + "\"},\"medium\":{\"source_url\":\"" + image + "\"}}}}],\"wp:term\":[[{\"name\":\"Icons\"}]]}}";
    }

    /** A 4x2 PNG, red on the left half and blue on the right. */
    public static byte[] png() {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 2, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        for (int y = 0; y < 2; y++) for (int x = 0; x < 2; x++) bitmap.setPixel(x, y, android.graphics.Color.RED);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        paths.add(request.getPath());
        for (Map.Entry<String, MockResponse> answer : answers.entrySet()) {
            if (request.getPath().contains(answer.getKey())) return answer.getValue();
        }
        return new MockResponse().setResponseCode(404);
    }

    /** Runs the main looper until the condition holds: the site answers on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        // Checks again right after idling, so a condition met by delivered callbacks returns
        // without sleeping; the loop runs at most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle and check let a response that landed during the last sleep count before
        // timing out.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** Shuts the site down after each test. */
    @Override
    public Statement apply(final Statement test, Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                try {
                    test.evaluate();
                } finally {
                    server.shutdown();
                }
            }
        };
    }
}
