/*
 * Only afterTextChanged acts, after every edit of the password field, reading the dialog's button
 * and access point through ConnectAccessPointingDialog's static accessors.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.sd.wifilocating.fragment.ConnectAccessPointingDialog;

/**
 * Enables ConnectAccessPointingDialog's connect button once the typed password can be used.
 */
public class PointingTextWatcher implements TextWatcher {

    private final ConnectAccessPointingDialog dialog;

    public PointingTextWatcher(ConnectAccessPointingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Button button = ConnectAccessPointingDialog.getConnectButton(dialog);
        AccessPoint accessPoint = ConnectAccessPointingDialog.getAccessPoint(dialog);
        // With no access point the check treats the network as open, SECURITY_NONE.
        int security = accessPoint == null ? AccessPoint.SECURITY_NONE : accessPoint.getSecurityType();
        // isUsable is given the button's root view rather than the edited text, and its result
        // alone enables or disables the button.
        button.setEnabled(ConnectAccessPointTextWatcher.isUsable(security, button.getRootView()));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
