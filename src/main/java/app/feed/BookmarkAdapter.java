/*
 * Feeds a RecyclerView with bookmark rows, each showing an image, title, category label and date
 * taken from a list of Bookmark objects. onCreateViewHolder inflates a row and wraps it in
 * BookmarkViewHolder, which routes taps on the bookmark button, share button and row container to
 * one handler. onBindViewHolder then fills that holder from the Bookmark at the given position.
 * Taps reach the adapter's listener as a position plus the tapped view.
 */
package app.feed;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.landevan.box.miuithemespro.R;

import java.util.ArrayList;
import java.util.Random;

import app.bookmarks.Bookmark;
import listener.ItemClickListener;
import androidx.core.content.ContextCompat;

public final class BookmarkAdapter extends RecyclerView.Adapter {

    /**
     * Read only in onCreateViewHolder and copied into each new holder, so it must be assigned
     * before rows are created; holders built earlier keep the old value, and a null listener makes
     * taps do nothing.
     */
    public ItemClickListener listener;

    public Context context;
    /**
     * Positions from onBindViewHolder index straight into this list; a null list is treated as
     * empty by getItemCount.
     */
    public ArrayList<Bookmark> items;
    /**
     * Constructor of Bookmark Adapter Class
     */
    public BookmarkAdapter(Context context, ArrayList<Bookmark> items) {
        this.context = context;
        this.items = items;
    }

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        // Variables of Bookmark View Holder Class
        public ImageView postImage;
        public TextView titleText;
        public TextView categoryName;
        public TextView dateText;
        public ImageButton bookButton;
        public ImageButton shareButton;

        public RelativeLayout container;

        public ItemClickListener listener;

        /**
         * Constructor of Bookmark View Holder Class
         */
        public BookmarkViewHolder(View view, ItemClickListener listener) {
            super(view);
            this.listener = listener;

            postImage    = view.findViewById(R.id.post_img);
            titleText    = view.findViewById(R.id.title_text);
            categoryName = view.findViewById(R.id.category_name);
            dateText     = view.findViewById(R.id.date_text);

            bookButton   = view.findViewById(R.id.btn_book);
            shareButton  = view.findViewById(R.id.btn_share);

            container    = view.findViewById(R.id.lyt_container);

            // All three views share this holder as their handler, so the listener has to tell them
            // apart by the View it receives, for example by its id.
            bookButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getLayoutPosition gives the row's position as currently laid out, which the listener
            // can use to look up the matching item.
            if (listener != null) listener.onItemClick(getLayoutPosition(), view);
        }
    }

    /**
     * Method of On Create View Holder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_list, parent, false);
        return new BookmarkViewHolder(view, listener);
    }

    /**
     * Method of On Bind View Holder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkViewHolder view    = (BookmarkViewHolder) holder;
        Bookmark           content = items.get(position);

        // Title and category are parsed as HTML, so entities and simple markup in the stored text
        // show as formatted text.
        view.titleText.setText(Html.fromHtml(content.title));
        view.categoryName.setText(Html.fromHtml(content.category));

        // Loading post image with glide library
         if (content.imageUrl != null) {
             // Both branches load into the image view, so a recycled holder never keeps the
             // previous row's picture; with no URL the placeholder color is drawn instead.
             Glide.with(context)
                    .load(content.imageUrl)
                    .into(view.postImage);
             } else {
                 Glide.with(context)
                 .load(R.color.imgPlaceholder)
                 .into(view.postImage);
             }

        // Setting texts with Bookmark Model
        view.dateText.setText(content.date);

        // Creating random number for category name backgrounds
        Random random = new Random();
        // nextInt(5) returns 0 to 4, so rand is 1 to 5 and every case is reachable; a draw of 0
        // becomes 1 and picks green. A new value is drawn on each bind, so the color is not tied
        // to the bookmark and may change when the row is rebound.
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
        // A null list counts as empty, so the RecyclerView asks for no rows and onBindViewHolder
        // is never reached.
        return items != null ? items.size() : 0;
    }
}
