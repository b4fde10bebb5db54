/*
 * Builds the result grid in onCreateView and sends one request for page 1. When the answer arrives
 * on the main thread, it appends the posts to the posts list. The adapter and the click listener
 * read that same list, so a position from the listener indexes posts directly. The hosting
 * activity must be a BaseDrawerActivity, which shows the loading and no-data states.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.landevan.box.miuithemespro.R;

import java.util.ArrayList;
import java.util.List;

import api.DataRepository;
import app.feed.PostAdapter;
import app.listeners.BaseDrawerActivity;
import listener.ItemClickListener;
import navigation.Navigator;
import network.ApiCall;
import network.Result;
import network.ResultCallback;
import rest.model.Post;

/**
 * Lists the featured posts (argument category_id -2) or the posts matching search_text
 * (category_id -3) in a two-column grid. A card opens the post. The host's loading and no-data
 * views show the state of the request.
 */
public class SearchResultFragment extends Fragment {
    public BaseDrawerActivity host;
    public RecyclerView recyclerView;
    public PostAdapter adapter;
    public ArrayList<Post> posts = new ArrayList<>();
    public int categoryId;
    public String searchText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_result, container, false);
        // The cast throws ClassCastException if the hosting activity is not a BaseDrawerActivity.
        host = (BaseDrawerActivity) getActivity();
        // getArguments() must be set before this fragment creates its view, or this line throws
        // NullPointerException.
        categoryId = getArguments().getInt("category_id");
        searchText = getArguments().getString("search_text");

        recyclerView = view.findViewById(R.id.rvSearchResult);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new PostAdapter(host, posts);
        // Set before the adapter is attached: rows keep the listener they are created with.
        adapter.listener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // position indexes posts, which is the same list the adapter shows.
                Navigator.getInstance().openPostDetails(host, posts.get(position).id);
            }
        };
        recyclerView.setAdapter(adapter);

        host.showLoadingView();
        // For example, category_id -3 with search_text "wall" calls searchPosts("wall", 1). A
        // value of -2, or any value other than -3, calls getFeaturedPosts(1). Only the first page
        // is ever requested.
        ApiCall<List<Post>> call = categoryId == -3
                ? DataRepository.getInstance().searchPosts(searchText, 1)
                : DataRepository.getInstance().getFeaturedPosts(1);
        call.enqueue(new ResultCallback<List<Post>>() {
            @Override
            public void onResponse(Result<List<Post>> result) {
                // A fragment replaced by a newer query no longer speaks for the host's views.
                if (!isAdded()) {
                    return;
                }
                if (result.isSuccessful()) {
                    // Posts are appended to the list, not replacing it.
                    posts.addAll(result.body);
                    adapter.notifyDataSetChanged();
                }
                // An error status leaves posts empty, so it ends on the no-data view, just like a
                // successful empty answer.
                if (posts.isEmpty()) {
                    host.showNoDataView();
                } else {
                    host.hideLoadingViews();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Network and parse errors also end on the no-data view, but only while the
                // fragment is still added.
                t.printStackTrace();
                if (isAdded()) {
                    host.showNoDataView();
                }
            }
        });
        return view;
    }
}
