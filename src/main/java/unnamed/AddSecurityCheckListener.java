/*
 * Passes the dialog and its password field to ShowPasswordListener and adds no behaviour of its
 * own.
 */
package unnamed;

import com.sd.wifilocating.fragment.AddAccessPointDialog;

/**
 * AddAccessPointDialog's show-password box.
 */
public class AddSecurityCheckListener extends ShowPasswordListener {

    public AddSecurityCheckListener(AddAccessPointDialog dialog) {
        super(dialog, AddAccessPointDialog.getPasswordEdit(dialog));
    }
}
