/*
 * Swaps the EditText's transformation method on each change of the box; only the field is held.
 */
package unnamed;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.sd.wifilocating.fragment.DialogFragment;

/**
 * Shows the password of a dialog's field while the box is ticked, hides it otherwise.
 */
public class ShowPasswordListener implements CompoundButton.OnCheckedChangeListener {

    private final EditText passwordEdit;

    public ShowPasswordListener(DialogFragment dialog, EditText passwordEdit) {
        this.passwordEdit = passwordEdit;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // HideReturnsTransformationMethod shows the characters as typed;
        // PasswordTransformationMethod masks them.
        passwordEdit.setTransformationMethod(checked ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod.getInstance());
        // Setting a transformation moves the cursor, so it is put back at the end; e.g. with 8
        // characters it sits at position 8.
        passwordEdit.setSelection(passwordEdit.length());
    }
}
