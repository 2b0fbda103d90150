/*
 * Maps the tapped row position of AccessPointDialog to one action through AccessPointDialog's
 * static accessors, and dismisses the dialog after any of them.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.AccessPointDetail;
import com.sd.wifilocating.fragment.AccessPointDialog;

/**
 * Runs the action of the tapped row of AccessPointDialog, then closes the dialog.
 */
public class AccessPointItemClickListener implements AdapterView.OnItemClickListener {

    private final AccessPointDialog dialog;

    public AccessPointItemClickListener(AccessPointDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Read before the switch because the detail and blacklist rows need it.
        AccessPoint accessPoint = AccessPointDialog.getAccessPoint(dialog);
        switch (position) {
            case AccessPointAdapter.ACTION_CONNECT:
                AccessPointDialog.doConnect(dialog);
                break;
            case AccessPointAdapter.ACTION_CONNECT_BACKGROUND:
                // Background connect runs the dialog's connect task instead of its direct connect.
                AccessPointDialog.runConnectTask(dialog);
                break;
            case AccessPointAdapter.ACTION_DETAIL:
                // Launched from ConnectFragment, so the result comes back to that fragment's
                // onActivityResult.
                AccessPointDetail.launchForResult(AccessPointDialog.getConnectFragment(dialog),
                        accessPoint);
                break;
            case AccessPointAdapter.ACTION_BLACKLIST:
                // Stores both the SSID and the BSSID through the content resolver, then confirms
                // with a short toast.
                new BlackListDao().add(parent.getContext().getContentResolver(),
                        accessPoint.getSsid(), accessPoint.getBssid());
                ToastUtil.show(parent.getContext(), R.string.dialogs_blacklist_added,
                        Toast.LENGTH_SHORT);
                break;
        }
        // Runs for every position, including one outside the four actions.
        dialog.dismiss();
    }
}
