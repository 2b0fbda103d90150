/*
 * Wraps the platform AlertDialog: every button set through setButton(int, int) reports to the one
 * listener given at construction, and enableButton records each button's state in a
 * SparseBooleanArray. onStart replays those states once the buttons exist, and setView keeps the
 * content view for getView.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;

/**
 * The dialog of com.sd.wifilocating.fragment.DialogFragment: its buttons report to the fragment, and
 * a button's enabled state can be set before the buttons exist (it is applied on show).
 */
public class AlertDialog extends android.app.AlertDialog {

    private final DialogInterface.OnClickListener listener;
    private final SparseBooleanArray enabled = new SparseBooleanArray();
    /**
     * Null until setView runs.
     */
    private View contentView;

    public AlertDialog(Context context, DialogInterface.OnClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void setView(View view) {
        contentView = view;
        super.setView(view);
    }

    public View getView() {
        return contentView;
    }

    public void setButton(int which, int textRes) {
        setButton(which, getContext().getText(textRes), listener);
    }

    public void enableButton(int which, boolean enable) {
        enabled.put(which, enable);
        // getButton returns null until the dialog has been created, which is why the state is also
        // stored above.
        Button button = getButton(which);
        if (button != null) {
            button.setEnabled(enable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Applies the recorded states, so a call to enableButton before show still takes effect.
        for (int i = 0; i < enabled.size(); i++) {
            Button button = getButton(enabled.keyAt(i));
            if (button != null) {
                button.setEnabled(enabled.valueAt(i));
            }
        }
    }
}
