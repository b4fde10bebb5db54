/*
 * Binds a list of REST Post objects to a RecyclerView of post rows, each showing a featured image,
 * a category label and the rendered title. onCreateViewHolder inflates the post row and wraps it
 * in PostViewHolder, which registers the top card for taps. onBindViewHolder reads the image URL
 * and category name from the post's embedded data, loads the image and picks a random label
 * background. Taps reach the adapter's listener as a position and the card view.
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

public final class PostAdapter extends RecyclerView.Adapter {

    /**
     * Each holder copies this in its constructor, so set it before the list creates rows; a null
     * listener leaves taps unhandled.
     */
    public ItemClickListener listener;

    public Context           context;
    /**
     * onBindViewHolder indexes this list by position; getItemCount counts null as empty.
     */
    public ArrayList<Post> items;

    /**
     * Constructor of Post Adapter Class
     */
    public PostAdapter(Context context, ArrayList<Post> items) {
        this.context = context;
        this.items = items;
    }

    public static final class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        // Variables of Post View Holder Class
        public ImageView postImage;

        public TextView categoryName;
        public TextView titleText;

        public ItemClickListener listener;

        /**
         * Constructor of Post View Holder Class
         */
        public PostViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;

            postImage    = view.findViewById(R.id.post_img);
            categoryName = view.findViewById(R.id.category_name);
            titleText    = view.findViewById(R.id.title_text);

            // Making card view clickable
            CardView cardViewTop = view.findViewById(R.id.card_view_top);
            // The card is the only view wired here, so the listener always receives the card.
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_post_list, parent, false);
        return new PostViewHolder(view, listener);
    }

    /**
     * Method of On Bind View Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PostViewHolder view    = (PostViewHolder) holder;
        Post               content = items.get(position);

        // Loading post image with glide library
        String imageUrl = null;
        // The first featured media item's medium-size URL is used if the list is non-empty, media
        // details exist and the URL is set; otherwise imageUrl stays null and the placeholder is
        // loaded.
        if (content.embedded.featuredMedia.size() > 0) {
            if (((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails != null && ((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails.sizes.medium.sourceUrl != null)
                imageUrl = ((MediaItem) content.embedded.featuredMedia.get(0)).mediaDetails.sizes.medium.sourceUrl;
            }

        // Both branches write into the image view so a reused holder drops the previous post's
        // image.
        if (imageUrl != null) {
          Glide.with(context)
          .load(imageUrl)
          .into(view.postImage);
          } else {
              Glide.with(context)
              .load(R.color.imgPlaceholder)
              .into(view.postImage);
          }

        // Setting texts with Post Model for Post's Page
        view.categoryName.setText(Html.fromHtml(((Term) ((List) content.embedded.terms.get(0)).get(0)).name));
        // The category above is the first term of the first term group, which requires a non-empty
        // group or get(0) throws; the rendered title is HTML and is parsed before display.
        view.titleText.setText(Html.fromHtml(content.title.rendered));

        // Creating random number for category name backgrounds
        Random random = new Random();
        // rand ranges 1 to 5 because nextInt(5) returns 0 to 4; for example 1 becomes 2 and picks
        // orange. Drawn again on each bind, so the color is not fixed for a post.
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
                case 5:{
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
        // A null list is reported as zero rows, so binding never runs.
        return items != null ? items.size() : 0;
    }
}
