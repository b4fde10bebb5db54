package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.d_2;
import androidx.fragment.app.l_2;

import com.landevan.box.miuithemespro.R;

public class CustomDialogFragment extends l_2 {
    public Activity activity;
    public String title, message, yesText, noText, viewIdText;
    public TextView titleView, messageView;
    public DialogResultListener resultListener;

    /**
     * The keys stored here must match those read back in f0; the arguments reach the fragment
     * through a0.
     */
    public static CustomDialogFragment newInstance(String titleText, String messageText, String yesButtonText, String noButtonText,String viewId) {
        Bundle arguments = new Bundle();
        arguments.putString("title", titleText);
        arguments.putString("message", messageText);
        arguments.putString("yes", yesButtonText);
        arguments.putString("no", noButtonText);
        arguments.putString("view_id_text", viewId);
        CustomDialogFragment fragment = new CustomDialogFragment();
        fragment.a0(arguments);
        return fragment;
    }

    // Builds the dialog from the arguments set in newInstance.
    @Override
    public final Dialog f0() {
        // activity is assigned in y, so y must run before f0 or there is no context to inflate
        // with.
        View view = LayoutInflater.from(activity).inflate(R.layout.fragment_custom_dialog, null);

        // Without arguments, the fields keep their current values, which are null on a new
        // instance.
        if (h != null) {
            title    = h.getString("title");
            message  = h.getString("message");
            yesText  = h.getString("yes");
            noText   = h.getString("no");
            viewIdText= h.getString("view_id_text");
        }

        titleView    = view.findViewById(R.id.dialog_title);
        messageView  = view.findViewById(R.id.dialog_text);
        titleView.setText(title);
        messageView.setText(message);

        d_2.a_2 builder = new d_2.a_2(activity);
        AlertController.b_2 params = builder.a;
        params.m = view;

        // The yes text is paired with the TRUE listener and the no text with the FALSE one.
        params.f = yesText;
        params.g = new CustomDialogYesListener(this);

        params.h = noText;
        params.i = new CustomDialogNoListener(this);

        return builder.a();
    }

    // The host activity must implement DialogResultListener.
    @Override
    public final void y(Activity activity) {
        E = true;
        this.activity = activity;

        try {
            resultListener = (DialogResultListener) activity;
        } catch (ClassCastException e) {
            // The message names the host activity that does not implement the interface.
            throw new ClassCastException(activity.toString());
        }
    }

    /**
     * res is TRUE for yes and FALSE for no; viewId is the string given to newInstance, so one host
     * can tell its dialogs apart.
     */
    public interface DialogResultListener {
        void onResult(Boolean res, String viewId);
    }
}
