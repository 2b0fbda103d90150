/*
 * Builds every dialog through the template onCreateDialog: subclasses override initTitle,
 * initContent and initButtons, which are called in that order on one AlertDialog whose button
 * listener is the fragment itself. Any button click therefore reaches onClick, which by default
 * dismisses.
 */
package com.sd.wifilocating.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import unnamed.AlertDialog;

/**
 * Base of the app's dialogs: onCreateDialog builds the AlertDialog through the hooks initTitle,
 * initContent and initButtons; every button click reaches onClick, which closes the dialog.
 */
public class DialogFragment extends android.support.v4.app.DialogFragment implements
        DialogInterface.OnClickListener {

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog(getActivity(), this);
        initTitle(dialog);
        initContent(dialog);
        initButtons(dialog);
        return dialog;
    }

    protected void initTitle(AlertDialog dialog) {
    }

    protected void initContent(AlertDialog dialog) {
    }

    /** The base button closes the dialog. */
    protected void initButtons(AlertDialog dialog) {
        // Registered with this fragment as listener, so the cancel click reaches onClick and
        // dismisses.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, android.R.string.cancel);
    }

    public DialogFragment show(FragmentManager fragmentManager) {
        // Tagged with the simple class name, so two dialogs of one class share a tag.
        show(fragmentManager, getClass().getSimpleName());
        return this;
    }

    public boolean isShowing() {
        // False before the dialog is created and after it is dismissed.
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A subclass that overrides this decides for itself whether the dialog closes.
        dismiss();
    }
}
