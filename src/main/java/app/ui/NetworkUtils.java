/*
 * Static helpers: one tells whether the connectivity service reports an active, connected network;
 * the other shows a short toast.
 */
package app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Toast;

public final class NetworkUtils {
    public static long lastCheckTime = 0;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
       // With no active network the first call gives null, and false is returned before
       // isConnected runs.
       return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
