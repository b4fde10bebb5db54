/*
 * Opens the crop-and-set screen for the image being previewed, passing along the preview's image
 * URL.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.activity.WallCropNSetActivity;
import com.landevan.box.miuithemespro.activity.WallPreviewActivity;

import navigation.Navigator;

public final class SetWallpaperClickListener implements View.OnClickListener {
    public final WallPreviewActivity activity;

    public SetWallpaperClickListener(WallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes activity.imageUrl exactly as stored, with the flag set to true, unlike the
        // preview opened from the details screen.
        Navigator.getInstance().openActivityWithUrl(activity.self, WallCropNSetActivity.class, activity.imageUrl, true);
    }
}
