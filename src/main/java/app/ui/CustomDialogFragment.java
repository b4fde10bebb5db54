/*
 * Shows a yes/no dialog and reports the answer to the host activity. newInstance stores the title,
 * the message, both button labels and a caller-chosen id string in the arguments Bundle. onAttach
 * keeps the activity and casts it to DialogResultListener. onCreateDialog then inflates the layout
 * with that activity, reads the strings back and gives the buttons to CustomDialogYesListener and
 * CustomDialogNoListener, which call onResult with TRUE or FALSE and the id.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.landevan.box.miuithemespro.R;

public class CustomDialogFragment extends DialogFragment {
    public Activity activity;
    /**
     * These fields are filled from the arguments in onCreateDialog. viewIdText goes back to the
     * host unchanged, so one activity can tell several of these dialogs apart.
     */
    public String title, message, yesText, noText, viewIdText;
    public TextView titleView, messageView;
    public DialogResultListener resultListener;

    /**
     * The keys stored here must match those read back in onCreateDialog; the arguments reach the
     * fragment through setArguments.
     */
    public static CustomDialogFragment newInstance(String titleText, String messageText, String yesButtonText, String noButtonText,String viewId) {
        Bundle arguments = new Bundle();
        arguments.putString("title", titleText);
        arguments.putString("message", messageText);
        arguments.putString("yes", yesButtonText);
        arguments.putString("no", noButtonText);
        arguments.putString("view_id_text", viewId);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    // Builds the dialog from the arguments set in newInstance.
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // activity is assigned in onAttach, so onAttach must run before onCreateDialog or there is no context to inflate
        // with.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_custom_dialog, null);

        // Without arguments the fields keep their current values, which are null on a fresh
        // instance.
        if (getArguments() != null) {
            title    = getArguments().getString("title");
            message  = getArguments().getString("message");
            yesText  = getArguments().getString("yes");
            noText   = getArguments().getString("no");
            viewIdText= getArguments().getString("view_id_text");
        }

        titleView    = view.findViewById(R.id.dialog_title);
        messageView  = view.findViewById(R.id.dialog_text);
        titleView.setText(title);
        messageView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);

        // Both listeners hold this fragment and read resultListener and viewIdText only when a
        // button is clicked.
        builder.setPositiveButton(yesText, new CustomDialogYesListener(this));

        builder.setNegativeButton(noText, new CustomDialogNoListener(this));

        return builder.create();
    }

    // The host activity must implement DialogResultListener.
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

        try {
            resultListener = (DialogResultListener) activity;
        } catch (ClassCastException e) {
            // The replacement exception's message is only the activity's toString.
            throw new ClassCastException(activity.toString());
        }
    }

    /**
     * res is TRUE for the positive button and FALSE for the negative one. viewId is the string
     * given to newInstance.
     */
    public interface DialogResultListener {
        void onResult(Boolean res, String viewId);
    }
}
