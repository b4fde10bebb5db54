/*
 * Shows the image from the url extra in a crop view and lets the user set it as wallpaper: Glide
 * loads the bitmap into a WallpaperBitmapCallback given this activity, and the floating button's
 * clicks go to WallpaperSetClickListener.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.landevan.box.miuithemespro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.theartofdev.edmodo.cropper.CropImageView;

import app.listeners.WallpaperBitmapCallback;
import app.listeners.WallpaperSetClickListener;

public class WallCropNSetActivity extends AppCompatActivity {


    public WallCropNSetActivity self;
    public Context appContext;

    /**
     * Null when the intent has no url extra.
     */
    public String imageUrl;

    public CropImageView cropImageView;

    public FloatingActionButton setWallButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = WallCropNSetActivity.this;
        appContext = getApplicationContext();

        Intent intent = getIntent();
        if(intent != null){
            imageUrl = intent.getStringExtra("url");
        }

        setContentView(R.layout.activity_wall_crop);

        cropImageView = (CropImageView) findViewById(R.id.cropImageView);

        setWallButton = (FloatingActionButton) findViewById(R.id.fab_set_wall);

        // Toggle fullscreen immersive mode
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips both flags: starting with neither set, both become set; any that were already
        // set are cleared instead.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // asBitmap makes the target receive a decoded Bitmap; the application context ties the
        // request to the app's lifetime, not this activity's.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(appContext).asBitmap().load(imageUrl);
        requestBuilder.into(
                new WallpaperBitmapCallback(self));

        // The listener gets this activity so it can reach the crop view and its current image.
        setWallButton.setOnClickListener(new WallpaperSetClickListener(self));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
