/*
 * Re-validates AddAccessPointDialog's form after each text change and sets the enabled state of
 * its positive button; the other TextWatcher callbacks do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.sd.wifilocating.fragment.AddAccessPointDialog;

/**
 * Re-checks AddAccessPointDialog's form when the SSID changes.
 */
public class AddSsidTextWatcher implements TextWatcher {

    private final AddAccessPointDialog dialog;

    public AddSsidTextWatcher(AddAccessPointDialog dialog) {
        this.dialog = dialog;
    }

    /** Confirm is enabled when the SSID is set and the password suits the chosen security. */
    public static void validate(AddAccessPointDialog dialog) {
        // Whitespace is trimmed, so an SSID of only spaces keeps confirm disabled. The password
        // test is left to ConnectAccessPointTextWatcher.isUsable, with the chosen security index
        // and null as its third argument.
        boolean usable = AddAccessPointDialog.getSsidEdit(dialog).getText().toString().trim()
                .length() > 0 && ConnectAccessPointTextWatcher.isUsable(
                AddAccessPointDialog.getSecurityIndex(dialog),
                AddAccessPointDialog.getPasswordEdit(dialog), null);
        // Goes through enableButton, which stores the state, so it also holds when called before
        // the buttons exist.
        AddAccessPointDialog.getAlertDialog(dialog).enableButton(DialogInterface.BUTTON_POSITIVE, usable);
    }

    @Override
    public void afterTextChanged(Editable s) {
        validate(dialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
