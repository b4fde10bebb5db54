/*
 * A callback interface; SearchResultFragment uses the position to look up the tapped post.
 */
package listener;

import android.view.View;

/**
 * Told of a tap inside a list row: the row's position and the view that was tapped.
 */
public interface ItemClickListener {
    void onItemClick(int position, View view);
}
