/*
 * Consumes every touch on the field by returning true, so the field itself gets no touch handling;
 * only the finger lift can open the popup.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.sd.wifilocating.fragment.AddAccessPointDialog;
import com.sd.wifilocating.widget.ListPopupWindow;

/**
 * A tap on AddAccessPointDialog's security field opens the list of securities under it.
 */
public class SecurityTouchListener implements View.OnTouchListener {

    private final AddAccessPointDialog dialog;

    public SecurityTouchListener(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ListPopupWindow popup = AddAccessPointDialog.getSecurityPopup(dialog);
        // Only ACTION_UP and only while the popup is closed, so one tap shows one list and further
        // taps don't show it again.
        if (event.getAction() == MotionEvent.ACTION_UP && !popup.isShowing()) {
            popup.show(view);
        }
        return true;
    }
}
