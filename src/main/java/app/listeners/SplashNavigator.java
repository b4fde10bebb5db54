/*
 * Runnable that leaves the splash screen by opening MainActivity from the splash activity's self
 * reference through the shared Navigator, passing true on to openActivity unchanged.
 */
package app.listeners;

import com.landevan.box.miuithemespro.activity.MainActivity;
import com.landevan.box.miuithemespro.activity.SplashActivity;
import navigation.Navigator;

public final class SplashNavigator implements Runnable {
    public final SplashActivity activity;

    public SplashNavigator(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        SplashActivity splashActivity = this.activity;
        Navigator.getInstance().openActivity(splashActivity.self, MainActivity.class, true);
    }
}
