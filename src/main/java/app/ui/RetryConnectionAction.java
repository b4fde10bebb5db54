/*
 * A click handler that leaves the app for the system wireless settings screen, using only the
 * context it was built with.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * The splash snackbar's connect action: opens the wireless settings. The splash screen checks the
 * network again when it resumes.
 */
public final class RetryConnectionAction implements View.OnClickListener {
    public final Context context;

    public RetryConnectionAction(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // If no activity on the device handles this action, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // context is the application context, which can only start a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
