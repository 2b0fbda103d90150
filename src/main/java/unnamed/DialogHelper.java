/*
 * Builds and shows a two-button alert dialog in which only the positive button reports to the
 * listener.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sd.wifilocating.R;

/**
 * The SSID row's dialog: offers to copy the network's name; the listener hears the choice.
 */
public class DialogHelper {

    public static void show(Activity activity, DialogInterface.OnClickListener listener) {
        // The cancel button is given no listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dialogs_copy_ssid_message)
                .setPositiveButton(R.string.dialogs_copy_ssid, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
