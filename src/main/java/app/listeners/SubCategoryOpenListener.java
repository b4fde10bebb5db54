/*
 * Opens a category when a row's container is tapped; taps on any other view in the row do nothing.
 */
package app.listeners;

import android.view.View;

import listener.ItemClickListener;
import model.Category;
import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.SubCategoryListActivity;
import navigation.Navigator;

public final class SubCategoryOpenListener implements ItemClickListener {
    public final SubCategoryListActivity activity;

    public SubCategoryOpenListener(SubCategoryListActivity subCategoryListActivity) {
        this.activity = subCategoryListActivity;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // position indexes filteredCategories, the list being shown, while the full categories
        // list is what gets passed to Navigator with the chosen id and name.
        Category category = this.activity.filteredCategories.get(position);
        if (view.getId() == R.id.lyt_container) {
            SubCategoryListActivity subCategoryListActivity = this.activity;
            Navigator.getInstance().openCategory(subCategoryListActivity.self, category.id.intValue(), category.name, subCategoryListActivity.categories);
        }
    }
}
