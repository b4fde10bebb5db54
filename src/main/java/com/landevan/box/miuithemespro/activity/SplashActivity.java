/*
 * Shows a full-screen splash and checks the network each time it resumes: when connected it passes
 * this activity to SplashNavigator after 1.5 seconds, otherwise it shows an indefinite snackbar
 * whose connect action is a RetryConnectionAction.
 */
package com.landevan.box.miuithemespro.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.landevan.box.miuithemespro.R;
import com.google.android.material.snackbar.Snackbar;

import app.listeners.SplashNavigator;
import app.ui.NetworkUtils;
import app.ui.RetryConnectionAction;

public class SplashActivity extends AppCompatActivity {

    public SplashActivity self;
    public RelativeLayout splashBody;
    public Context appContext;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before the content view so the splash window is full screen from the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appContext = getApplicationContext();

        self = SplashActivity.this;

        setContentView(R.layout.activity_splash);

        splashBody = findViewById(R.id.splashBody);


    }


    @Override
    public void onResume() {
        super.onResume();

        // Checking in onResume rather than onCreate means that coming back to this screen, for
        // example after the connect action, checks again and moves on if the network is up.
        if(NetworkUtils.isNetworkConnected(appContext)){
            // Posted on splashBody, so it runs on the UI thread 1500 ms later.
            splashBody.postDelayed(new SplashNavigator(self),1500);
        }else{
            if (!NetworkUtils.isNetworkConnected(appContext)) {
                // Indefinite snackbar offering a connect action
                Snackbar snackbar = Snackbar.make(splashBody, appContext.getString(R.string.no_internet), Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(appContext.getString(R.string.connect), new RetryConnectionAction(appContext));
                snackbar.show();
            }
        }
    }

}
