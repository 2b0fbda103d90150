/*
 * Lets the user enter a network by hand (name, security type and password) and adds it to the
 * system Wi-Fi configuration. initContent inflates the form and wires text watchers and a security
 * checkbox listener. It also builds a popup list of security types filled from a string array, and
 * these helpers are all built around this dialog instance. The chosen security type lives in
 * securityIndex, which code outside the class reads and writes through the static accessors, and
 * the confirm button starts disabled. On confirm, buildWifiConfiguration turns the form into a
 * WifiConfiguration, which WifiManager adds, enables, saves and reconnects.
 */
package com.sd.wifilocating.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sd.wifilocating.Application;
import com.sd.wifilocating.R;
import com.sd.wifilocating.widget.ListPopupWindow;

import unnamed.AccessPoint;
import unnamed.AddDialogKeyListener;
import unnamed.AddPasswordTextWatcher;
import unnamed.AddSecurityCheckListener;
import unnamed.AddSsidTextWatcher;
import unnamed.AlertDialog;
import unnamed.SecurityItemSelectListener;
import unnamed.SecurityTouchListener;

/**
 * Add wifi in manual mode.
 */
public class AddAccessPointDialog extends DialogFragment {

    /**
     * These three values are the only securityIndex values buildWifiConfiguration turns into a
     * configuration.
     */
    private static final int SECURITY_NONE = 0;

    private static final int SECURITY_WEP = 1;

    private static final int SECURITY_PSK = 2;

    private int securityIndex = SECURITY_NONE;

    private AlertDialog dialog;

    private EditText ssidEdit;

    private EditText passwordEdit;

    private EditText securityEdit;

    private LinearLayout upperLayout;

    private LinearLayout lowerLayout;

    private ListPopupWindow securityPopup;

    private WifiManager wifiManager;

    private TextWatcher ssidWatcher = new AddSsidTextWatcher(this);

    private TextWatcher passwordWatcher = new AddPasswordTextWatcher(this);

    public static AddAccessPointDialog newInstance() {
        return new AddAccessPointDialog();
    }

