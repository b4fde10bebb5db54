package app.ui;

import android.content.DialogInterface;

public final class RateLaterListener implements DialogInterface.OnClickListener {
    public final RateAppDialogFragment dialog;

    public RateLaterListener(RateAppDialogFragment fragment) {
        this.dialog = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // Unlike the never button, this writes no preference and only dismisses.
        this.dialog.dismiss();
    }
}
