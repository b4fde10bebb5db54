/*
 * Turns screen requests into explicit Intents and starts them from the given context. Every method
 * ends in start, which also finishes the caller when asked. A single instance is created on the
 * first call to getInstance and kept in a static field.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landevan.box.miuithemespro.activity.PostDetailsActivity;
import com.landevan.box.miuithemespro.activity.SubCategoryListActivity;

import java.util.ArrayList;

import model.Category;

/**
 * Opens the app's screens. Where finish is true the calling activity is finished after the start.
 */
public final class Navigator {
    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public void openActivity(Context context, Class<?> cls, boolean finish) {
        start(context, new Intent(context, cls), finish);
    }

    /**
     * The screen gets url as its "url" extra.
     */
    public void openActivityWithUrl(Context context, Class<?> cls, String url, boolean finish) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("url", url);
        start(context, intent, finish);
    }

    /**
     * The post id goes as the int extra "post_id".
     */
    public void openPostDetails(Context context, double postId) {
        Intent intent = new Intent(context, PostDetailsActivity.class);
        // The double is cast to int, which drops any fraction: 42.9 becomes 42. Values outside the
        // int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        intent.putExtra("post_id", (int) postId);
        start(context, intent, false);
    }

    /**
     * Opens the sub-category screen of a category, handing it every category so it can pick the
     * children.
     */
    public void openCategory(Context context, int id, String name, ArrayList<Category> all) {
        Intent intent = new Intent(context, SubCategoryListActivity.class);
        intent.putExtra("category_id", id);
        intent.putExtra("category_name", name);
        // The whole list travels in the Intent as Parcelables, written through
        // Category.writeToParcel.
        intent.putParcelableArrayListExtra("category_list", all);
        start(context, intent, false);
    }

    private void start(Context context, Intent intent, boolean finish) {
        context.startActivity(intent);
        // With finish true, context must be an Activity, or the cast throws ClassCastException.
        if (finish) {
            ((Activity) context).finish();
        }
    }
}