    @Override
    public AlertDialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);

        // Keeps the soft keyboard shown whenever the dialog window has focus, so typing can start
        // at once.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        dialog.setOnKeyListener(new AddDialogKeyListener(this));

        return dialog;
    }

    @Override
    public DialogFragment show(FragmentManager fragmentManager) {
        super.show(fragmentManager);
        return this;
    }

    @Override
    protected void initTitle(AlertDialog dialog) {
        super.initTitle(dialog);
        dialog.setTitle("手动添加网络");
    }

    @Override
    protected void initContent(AlertDialog dialog) {
        // create custom content view
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_network_layout, null, false);
        dialog.setView(v);

        upperLayout = v.findViewById(R.id.upper_layout);
        ssidEdit = v.findViewById(R.id.edt_ssid);
        ssidEdit.addTextChangedListener(ssidWatcher);
        passwordEdit = v.findViewById(R.id.edt_password);
        passwordEdit.addTextChangedListener(passwordWatcher);
        ((CheckBox) v.findViewById(R.id.checkbox_security)).setOnCheckedChangeListener(new AddSecurityCheckListener(this));

        securityPopup = new ListPopupWindow(getActivity());
        ArrayAdapter<String> adapter;
        adapter = new ArrayAdapter<String>(Application.getInstance(),
                R.layout.my_spinner_shown);
        // Requires security_array to have at least one entry, since str[0] is read below as the
        // initial text.
        String[] str = getResources().getStringArray(R.array.security_array);
        for (int i = 0; i < str.length; ++i) {
            adapter.add(str[i]);
        }

        securityPopup.setAdapter(adapter);
        securityPopup.setOnItemClickListener(new SecurityItemSelectListener(this, adapter));

        lowerLayout = v.findViewById(R.id.layout_end);
        securityEdit = v.findViewById(R.id.edt_security);
        // The first entry is shown while securityIndex starts at SECURITY_NONE.
        securityEdit.setText(str[0]);

        securityEdit.setOnTouchListener(new SecurityTouchListener(this));

        wifiManager = (WifiManager) getActivity().getSystemService(
                Context.WIFI_SERVICE);
    }

    @Override
    protected void initButtons(AlertDialog dialog) {
        super.initButtons(dialog);

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                R.string.connectNetwork_confirm);

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                R.string.connectNetwork_back);

        // Confirm starts disabled, and nothing in this class enables it. Enabling it is left to
        // code that reaches the dialog through getAlertDialog.
        dialog.enableButton(DialogInterface.BUTTON_POSITIVE, false);
    }

    @Override
    public void onClick(DialogInterface di, int position) {
        if (position == DialogInterface.BUTTON_POSITIVE) {
            WifiConfiguration config = buildWifiConfiguration();
            // addNetwork returns -1 when the system rejects the configuration, and then nothing is
            // enabled or saved. Otherwise, enableNetwork with true also disables the other
            // networks, saveConfiguration persists the change and reconnect starts the
            // association.
            int netId = wifiManager.addNetwork(config);
            if (netId != -1) {
                wifiManager.enableNetwork(netId, true);
                config.networkId = netId;
                wifiManager.saveConfiguration();
                wifiManager.reconnect();
            }
        }
        // Runs for every button, after any positive-button work, so the base class handling
        // follows the network add.
        super.onClick(di, position);
    }

    private WifiConfiguration buildWifiConfiguration() {
        WifiConfiguration config = new WifiConfiguration();
        // The typed name is trimmed before quoting, so "  Home " becomes the SSID Home. hiddenSSID
        // makes the system probe for this name directly rather than rely on broadcasts alone.
        config.SSID = AccessPoint.quoteSsid(ssidEdit.getText().toString().trim());
        config.hiddenSSID = true;
        switch (securityIndex) {
            case SECURITY_NONE:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;

            case SECURITY_WEP:
                // WEP still uses key management NONE, with both open and shared authentication
                // allowed. An empty password leaves wepKeys unset.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (passwordEdit.length() != 0) {
                    int length = passwordEdit.length();
                    String password = passwordEdit.getText().toString();

                    // A key of exactly 10, 26 or 58 hex digits is stored bare as a hex key, and
                    // anything else is wrapped in double quotes as an ASCII key. For example,
                    // 0123456789 is kept as typed, while abc12 is stored with quote marks around
                    // it.
                    if ((length == 10 || length == 26 || length == 58)
                            && password.matches("[0-9A-Fa-f]*")) {
                        config.wepKeys[0] = password;
                    } else {
                        config.wepKeys[0] = '"' + password + '"';
                    }
                }
                break;

            case SECURITY_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (passwordEdit.length() != 0) {
                    String password = passwordEdit.getText().toString();

                    // Exactly 64 hex digits is taken as a raw pre-shared key. Any other text, even
                    // 63 hex digits, is quoted as a passphrase, and an empty password leaves
                    // preSharedKey unset.
                    if (password.matches("[0-9A-Fa-f]{64}")) {
                        config.preSharedKey = password;
                    } else {
                        config.preSharedKey = '"' + password + '"';
                    }
                }
                break;
            // An index other than the three constants yields null.
            default:
                return null;
        }
        return config;
    }

    /**
     * These static accessors expose the dialog's private fields, including securityIndex, to code
     * outside the class.
     */
    public static AlertDialog getAlertDialog(AddAccessPointDialog dialog) {
        return dialog.dialog;
    }

    public static EditText getSsidEdit(AddAccessPointDialog dialog) {
        return dialog.ssidEdit;
    }

    public static EditText getPasswordEdit(AddAccessPointDialog dialog) {
        return dialog.passwordEdit;
    }

    public static EditText getSecurityEdit(AddAccessPointDialog dialog) {
        return dialog.securityEdit;
    }

    public static LinearLayout getUpperLayout(AddAccessPointDialog dialog) {
        return dialog.upperLayout;
    }

    public static LinearLayout getLowerLayout(AddAccessPointDialog dialog) {
        return dialog.lowerLayout;
    }

    public static ListPopupWindow getSecurityPopup(AddAccessPointDialog dialog) {
        return dialog.securityPopup;
    }

    public static int getSecurityIndex(AddAccessPointDialog dialog) {
        return dialog.securityIndex;
    }

    public static void setSecurityIndex(AddAccessPointDialog dialog, int securityIndex) {
        dialog.securityIndex = securityIndex;
    }
}
