/*
 * Opens the full-screen wallpaper preview for the post shown on the details screen and may show an
 * interstitial ad afterwards.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.activity.PostDetailsActivity;
import com.landevan.box.miuithemespro.activity.WallPreviewActivity;

import navigation.Navigator;

public final class WallpaperPreviewClickListener implements View.OnClickListener {
    public final PostDetailsActivity activity;

    public WallpaperPreviewClickListener(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Navigation waits for the post to load; imageUrl may still be null if the post has no
        // featured image.
        if (activity.listener != null) {
            Navigator.getInstance().openActivityWithUrl(activity.activity, WallPreviewActivity.class, activity.imageUrl, false);
        }

        // The ad check runs even when the post has not loaded and nothing was opened.
        if (activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
        }
    }
}
