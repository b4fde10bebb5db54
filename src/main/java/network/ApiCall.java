/*
 * Wraps one OkHttp GET in an asynchronous call. enqueue builds the URL from Constants.siteUrl plus
 * path, OkHttp runs the request, and Gson parses the answer into type. The outcome is posted to
 * the main looper, so callbacks can touch views directly. Each enqueue sends a new request, so the
 * same ApiCall can be enqueued again.
 */
package network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.lang.reflect.Type;

import app.ui.Constants;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A GET request for a path under Constants.siteUrl whose JSON answer is parsed into T. The base
 * address is read when the call is enqueued.
 */
public final class ApiCall<T> {
    public final OkHttpClient client;
    public final Gson gson;
    public final String path;
    public final Type type;

    public ApiCall(OkHttpClient client, Gson gson, String path, Type type) {
        this.client = client;
        this.gson = gson;
        this.path = path;
        this.type = type;
    }

    /**
     * Runs the request on OkHttp's threads and calls back on the main looper. A network error or
     * a body that is not the expected JSON goes to onFailure; any HTTP answer goes to onResponse,
     * its body parsed only when the status is 2xx.
     */
    public void enqueue(final ResultCallback<T> callback) {
        // Posting through this handler moves both callbacks from OkHttp's worker thread to the
        // main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // siteUrl and path are joined as they are, with no separator added between them.
        Request request = new Request.Builder().url(Constants.siteUrl + path).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                T body = null;
                try {
                    if (response.isSuccessful()) {
                        // Only 2xx bodies are read. For any other code, body stays null and the
                        // stream is closed unread.
                        body = gson.fromJson(response.body().charStream(), type);
                    }
                } catch (JsonParseException e) {
                    // A malformed body is reported as an IOException that wraps the parse error,
                    // through the same onFailure path as network errors.
                    onFailure(call, new IOException(e));
                    return;
                } finally {
                    // The response is closed on every path, including the parse error, before
                    // anything is posted.
                    response.close();
                }
                // code() and headers() stay readable after close, because closing releases only
                // the body.
                final Result<T> result = new Result<>(body, new Result.RawResponse(response.code(), response.headers()));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }
        });
    }
}
