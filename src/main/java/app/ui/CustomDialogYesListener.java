package app.ui;

import android.content.DialogInterface;

public final class CustomDialogYesListener implements DialogInterface.OnClickListener {
    public final CustomDialogFragment dialog;

    public CustomDialogYesListener(CustomDialogFragment fragment) {
        this.dialog = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
            // Reports TRUE with the fragment's view id; resultListener is assigned in onAttach, so
            // onAttach must run before a click.
            this.dialog.resultListener.onResult(Boolean.TRUE, this.dialog.viewIdText);
    }
}
