/*
 * Checks runtime permissions and, when any is missing, requests the whole set at once;
 * storagePermissions is the write-storage set for callers.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionUtils {
     public static String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Returns true only when every permission is already granted. An empty array skips the loop
     * and also returns true. Otherwise the full array is requested with requestCode and false is
     * returned, so the answer comes later through the activity's permission-result callback.
     */
    public static boolean hasPermissions(final Activity activity, String[] permissions, final int requestCode) {
        boolean allowed = false;

        if (permissions.length > 0) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED ) {
                    allowed = true;
                    break;
                }
            }
        }

        if (allowed) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return false;
        } else {
            return true;
        }
    }
}
