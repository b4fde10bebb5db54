package app.ui;

import android.content.DialogInterface;

public final class RateNeverListener implements DialogInterface.OnClickListener {
    public final RateAppDialogFragment dialog;

    public RateNeverListener(RateAppDialogFragment fragment) {
        this.dialog = fragment;
    }

    public final void onClick(DialogInterface dialog, int id) {
        // commit writes DISABLED synchronously to the private APP_RATER preferences before the
        // dialog is dismissed.
        this.dialog.getActivity().getSharedPreferences("APP_RATER", 0).edit().putBoolean(
                "DISABLED", true).commit();
        this.dialog.dismiss();
    }
}
