/*
 * Connects to or forgets an access point from a dialog that uses its own connect button and forget
 * row in place of the standard dialog buttons. displayWith or displayWithFlag shows the dialog and
 * records the access point and hideRemember, which initContent reads to decide which rows show.
 * Clicks on the connect button and forget row come back to onClick(View). There the typed values
 * are applied, the connection starts and the AccessPointActionListener is told. The access point
 * survives recreation through the key_access_point entry of the saved state.
 */
package com.sd.wifilocating.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.wifilocating.R;

import unnamed.AccessPoint;
import unnamed.AccessPointActionListener;
import unnamed.AlertDialog;
import unnamed.PointingShowPasswordListener;
import unnamed.PointingTextWatcher;
import unnamed.StorageType;
import unnamed.WifiConnectionManager;

public class ConnectAccessPointingDialog extends DialogFragment implements View.OnClickListener {

    protected AccessPoint accessPoint;
    protected EditText passwordEdit;
    protected EditText identityEdit;
    protected CheckBox showPasswordCheck;
    protected CheckBox rememberCheck;
    /**
     * When true, initContent hides both the remember and forget rows, unless getSecurityType() is 3.
     */
    protected boolean hideRemember = false;
    private AlertDialog dialog;
    private TextView helpText;
    private Button connectButton;
    private LinearLayout forgetLayout;
    private AccessPointActionListener listener;
    /**
     * Shared by the password and identity fields and built with this dialog. getConnectButton
     * exposes the connect button, which starts disabled, to outside code.
     */
    private TextWatcher textWatcher = new PointingTextWatcher(this);

    public static Button getConnectButton(ConnectAccessPointingDialog dialog) {
        return dialog.connectButton;
    }

    public static AccessPoint getAccessPoint(ConnectAccessPointingDialog dialog) {
        return dialog.accessPoint;
    }

    public static ConnectAccessPointingDialog newInstance() {
        return new ConnectAccessPointingDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            AccessPoint p = savedInstanceState
                    .getParcelable("key_access_point");
            // A field already set before recreation takes priority over the saved copy.
            if (accessPoint == null && p != null) {
                accessPoint = p;
            }
        }
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("key_access_point", accessPoint);
    }

    /**
     * onConnect and onForget are reported only to this listener, so it must be set before the user
     * clicks.
     */
    public void setListener(AccessPointActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view == connectButton) {
            // With no listener or no access point, a connect click only dismisses. onConnect runs
            // before the typed values are applied, so it sees the earlier state.
            if (null != listener && null != accessPoint) {
                listener.onConnect(accessPoint);
                if (accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP) {
                    accessPoint.setIdentity(identityEdit.getText().toString());
                }

                accessPoint.setPassword(passwordEdit.getText().toString(), StorageType.DATABASE);
                // The remember flag comes from the checkbox even when its row is hidden. In that
                // case it is false, because initContent unchecks it in every branch.
                accessPoint.setRemember(rememberCheck.isChecked());
                // Any connection already in progress is stopped before the new connect call.
                if (WifiConnectionManager.getInstance().isConnecting()) {
                    WifiConnectionManager.getInstance().stopConnecting();
                }
                WifiConnectionManager.getInstance().connect(getActivity(), accessPoint);
            }
            dismiss();
        } else if (view.getId() == R.id.layout_forget) {
            // onForget may receive a null access point, since only the listener is checked here.
            if (null != listener) {
                listener.onForget(accessPoint);
            }
            dismiss();
        }
    }

    public DialogFragment displayWithFlag(FragmentManager fm, AccessPoint accessPoint,
                                          boolean hideRemember) {
        super.show(fm);
        this.accessPoint = accessPoint;
        this.hideRemember = hideRemember;
        return this;
    }

    public DialogFragment displayWith(FragmentManager fm, AccessPoint accessPoint) {
        super.show(fm);
        this.accessPoint = accessPoint;
        // hideRemember is reset to false so a reused instance does not keep the flag from an
        // earlier displayWithFlag call.
        this.hideRemember = false;
        return this;
    }

    @Override
    protected void initTitle(AlertDialog dialog) {
        super.initTitle(dialog);
        if (null != accessPoint) {
            dialog.setTitle(accessPoint.getSsid());
        }
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        // Each of these views is used without a null check, so the layout must contain
        // btn_connect_button, text_help, layout_forget, remember_connect_layout, checkbox_remember
        // and both edit fields.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_connect_network_pointing,
                null, false);
        dialog.setView(v);

        connectButton = v.findViewById(R.id.btn_connect_button);
        helpText = v.findViewById(R.id.text_help);
        helpText.setText(Html
                .fromHtml("不知道密码？ <font color=\"#19c108\">试试手气</font>"));
        helpText.setOnClickListener(this);
        // Connect starts disabled, and this class never enables it; getConnectButton hands it to
        // outside code.
        connectButton.setEnabled(false);
        connectButton.setOnClickListener(this);

        forgetLayout = v.findViewById(R.id.layout_forget);
        forgetLayout.setOnClickListener(this);

        View rememberLayout = v.findViewById(R.id.remember_connect_layout);
        rememberCheck = v.findViewById(R.id.checkbox_remember);
        // When getSecurityType() is 3, remember is shown and forget is hidden. With hideRemember, both are
        // hidden. Otherwise the remember layout is hidden, and forget stays visible.
        if (null != accessPoint && accessPoint.getSecurityType() == AccessPoint.SECURITY_EAP) {
            rememberCheck.setChecked(false);
            rememberLayout.setVisibility(View.VISIBLE);
            forgetLayout.setVisibility(View.GONE);
        } else {
            if (hideRemember) {
                rememberCheck.setChecked(false);
                rememberLayout.setVisibility(View.GONE);
                forgetLayout.setVisibility(View.GONE);
            } else {
                rememberCheck.setChecked(false);
                // In this branch the checkbox itself is made visible with the default_remember
                // text, while its layout is hidden.
                rememberCheck.setVisibility(View.VISIBLE);
                rememberCheck.setText(R.string.default_remember);
                rememberLayout.setVisibility(View.GONE);
            }
        }

        // passwordEdit holds the edt_connect_password view, and the show-password toggle acts on it.
        passwordEdit = v.findViewById(R.id.edt_connect_password);
        passwordEdit.addTextChangedListener(textWatcher);

        identityEdit = v.findViewById(R.id.edt_connect_identity);
        identityEdit.addTextChangedListener(textWatcher);

        showPasswordCheck = v.findViewById(R.id.checkbox_security);
        showPasswordCheck.setOnCheckedChangeListener(new PointingShowPasswordListener(this, passwordEdit));
    }

    /**
     * Sets the access point without showing the dialog or touching hideRemember.
     */
    public void setAccessPoint(AccessPoint accessPoint) {
        this.accessPoint = accessPoint;
    }

    @Override
    protected void initButtons(AlertDialog dialog) {
        // Adds nothing to the base buttons; the connect button and forget row in the layout handle
        // the actions.
        super.initButtons(dialog);
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        super.onClick(dialog, position);
    }

}
