/*
 * Fills the category screen from the categories API response. If the response header reports more
 * than one page, it asks again with a larger count and hands the new response to a fresh callback.
 * Once a single page comes back, it replaces the lists, keeps the top-level entries for display
 * and hides the loading view.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.CategoryListActivity;

import java.util.Collection;
import java.util.List;

import api.DataRepository;
import model.Category;
import network.Result;
import network.ResultCallback;

public final class CategoryLoadCallback implements ResultCallback<List<Category>> {
    public final CategoryListActivity activity;

    public CategoryLoadCallback(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Result result) {
        if (result.isSuccessful()) {
            // The header must be present and numeric; a missing header would make parseInt throw.
            int totalPages = Integer.parseInt(result.rawResponse.headers.get("x-wp-totalpages"));
            if (totalPages > 1) {
                // Example: with maxAdRetries 10 and 3 pages, the new request passes 30; if that
                // reply still reports more than one page, the value is multiplied again.
                activity.maxAdRetries = activity.maxAdRetries * totalPages;
                DataRepository.getInstance().getCategories(activity.maxAdRetries).enqueue(new CategoryLoadCallback(activity));
            } else {
                // Both lists are cleared before the copy, so a repeated or retried load replaces
                // the entries instead of adding duplicates.
                activity.categories.clear();
                activity.categoryItems.clear();
                activity.categories.addAll((Collection) result.body);

                // only top-level categories are listed
                for (int i = 0; i < activity.categories.size(); i++) {
                    if (activity.categories.get(i).parent == 0) {
                        activity.categoryItems.add(activity.categories.get(i));
                    }
                }

                // An unsuccessful result skips this whole block and leaves the loading view as it
                // was.
                activity.adapter.notifyDataSetChanged();
                activity.hideLoadingViews();
            }
        }
    }

    @Override
    public void onFailure(Throwable e) {
        e.printStackTrace();
        activity.showNoDataView();
    }
}
