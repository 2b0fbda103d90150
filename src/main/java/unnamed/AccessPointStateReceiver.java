/*
 * Holds the AccessPointDetail it was made for. On each broadcast it is registered for, it calls
 * that screen's static refresh, but only when the screen has an access point.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sd.wifilocating.activity.AccessPointDetail;

/**
 * Refreshes the detail screen when the Wi-Fi connection changes.
 */
public class AccessPointStateReceiver extends BroadcastReceiver {

    /**
     * The receiver keeps the activity reachable for as long as it is registered.
     */
    private final AccessPointDetail activity;

    public AccessPointStateReceiver(AccessPointDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without an access point the screen only has its toast to show, once.
        if (AccessPointDetail.getAccessPoint(activity) != null) {
            AccessPointDetail.refresh(activity);
        }
    }
}
