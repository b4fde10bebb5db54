/*
 * Builds the app's WordPress requests from one shared OkHttpClient and Gson. Each method joins a
 * relative wp-json/wp/v2 path with its query values and pairs it with the Type that Gson decodes
 * the response into. List endpoints reuse the cached CATEGORY_LIST and POST_LIST types, while
 * getPost decodes a single Page.
 */
package api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.List;

import model.Category;
import network.ApiCall;
import okhttp3.OkHttpClient;
import rest.model.Page;
import rest.model.Post;

/**
 * The WordPress REST v2 requests of the app. Each method only builds the call; enqueue runs it.
 * Every request asks for the embedded media, terms and authors.
 */
public final class DataRepository {
    private static DataRepository instance;

    /**
     * A TypeToken subclass captures a generic List type that a plain Class literal cannot express;
     * each is built once and reused by every call.
     */
    private static final Type CATEGORY_LIST = new TypeToken<List<Category>>() {}.getType();
    private static final Type POST_LIST = new TypeToken<List<Post>>() {}.getType();

    public final OkHttpClient client = new OkHttpClient();
    public final Gson gson = new Gson();

    /**
     * Created on the first call and returned on every later one, so all requests share the same
     * client and gson.
     */
    public static DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * Categories, at most perPage of them.
     */
    public ApiCall<List<Category>> getCategories(int perPage) {
        return new ApiCall<>(client, gson, "wp-json/wp/v2/categories?_embed&per_page=" + perPage, CATEGORY_LIST);
    }

    /**
     * One page of the newest posts; pages count from 1.
     */
    public ApiCall<List<Post>> getRecentPosts(int page) {
        return new ApiCall<>(client, gson, "wp-json/wp/v2/posts?_embed&page=" + page, POST_LIST);
    }

    public ApiCall<Page> getPost(int postId) {
        return new ApiCall<>(client, gson, "wp-json/wp/v2/posts/" + postId + "?_embed", Page.class);
    }

    public ApiCall<List<Post>> getCategoryPosts(int categoryId, int page) {
        // Both filters go into the query string, e.g. categoryId 7 and page 2 give
        // posts?_embed&categories=7&page=2.
        return new ApiCall<>(client, gson, "wp-json/wp/v2/posts?_embed&categories=" + categoryId + "&page=" + page, POST_LIST);
    }

    /**
     * One page of the sticky posts.
     */
    public ApiCall<List<Post>> getFeaturedPosts(int page) {
        return new ApiCall<>(client, gson, "wp-json/wp/v2/posts?_embed&sticky=true&page=" + page, POST_LIST);
    }

    /**
     * One page of the posts matching text, which is URL-encoded here.
     */
    public ApiCall<List<Post>> searchPosts(String text, int page) {
        try {
            // Encoding keeps spaces and reserved characters from breaking the query, e.g. "a&b c"
            // becomes a%26b+c.
            return new ApiCall<>(client, gson, "wp-json/wp/v2/posts?_embed&search=" + URLEncoder.encode(text, "UTF-8") + "&page=" + page, POST_LIST);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch cannot run; it becomes an
            // error so that callers need not handle a checked exception.
            throw new AssertionError(e);
        }
    }
}
