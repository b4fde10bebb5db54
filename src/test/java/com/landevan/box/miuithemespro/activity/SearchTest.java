/*
 * Robolectric tests of the search and featured screens, each of which lists posts in a
 * SearchResultFragment held as currentFragment. The setup scripts the server's answers for two
 * search terms. Each test types a query or opens the featured screen and waits until the
 * fragment's posts arrive. It then idles so the list binds its rows, and checks both the request
 * path sent and the rows shown.
 */
package com.landevan.box.miuithemespro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.SiteServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import fragments.SearchResultFragment;

/** The search and featured screens, both listing posts through SearchResultFragment. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Rule
    public final SiteServer site = new SiteServer();

    @Before
    public void start() throws Exception {
        // The term "zzz" is answered with an empty list, and "dark mode" with a list holding only
        // post 12.
        site.first("search=zzz&", SiteServer.json("[]"));
        site.first("search=dark+mode&", SiteServer.json("[" + site.post(12, "Dark post") + "]"));
    }

    @Test
    public void eachQueryChangeShowsThePostsTheSiteFinds() {
        SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
        NavigationTest.idle(300);
        SearchView field = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();

        // Setting the query without submitting must already start a search for page 1, with the
        // space sent as "+".
        field.setQuery("dark mode", false);
        SiteServer.await(() -> ((SearchResultFragment) search.currentFragment).posts.size() == 1);
        // The extra idle lets the RecyclerView bind row 0 before HomeTest.text reads it.
        NavigationTest.idle(100);
        assertTrue(site.paths.contains("/wp-json/wp/v2/posts?_embed&search=dark+mode&page=1"));
        assertEquals("Dark post", HomeTest.text(((SearchResultFragment) search.currentFragment).recyclerView, 0, R.id.title_text));
        assertEquals(View.GONE, search.noDataView.getVisibility());

        // A query with no results must show the no-data view and leave the adapter with zero
        // items.
        field.setQuery("zzz", false);
        SiteServer.await(() -> search.noDataView.getVisibility() == View.VISIBLE);
        assertEquals(0, ((SearchResultFragment) search.currentFragment).recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void featuredShowsTheStickyPostsAndACardOpensItsPost() {
        FeaturedListActivity featured = Robolectric.setupActivity(FeaturedListActivity.class);
        // Featured requests sticky posts, page 1; the served list has two posts, and the card at
        // position 1 must open post 11.
        SiteServer.await(() -> ((SearchResultFragment) featured.currentFragment).posts.size() == 2);
        NavigationTest.idle(100);
        assertTrue(site.paths.contains("/wp-json/wp/v2/posts?_embed&sticky=true&page=1"));
        RecyclerView list = ((SearchResultFragment) featured.currentFragment).recyclerView;
        assertEquals("Second post", HomeTest.text(list, 1, R.id.title_text));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card_view_top).performClick();
        assertEquals(11, shadowOf(featured).getNextStartedActivity().getIntExtra("post_id", 0));
    }
}
