/*
 * Shows the image from the url extra full screen in a zoomable PhotoView, with an exit button
 * handled by CloseClickListener and a set button handled by SetWallpaperClickListener, each given
 * this activity.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.landevan.box.miuithemespro.R;
import com.github.chrisbanes.photoview.PhotoView;

import app.listeners.CloseClickListener;
import app.listeners.SetWallpaperClickListener;

public class WallPreviewActivity extends AppCompatActivity {


    public WallPreviewActivity self;
    public Context appContext;

    /**
     * Null when the intent has no url extra.
     */
    public String imageUrl;

    /**
     * PhotoView is an ImageView that supports pinch zoom and panning.
     */
    public PhotoView photoView;
    public ImageButton exitButton;
    public ImageButton setButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = WallPreviewActivity.this;
        appContext = getApplicationContext();

        Intent intent = getIntent();
        if(intent != null){
            imageUrl = intent.getStringExtra("url");
        }

        setContentView(R.layout.activity_wall_preview);

        photoView = (PhotoView) findViewById(R.id.full_image);
        exitButton = (ImageButton) findViewById(R.id.btn_exit);
        setButton = (ImageButton) findViewById(R.id.btn_set_image);


        // Toggle fullscreen immersive mode
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        // XOR flips both flags, so they are set when absent and cleared when already present.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions ^ View.SYSTEM_UI_FLAG_FULLSCREEN ^ View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);


        // A null or empty url skips the load, leaving the view with whatever the layout gives it.
        if(imageUrl != null &&  !imageUrl.isEmpty()){
            // Glide loads asynchronously through the application context, so the request is not
            // bound to this activity's lifecycle.
            Glide.with(appContext).load(imageUrl).into(photoView);
        }

        exitButton.setOnClickListener(new CloseClickListener(self));
        setButton.setOnClickListener(new SetWallpaperClickListener(self));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
