/*
 * Called by WifiConnectionManager on every state change and on an authentication error; it
 * compares the access point shown in the popup with the current one by SSID.
 */
package unnamed;

import android.text.TextUtils;

import com.sd.wifilocating.activity.SharePublicPopActivity;

/**
 * While the share popup exists: once the connection it asks about is lost (Wi-Fi off, disconnected, a
 * failed authentication, or another access point taking its place), the popup closes.
 */
public class SharePopWifiListener implements WifiStateListener {
    private final SharePublicPopActivity activity;

    public SharePopWifiListener(SharePublicPopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(WifiConnectionState state, AccessPoint accessPoint) {
        AccessPoint shown = SharePublicPopActivity.getWifiInfo(activity);
        // Only a different SSID counts: if either access point is null or the SSIDs match, the
        // popup stays; e.g. shown "Cafe" and current "Home" closes it.
        boolean other = shown != null && accessPoint != null
                && !TextUtils.equals(shown.getSsid(), accessPoint.getSsid());
        if (state == WifiConnectionState.IDLE || state == WifiConnectionState.DISABLED || other) {
            activity.finish();
        }
    }

    @Override
    public void onAuthenticationError(AccessPoint accessPoint) {
        // Any authentication error closes it, whichever access point failed.
        activity.finish();
    }
}
