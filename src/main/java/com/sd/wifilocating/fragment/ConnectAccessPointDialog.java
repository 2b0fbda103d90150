/*
 * Asks for a password for one access point, plus an identity for SECURITY_EAP networks. The access
 * point is saved into the instance state under key_access_point, and onCreate restores it only
 * when the field is still empty. Both text fields feed one ConnectAccessPointTextWatcher built
 * with this dialog, and the positive button starts disabled. On confirm, onClick copies the fields
 * onto the access point, calls any positiveListener, stops a connection in progress and connects
 * through WifiConnectionManager.
 */
package com.sd.wifilocating.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.sd.wifilocating.R;

import unnamed.AccessPoint;
import unnamed.AlertDialog;
import unnamed.ConnectAccessPointTextWatcher;
import unnamed.ShowPasswordListener;
import unnamed.StorageType;
import unnamed.WifiConnectionManager;

public class ConnectAccessPointDialog extends DialogFragment {

    protected AccessPoint accessPoint;
    protected EditText passwordEdit;
    protected EditText identityEdit;
    protected CheckBox showPasswordCheck;
    private CheckBox rememberCheck;
    private AlertDialog dialog;
    private DialogInterface.OnClickListener positiveListener;
    private boolean isConnectMode = false;
    private TextWatcher textWatcher = new ConnectAccessPointTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            AccessPoint parcelableAccessPoint = savedInstanceState
                    .getParcelable("key_access_point");
            // A field already set before recreation takes priority over the saved copy.
            if (accessPoint == null && parcelableAccessPoint != null) {
                accessPoint = parcelableAccessPoint;
            }
        }
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        // Kept in a field so getAlertDialog can hand it to code outside the class. The soft
        // keyboard stays visible while the window has focus.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null access point is simply stored as null.
        outState.putParcelable("key_access_point", accessPoint);
    }

    @Override
    protected void initTitle(AlertDialog dialog) {
        super.initTitle(dialog);
        // There is no null check here or in initContent, so accessPoint must be set before the
        // dialog builds.
        dialog.setTitle(accessPoint.getSsid());
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_connect_network, null,
                false);
        dialog.setView(v);

        View rememberLayout = v.findViewById(R.id.remember_connect_layout);
        rememberCheck = v.findViewById(R.id.checkbox_remember);
        // When getSecurityType() is 3, the remember layout shows but its checkbox is hidden. Otherwise the
        // layout is hidden. The checkbox always starts unchecked.
        if (accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP) {
            rememberLayout.setVisibility(View.VISIBLE);
            rememberCheck.setChecked(false);
            rememberCheck.setVisibility(View.GONE);
        } else {
            if (isConnectMode) {
                rememberCheck.setChecked(false);
                rememberCheck.setVisibility(View.GONE);
                rememberLayout.setVisibility(View.GONE);
            } else {
                rememberCheck.setChecked(false);
                rememberLayout.setVisibility(View.GONE);
            }
        }

        // passwordEdit holds the edt_connect_password view, and its text is what onClick stores with
        // StorageType.DATABASE.
        passwordEdit = v.findViewById(R.id.edt_connect_password);
        passwordEdit.addTextChangedListener(textWatcher);

        identityEdit = v.findViewById(R.id.edt_connect_identity);
        identityEdit.addTextChangedListener(textWatcher);

        showPasswordCheck = v.findViewById(R.id.checkbox_security);
        showPasswordCheck.setOnCheckedChangeListener(new ShowPasswordListener(this, passwordEdit));
    }

    @Override
    protected void initButtons(AlertDialog dialog) {
        super.initButtons(dialog);
        // The positive label is action_connect in connect mode and action_save otherwise, and the
        // button starts disabled.
        dialog.setButton(
                DialogInterface.BUTTON_POSITIVE,
                isConnectMode ? R.string.action_connect
                        : R.string.action_save);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                android.R.string.cancel);
        dialog.enableButton(DialogInterface.BUTTON_POSITIVE, false);
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        if (position == DialogInterface.BUTTON_POSITIVE) {

            // Order: the second field (only when getSecurityType() is 3), then the first field, then
            // positiveListener, then the manager connects. This way the listener sees the updated
            // access point.
            if (accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP) {
                accessPoint.setIdentity(identityEdit.getText().toString());
            }

            // The password is taken as typed, even an empty string, and stored with
            // StorageType.DATABASE.
            accessPoint.setPassword(passwordEdit.getText().toString(), StorageType.DATABASE);
            if (positiveListener != null) {
                positiveListener.onClick(getDialog(), position);
            }

            // Any connection already in progress is stopped before the new connect call.
            if (WifiConnectionManager.getInstance().isConnecting()) {
                WifiConnectionManager.getInstance().stopConnecting();
            }
            WifiConnectionManager.getInstance().connect(getActivity(), accessPoint);
        }
        // The base class handling runs for every button, after the connect.
        super.onClick(dialog, position);
    }

    /**
     * Static accessors let code outside the class reach the dialog and the access point.
     */
    public static AlertDialog getAlertDialog(ConnectAccessPointDialog dialog) {
        return dialog.dialog;
    }

    public static AccessPoint getAccessPoint(ConnectAccessPointDialog dialog) {
        return dialog.accessPoint;
    }


}
