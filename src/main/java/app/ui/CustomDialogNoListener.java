/*
 * Negative-button handler that sends FALSE and the fragment's viewIdText to the host's
 * DialogResultListener.
 */
package app.ui;

import android.content.DialogInterface;

public final class CustomDialogNoListener implements DialogInterface.OnClickListener {
    public final CustomDialogFragment dialog;

    public CustomDialogNoListener(CustomDialogFragment fragment) {
        this.dialog = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // This checks the DialogInterface parameter, which shadows the field; the report goes
        // through the field.
        if (dialog != null) {
            this.dialog.resultListener.onResult(Boolean.FALSE, this.dialog.viewIdText);
        }
    }
}
