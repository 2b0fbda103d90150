/*
 * Inherits afterTextChanged, so a password edit runs the same validate as an SSID edit.
 */
package unnamed;

import com.sd.wifilocating.fragment.AddAccessPointDialog;

/**
 * Re-checks AddAccessPointDialog's form when the password changes.
 */
public class AddPasswordTextWatcher extends AddSsidTextWatcher {

    public AddPasswordTextWatcher(AddAccessPointDialog dialog) {
        super(dialog);
    }
}
