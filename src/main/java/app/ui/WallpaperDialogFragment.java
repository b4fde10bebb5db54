/*
 * Offers a list of wallpaper targets for a bitmap passed to the three-argument constructor and
 * applies the chosen one through WallpaperManager. Each click posts a Runnable to the main looper.
 * On API 24 and up it calls setWallpaperForTarget for home or lock, or setWallpaper for both.
 * Below 24, every choice calls setWallpaper. Both setters read the fragment's context, bitmap and
 * activity fields and show the given message only when the call does not throw. An instance with
 * no bitmap dismisses itself in onCreate.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.landevan.box.miuithemespro.R;

import java.io.IOException;

/**
 * Silences the lint check on fragments with a non-default constructor, since the state arrives
 * through the three-argument constructor.
 */
@SuppressLint("ValidFragment")
public final class WallpaperDialogFragment extends DialogFragment {
    public Activity activity;
    public Context context;
    public Bitmap bitmap;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The fullscreen flag is set on the host activity's window, not on the dialog's window.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.set_wallpaper).setItems(
                R.array.set_wallpaper_options, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        // which is the position in set_wallpaper_options. Going by the flag each
                        // case passes, 0 is home, 1 is lock and 2 is both; any other position does
                        // nothing.
                        switch (which) {
                            case 0 :
                                // The post delays the work until the click handler has returned,
                                // but it still runs on the main thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public final void run() {
                                        if (Build.VERSION.SDK_INT >= 24)
                                            setWallpaperForTarget(WallpaperDialogFragment.this, WallpaperManager.FLAG_SYSTEM, R.string.home_set);
                                        else
                                            setWallpaper(WallpaperDialogFragment.this, R.string.wallpaper_set);
                                    }
                                });
                                break;
                            case 1 :
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public final void run() {
                                        if (Build.VERSION.SDK_INT >= 24)
                                            setWallpaperForTarget(WallpaperDialogFragment.this, WallpaperManager.FLAG_LOCK, R.string.lock_screen_set);
                                        else
                                            setWallpaper(WallpaperDialogFragment.this, R.string.wallpaper_set);
                                    }
                                });
                                break;
                            case 2 :
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public final void run() {
                                        // The one-argument setBitmap targets both the home and
                                        // lock screens on these versions, so no flag is passed.
                                        if (Build.VERSION.SDK_INT >= 24)
                                            setWallpaper(WallpaperDialogFragment.this, R.string.both_set);
                                        else
                                            setWallpaper(WallpaperDialogFragment.this, R.string.wallpaper_set);
                                    }
                                });
                                break;
                        }
                    }
                });
        return builder.create();
    }

    /**
     * On IOException the stack trace is printed and no toast appears.
     */
    public static void setWallpaper(WallpaperDialogFragment fragment, int wallpaperResId) {
        try {
            WallpaperManager.getInstance(fragment.context).setBitmap(fragment.bitmap);
            Toast.makeText(fragment.activity, wallpaperResId, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setWallpaperForTarget(WallpaperDialogFragment fragment, int which, int wallpaperResId) {
        // This check of its own makes the method do nothing below API 24, even when a caller skips
        // its check.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                // A null crop rectangle uses the whole bitmap, true allows backup, and which picks
                // home or lock.
                WallpaperManager.getInstance(fragment.context).setBitmap(fragment.bitmap, null, true, which);
                Toast.makeText(fragment.activity, wallpaperResId, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The system re-creates a shown fragment with this constructor, after a rotation or a restart.
     * Such a fragment has no bitmap to set, so it closes at once.
     */
    public WallpaperDialogFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created instance has no bitmap. Turning off showsDialog before dismissing stops the
        // fragment from showing a dialog, whose builder would use the null context.
        if (bitmap == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * These values live only in fields and not in arguments, so they are not restored when the
     * system re-creates the fragment.
     */
    public WallpaperDialogFragment(Context context, Bitmap bitmap, Activity activity) {
        this.context = context;
        this.bitmap = bitmap;
        this.activity = activity;
    }

}
