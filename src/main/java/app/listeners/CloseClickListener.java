/*
 * Closes the wallpaper preview screen when its close control is tapped.
 */
package app.listeners;

import android.view.View;

import com.landevan.box.miuithemespro.activity.WallPreviewActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final WallPreviewActivity activity;

    public CloseClickListener(WallPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // finish returns the user to whichever screen opened the preview.
        activity.finish();
    }
}
