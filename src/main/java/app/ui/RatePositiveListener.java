/*
 * Handles the positive button of the rate dialog by sending the user to this app's store listing,
 * built from the running package name.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public final class RatePositiveListener implements DialogInterface.OnClickListener {
    public final RateAppDialogFragment dialog;

    public RatePositiveListener(RateAppDialogFragment fragment) {
        this.dialog = fragment;
    }

    /**
     * Opens this app's store page (in the store app or, without one, the browser) and closes the
     * dialog.
     */
    public final void onClick(DialogInterface dialog, int id) {
        // The activity is read at click time, while the dialog that owns this button is showing.
        Activity activity = this.dialog.getActivity();
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        // Dismissed after the store intent starts, so the dialog is gone when the user comes back.
        this.dialog.dismiss();
    }
}
