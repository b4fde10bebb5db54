/*
 * Places the wallpaper image loaded by Glide into the crop view of the crop-and-set screen.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.landevan.box.miuithemespro.activity.WallCropNSetActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class WallpaperBitmapCallback extends SimpleTarget<Bitmap> {
    public final WallCropNSetActivity activity;

    public WallpaperBitmapCallback(WallCropNSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The crop view stays empty until this runs, so cropping before the image arrives has
        // nothing to crop.
        activity.cropImageView.setImageBitmap((Bitmap) resource);
    }
}
