package app.listeners;

import android.graphics.Bitmap;

import com.landevan.box.miuithemespro.activity.WallCropNSetActivity;

import target.ImageTarget;

public final class WallpaperBitmapCallback extends ImageTarget<Bitmap> {
    public final WallCropNSetActivity activity;

    public WallpaperBitmapCallback(WallCropNSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource) {
        activity.cropImageView.setImageBitmap((Bitmap) resource);
    }
}
