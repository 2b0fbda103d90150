/*
 * Adds nothing to ShowPasswordListener; it only fixes the dialog type to
 * ConnectAccessPointingDialog when built.
 */
package unnamed;

import android.widget.EditText;

import com.sd.wifilocating.fragment.ConnectAccessPointingDialog;

/**
 * ConnectAccessPointingDialog's show-password box.
 */
public class PointingShowPasswordListener extends ShowPasswordListener {

    public PointingShowPasswordListener(ConnectAccessPointingDialog dialog, EditText passwordEdit) {
        super(dialog, passwordEdit);
    }
}
