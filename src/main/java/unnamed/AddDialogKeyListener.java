/*
 * Intercepts Back in AddAccessPointDialog: while the security popup is showing, Back closes the
 * popup and the dialog stays open.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.sd.wifilocating.fragment.AddAccessPointDialog;
import com.sd.wifilocating.widget.ListPopupWindow;

/**
 * Back in AddAccessPointDialog closes the security list first when it is open.
 */
public class AddDialogKeyListener implements DialogInterface.OnKeyListener {

    private final AddAccessPointDialog dialog;

    public AddDialogKeyListener(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface di, int keyCode, KeyEvent event) {
        ListPopupWindow popup = AddAccessPointDialog.getSecurityPopup(dialog);
        // Any other key, or Back with the popup closed, returns false, so the dialog handles it
        // normally and Back closes it.
        if (keyCode != KeyEvent.KEYCODE_BACK || !popup.isShowing()) {
            return false;
        }
        // Both the down and up events are consumed, but the popup closes only on up, so one press
        // dismisses it once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            popup.dismiss();
        }
        return true;
    }
}
