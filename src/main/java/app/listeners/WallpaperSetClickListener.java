/*
 * Crops the displayed wallpaper and opens the dialog that applies it. Any failure while cropping
 * or opening the dialog is logged and reported to the user with a short toast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import app.ui.WallpaperDialogFragment;

import com.landevan.box.miuithemespro.R;
import com.landevan.box.miuithemespro.activity.WallCropNSetActivity;

public final class WallpaperSetClickListener implements View.OnClickListener {
    public final WallCropNSetActivity activity;

    public WallpaperSetClickListener(WallCropNSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            // The crop is taken from the crop view's current frame, so it reflects the user's
            // adjustment at the moment of the tap.
            Bitmap bitmap = activity.cropImageView.getCroppedImage();
            // The dialog is shown with the platform fragment manager from getFragmentManager, not
            // the support one.
            new WallpaperDialogFragment(activity.self, bitmap, activity.self).show(activity.getFragmentManager(), "wallselectdialog");
        } catch (Exception e) {
            e.printStackTrace();
            // One toast covers every exception from the try block, whether it came from cropping
            // or from showing the dialog.
            Toast.makeText(activity.self, activity.getString(R.string.wallpaper_set_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
