/*
 * Opens the tapped top-level category from the category list, passing along the full category list
 * as well.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.CategoryListActivity;

import listener.ItemClickListener;
import model.Category;
import navigation.Navigator;

public final class CategoryItemClickListener implements ItemClickListener {
    public final CategoryListActivity activity;

    public CategoryItemClickListener(CategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        // position indexes categoryItems (top-level categories only), not the full categories
        // list.
        Category model = activity.categoryItems.get(position);

        if (view.getId() == R.id.lyt_container) {
            Navigator.getInstance().openCategory(activity.activity, model.id, model.name, activity.categories);
        }

        // The interstitial check runs after every item click, whichever child view was tapped.
        if (activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
        }
    }
}
