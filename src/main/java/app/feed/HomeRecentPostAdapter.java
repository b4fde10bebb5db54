/*
 * Adapts a list of REST Post objects for a RecyclerView of recent posts on the home screen, each
 * row showing a featured image, a category label and the rendered title. onCreateViewHolder
 * inflates the recent-post row and wraps it in HomeRecentPostViewHolder, which makes the top card
 * clickable. onBindViewHolder pulls the image URL and category name out of each post's embedded
 * data and picks a random label background. Taps go to the adapter's listener as a layout position
 * and the card view.
 */
package app.feed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landevan.box.miuithemespro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import listener.ItemClickListener;
import rest.model.MediaItem;
import rest.model.Post;
import rest.model.Term;
import androidx.core.content.ContextCompat;

public final class HomeRecentPostAdapter extends RecyclerView.Adapter {

    /**
     * Handed to every holder as it is created, so it must be set before rows are created; later
     * changes do not reach holders built earlier, and null makes taps do nothing.
     */
    public ItemClickListener listener;

    public Context           context;
    /**
     * Read by position in onBindViewHolder; when null, getItemCount returns zero.
     */
    public ArrayList<Post> items;

    /**
     * Constructor of Home Recent Post Adapter Class
     */
    public HomeRecentPostAdapter(Context context, ArrayList<Post> items) {
        this.context = context;
        this.items = items;
    }

    public static final class HomeRecentPostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Variables of Home Recent Post View Holder Class
        public ImageView postImage;

        public TextView categoryName;
        public TextView titleText;

        public ItemClickListener listener;

        /**
         * Constructor of Home Recent Post View Holder Class
         */
        public HomeRecentPostViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;

            postImage    = view.findViewById(R.id.post_img);
            categoryName = view.findViewById(R.id.category_name);
            titleText    = view.findViewById(R.id.title_text);


            // Making card view clickable
            CardView cardViewTop = view.findViewById(R.id.card_view_top);
            // Only the top card is registered, so the listener always receives that card as the
            // tapped view.
            cardViewTop.setOnClickListener(this);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recent_post_list, parent, false);
        return new HomeRecentPostViewHolder(view, listener);
    }

    /**
     * Method of On Bind View Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeRecentPostViewHolder view    = (HomeRecentPostViewHolder) holder;
        Post               content = items.get(position);

        // Loading post image with glide library
        String imageUrl = null;
        // The medium-size source URL of the first featured media item is used when one is present;
        // with no featured media, no media details or no URL, imageUrl stays null and the
        // placeholder branch runs.
        if (content.embedded.featuredMedia.size() > 0) {
           if (((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails != null && ((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails.sizes.medium.sourceUrl != null)
               imageUrl = ((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails.sizes.medium.sourceUrl;
           }

        // Loading in both branches keeps a recycled holder from showing the previous post's image;
        // the placeholder is a color resource, not a picture.
        if (imageUrl != null) {
          Glide.with(context)
          .load(imageUrl)
          .into(view.postImage);
          } else {
              Glide.with(context)
              .load(R.color.imgPlaceholder)
              .into(view.postImage);
          }

        // Setting texts with Post Model
        view.categoryName.setText(Html.fromHtml(((Term) ((List) content.embedded.terms.get(0)).get(0)).name));
        // The category shown comes from the first term of the first term group, so each post needs
        // at least one non-empty group or get(0) throws; the title's rendered field is HTML and is
        // parsed the same way.
        view.titleText.setText(Html.fromHtml(content.title.rendered));

        // Creating random number for category name backgrounds
        Random random = new Random();
        // nextInt(5) gives 0 to 4, so rand is 1 to 5 and each case can occur; a draw of 4 becomes
        // 5 and picks red. A new draw on every bind means the label color may change when the row
        // is rebound.
        int    rand   = random.nextInt(5) + 1;

        switch (rand) {
            case 1: {
                view.categoryName.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_green));
                break;
            }
            case 2: {
                view.categoryName.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_orange));
                break;
            }
            case 3: {
                view.categoryName.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_pink));
                break;
            }
            case 4: {
                view.categoryName.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_purple));
                break;
            }
            case 5: {
                view.categoryName.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_red));
                break;
            }
      }
   }

    /**
     * Returns Total Number of Items
     */
    @Override
    public int getItemCount() {
        // Null means an empty list, so no row is ever bound.
        return items != null ? items.size() : 0;
    }
}
