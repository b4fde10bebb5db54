package app.listeners;

import android.graphics.Bitmap;

import com.landevan.box.miuithemespro.activity.PostDetailsActivity;

import target.ImageTarget;

public final class PostBitmapCallback extends ImageTarget<Bitmap> {
    public final PostDetailsActivity activity;

    public PostBitmapCallback(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Object resource) {
        activity.thumbnail = (Bitmap) resource;
    }
}
