/*
 * Opens the search screen from the home screen, then shows an interstitial ad if one is ready.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.activity.MainActivity;
import com.landevan.box.miuithemespro.activity.SearchActivity;

import navigation.Navigator;

public final class SearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Navigator.getInstance().openActivity(activity.activity, SearchActivity.class, false);

        // The ad check runs after the navigation call, so the ad may appear over the new screen.
        if (activity.interstitialAd.isReady()) {
            activity.interstitialAd.showAd();
        }
    }
}
