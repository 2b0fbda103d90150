package com.sd.wifilocating.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import unnamed.AlertDialog;

/**
 * Base of the app's dialogs: a(Bundle) builds the AlertDialog through the hooks a (title),
 * b (content) and c (buttons); every button click reaches onClick, which closes the dialog.
 */
public class DialogFragment extends android.support.v4.app.DialogFragment implements
        DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return a(savedInstanceState);
    }

    public AlertDialog a(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog(getActivity(), this);
        a(dialog);
        b(dialog);
        c(dialog);
        return dialog;
    }

    /** Title hook. */
    protected void a(AlertDialog dialog) {
    }

    /** Content hook. */
    protected void b(AlertDialog dialog) {
    }

    /** Button hook: the base button closes the dialog. */
    protected void c(AlertDialog dialog) {
        dialog.a(DialogInterface.BUTTON_NEGATIVE, android.R.string.cancel);
    }

    public DialogFragment a(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
        return this;
    }

    public boolean a() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dismiss();
    }
}
