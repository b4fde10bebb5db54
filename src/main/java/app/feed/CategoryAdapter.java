/*
 * Supplies a RecyclerView with category rows built from a list of Category objects, each showing
 * the category name and a hash-tag label in a randomly picked color. onCreateViewHolder inflates
 * the category row and wraps it in CategoryViewHolder, which makes the row container clickable.
 * onBindViewHolder fills in the name and color for the given position. Taps reach the adapter's
 * listener as a position and a view.
 */
package app.feed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landevan.box.miuithemespro.R;

import java.util.ArrayList;
import java.util.Random;

import model.Category;
import listener.ItemClickListener;
import androidx.core.content.ContextCompat;

public final class CategoryAdapter extends RecyclerView.Adapter {
    // Variables of Category Adapter Class
    public ItemClickListener listener;

    public Context            context;
    /**
     * Indexed directly by position in onBindViewHolder; a null list yields zero rows.
     */
    public ArrayList<Category> items;

    /**
     * Constructor of Category Adapter Class
     */
    public CategoryAdapter(Context context, ArrayList<Category> items) {
        this.context = context;
        this.items = items;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Variables of Category View Holder Class
        public TextView categoryName;
        public TextView hashTag;

        public ItemClickListener listener;

        /**
         * Constructor of Category View Holder Class
         */
        public CategoryViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;

            hashTag      = view.findViewById(R.id.hash_tag);
            categoryName = view.findViewById(R.id.category_name);

            RelativeLayout container = view.findViewById(R.id.lyt_container);
            // Only the container is registered, so the view passed to the listener is always this
            // container.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener != null) listener.onItemClick(getLayoutPosition(), view);
        }
    }

    /**
     * Method of On Create View Holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view, listener);
    }

    /**
     * Method of On Bind View Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder view    = (CategoryViewHolder) holder;
        Category           content = items.get(position);

        // Setting text with Category Model for Category Page
        view.categoryName.setText(Html.fromHtml(content.name));

        // Creating random number for Hash Tag color
        Random random = new Random();
        // nextInt(4) yields 0 to 3, so rand runs 1 to 4 and matches the four cases; a draw of 2
        // becomes 3 and colors the tag green. The color is redrawn on every bind, so it can differ
        // each time the row is rebound.
        int    rand   = random.nextInt(4) + 1;

        switch (rand) {
            case 1: {
                view.hashTag.setTextColor(ContextCompat.getColor(context, R.color.red));
                break;
            }
            case 2: {
                view.hashTag.setTextColor(ContextCompat.getColor(context, R.color.orange));
                break;
            }
            case 3: {
                view.hashTag.setTextColor(ContextCompat.getColor(context, R.color.green));
                break;
            }
            case 4: {
                view.hashTag.setTextColor(ContextCompat.getColor(context, R.color.pink));
                break;
            }
        }
    }

    /**
     * Returns Total Number of Items
     */
    @Override
    public int getItemCount() {
        // Null is reported as zero items, so no binding happens.
        return items != null ? items.size() : 0;
    }
}
