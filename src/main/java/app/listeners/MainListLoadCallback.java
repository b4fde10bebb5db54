/*
 * Loads the categories for the home screen's category strip and opens a category when one is
 * tapped. Like the category screen callback, it re-requests with a multiplied count while the
 * response reports more than one page. It then appends the result to categoryList and copies the
 * top-level entries into categoryData for display.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.MainActivity;

import java.util.Collection;

import api.DataRepository;
import listener.ItemClickListener;
import model.Category;
import navigation.Navigator;
import network.Result;
import network.ResultCallback;

public final class MainListLoadCallback implements ResultCallback, ItemClickListener {
    public final MainActivity activity;

    public MainListLoadCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        if (result.isSuccessful()) {
            // parseInt requires the total-pages header; a response without it would throw.
            int totalPages = Integer.parseInt(result.rawResponse.headers.get("x-wp-totalpages"));

            if (totalPages > 1) {
                // Example: with retryLimit 10 and a header of 4, the next request passes 40; every
                // further multi-page reply multiplies it again.
                activity.retryLimit = activity.retryLimit * totalPages;
                DataRepository.getInstance().getCategories(activity.retryLimit).enqueue(new MainListLoadCallback(activity));
            } else {
                // Unlike CategoryLoadCallback this appends without clearing first, so the lists
                // must be emptied beforehand, as MainRefreshListener does.
                activity.categoryList.addAll((Collection) result.body);

                for (int i = 0; i < activity.categoryList.size(); i++) {
                    if (activity.categoryList.get(i).parent == 0) {
                        // Only entries whose parent is 0 appear in the strip; the full list is
                        // kept so a tapped category can be passed along with every category.
                        activity.categoryData.add(activity.categoryList.get(i));
                    }
                }

                activity.categoryAdapter.notifyDataSetChanged();
                activity.categoriesLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        // A failure is only logged, so the category section stays hidden.
        e.printStackTrace();
    }

    @Override
    public void onItemClick(int position, View view) {
        // position indexes categoryData, the filtered list the strip displays.
        Category model = activity.categoryData.get(position);

        if (view.getId() == R.id.lyt_container) {
            Navigator.getInstance().openCategory(activity.activity, model.id, model.name, activity.categoryList);
        }
    }
}
