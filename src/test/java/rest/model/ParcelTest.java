/*
 * Fetches posts, a page and categories through DataRepository against the SiteServer rule. It
 * checks that each model serializes to the same Gson JSON before and after a Parcel round trip,
 * and it also checks DateUtil's short date format. fetch blocks the test until the asynchronous
 * call delivers a body.
 */
package rest.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import api.DataRepository;
import model.Category;
import network.ApiCall;
import network.Result;
import network.ResultCallback;
import util.DateUtil;

/** The site's posts, pages and categories, and what a Parcel round trip keeps of them. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {
    @Rule
    public final SiteServer site = new SiteServer();

    static <T> T fetch(ApiCall<T> call) {
        List<T> got = new ArrayList<>();
        call.enqueue(new ResultCallback<T>() {
            public void onResponse(Result<T> result) {
                got.add(result.body);
            }

            public void onFailure(Throwable t) {
                throw new AssertionError(t);
            }
        });
        // Waits until the callback has stored the body; only the first body is returned.
        SiteServer.await(() -> !got.isEmpty());
        return got.get(0);
    }

    /** The value as JSON after it went through a Parcel. */
    static <T extends Parcelable> String roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so it must be rewound to 0 for
        // createFromParcel to read what was written.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        parcel.recycle();
        // Comparing Gson output rather than the objects themselves checks every serialized field
        // without relying on equals.
        return new Gson().toJson(copy);
    }

    @Test
    public void postsPagesAndCategoriesFromTheSiteSurviveAParcel() {
        // The stubbed /posts/12 body puts extra fields in front of site.post(12, "Page"), whose
        // leading brace substring(1) removes, so all the fields land in one JSON object.
        site.first("/posts/12", SiteServer.json("{\"slug\":\"p12\",\"sticky\":true,\"categories\":[1,2],"
                + "\"_links\":{\"replies\":[{\"href\":\"r\"}]}," + site.post(12, "Page").substring(1)));
        Gson gson = new Gson();

        Post post = fetch(DataRepository.getInstance().getRecentPosts(1)).get(1);
        assertEquals(site.server.url("/img.png").toString(), post.embedded.featuredMedia.get(0).mediaDetails.sizes.full.sourceUrl);
        assertEquals(gson.toJson(post), roundTrip(post, Post.CREATOR));

        Page page = fetch(DataRepository.getInstance().getPost(12));
        assertEquals(2, page.categories.size());
        assertEquals(true, page.sticky);
        assertEquals(gson.toJson(page), roundTrip(page, Page.CREATOR));

        Category dark = fetch(DataRepository.getInstance().getCategories(10)).get(1);
        assertEquals(gson.toJson(dark), roundTrip(dark, Category.CREATOR));
    }

    @Test
    public void datesShowShortAndUnreadableOnesStayAsTheyAre() {
        assertEquals("05 Mar 2024", DateUtil.formatDate("2024-03-05T10:20:30"));
        // A value that fails to parse is returned as is rather than causing a failure.
        assertEquals("yesterday", DateUtil.formatDate("yesterday"));
    }
}
