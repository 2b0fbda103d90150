/*
 * Copies the current access point's SSID to the system clipboard as plain text labelled "ssid",
 * then confirms with a short toast.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.AccessPointDetail;

/**
 * The SSID row dialog's copy button: puts the access point's SSID on the clipboard.
 */
public class DetailDialogListener implements DialogInterface.OnClickListener {

    private final AccessPointDetail activity;

    public DetailDialogListener(AccessPointDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked. When passed to DialogHelper.show, this listener sits
        // only on the positive button.
        ClipboardManager clipboard = (ClipboardManager) activity
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The access point is fetched at click time, so the copy matches what the screen holds
        // when the button is pressed.
        clipboard.setPrimaryClip(ClipData.newPlainText("ssid",
                AccessPointDetail.getAccessPoint(activity).getSsid()));
        ToastUtil.show(activity, R.string.dialogs_ssid_copied, Toast.LENGTH_SHORT);
    }
}
