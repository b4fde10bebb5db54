/*
 * Builds a three-button rating prompt from string resources. Rate goes to RatePositiveListener,
 * remind-later to RateLaterListener, which only dismisses, and never to RateNeverListener, which
 * first stores a disabled flag.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.landevan.box.miuithemespro.R;

public class RateAppDialogFragment extends DialogFragment {
    public static final int initialState = 0;
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.rate_title).setMessage( R.string.rate_message).setPositiveButton(R.string.rate_positive, new RatePositiveListener(this)).setNeutralButton(R.string.rate_remind_later, new RateLaterListener(this)).setNegativeButton(R.string.rate_never, new RateNeverListener(this)).create();
    }
}
