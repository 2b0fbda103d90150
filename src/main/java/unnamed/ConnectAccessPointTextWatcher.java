/*
 * Enables the connect dialog's positive button only while the password meets the access point's
 * security rule, and for EAP the identity too. The static isUsable checks can also be run directly
 * on a dialog's content view.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.fragment.ConnectAccessPointDialog;

/**
 * Enables the password dialog's positive button once the typed password can be used.
 */
public class ConnectAccessPointTextWatcher implements TextWatcher {

    private final ConnectAccessPointDialog dialog;

    public ConnectAccessPointTextWatcher(ConnectAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    /** WEP keys need 5 characters, PSK 8, the identity type an identity and a password. */
    public static boolean isUsable(int security, TextView password, TextView identity) {
        // Lengths are counted in characters. For WEP, "abcd" (4) fails and "abcde" (5) passes. For
        // PSK, 7 characters fail and 8 pass.
        switch (security) {
            case AccessPoint.SECURITY_WEP:
                return password.length() >= 5;
            case AccessPoint.SECURITY_PSK:
                return password.length() >= 8;
            case AccessPoint.SECURITY_EAP:
                return password.length() > 0 && identity.length() > 0;
            // Any other security value needs no typed text, so it counts as usable.
            default:
                return true;
        }
    }

    /** Whether the password fields of a connect dialog's content are usable for the security. */
    public static boolean isUsable(int security, View content) {
        // Both fields are looked up by id. The identity view is read only for EAP, and no field is
        // read for other security types.
        return isUsable(security, content.findViewById(R.id.edt_connect_password),
                content.findViewById(R.id.edt_connect_identity));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-checks after every edit using the dialog's current security type and content view,
        // not the edited text. The result therefore covers both fields, whichever one changed.
        AlertDialog alertDialog = ConnectAccessPointDialog.getAlertDialog(dialog);
        alertDialog.enableButton(DialogInterface.BUTTON_POSITIVE, isUsable(
                ConnectAccessPointDialog.getAccessPoint(dialog).getSecurityType(), alertDialog.getView()));
    }

    /**
     * Only the final text matters, so the other two callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
