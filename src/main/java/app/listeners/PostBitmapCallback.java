/*
 * Receives the post's image from Glide as a bitmap and stores it on the details activity.
 */
package app.listeners;

import android.graphics.Bitmap;

import com.landevan.box.miuithemespro.activity.PostDetailsActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class PostBitmapCallback extends SimpleTarget<Bitmap> {
    public final PostDetailsActivity activity;

    public PostBitmapCallback(PostDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // thumbnail keeps its previous value until Glide delivers, so code reading it must not
        // assume the load has finished.
        activity.thumbnail = (Bitmap) resource;
    }
}
