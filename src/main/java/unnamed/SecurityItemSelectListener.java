/*
 * Reads and writes AddAccessPointDialog through its static accessors; the clicked position is both
 * the stored security index and the adapter row shown in the field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.sd.wifilocating.fragment.AddAccessPointDialog;

/**
 * The choice in AddAccessPointDialog's security list: sets the security, closes the list and
 * re-checks the form.
 */
public class SecurityItemSelectListener implements AdapterView.OnItemClickListener {

    private final AddAccessPointDialog dialog;
    private final ArrayAdapter<String> adapter;

    public SecurityItemSelectListener(AddAccessPointDialog dialog, ArrayAdapter<String> adapter) {
        this.dialog = dialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AddAccessPointDialog.setSecurityIndex(dialog, position);
        AddAccessPointDialog.getSecurityEdit(dialog).setText(adapter.getItem(position));
        AddAccessPointDialog.getSecurityPopup(dialog).dismiss();
        // Validation runs last, after the index and the text are set, so the form is checked
        // against the newly chosen security.
        AddSsidTextWatcher.validate(dialog);
    }
}
