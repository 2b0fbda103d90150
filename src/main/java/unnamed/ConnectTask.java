/*
 * Starts a connection on the main thread and polls the connection manager once per second in the
 * background. It then shows a toast with the outcome.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.widget.Toast;

import com.sd.wifilocating.R;

/**
 * Connects an access point with what it holds, then waits in the background (up to the given
 * number of one-second checks) for the connection and tells the result.
 */
public class ConnectTask extends AsyncTask<Void, Void, Boolean> {

    private final Activity activity;
    private final AccessPoint accessPoint;
    private final int checks;

    private ConnectTask(Activity activity, AccessPoint accessPoint, int checks) {
        this.activity = activity;
        this.accessPoint = accessPoint;
        this.checks = checks;
    }

    public static ConnectTask create(Activity activity, AccessPoint accessPoint, int checks) {
        return new ConnectTask(activity, accessPoint, checks);
    }

    @Override
    protected void onPreExecute() {
        WifiConnectionManager manager = WifiConnectionManager.getInstance();
        if (manager.isConnecting()) {
            manager.stopConnecting();
        }
        manager.connect(activity, accessPoint);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Sleeps at most checks times and stops early once connected. With checks 10 it waits up
        // to about 10 seconds; with 0 it does not wait at all.
        for (int n = 0; n < checks && !isConnected(); n++) {
            SystemClock.sleep(1000);
        }
        // Checked once more after the loop, so a connection made during the last sleep still
        // counts.
        return isConnected();
    }

    private boolean isConnected() {
        WifiConnectionManager manager = WifiConnectionManager.getInstance();
        AccessPoint current = manager.getCurrentAccessPoint();
        // Matches on SSID only. It also needs the manager to report CONNECTED with a non-null
        // current access point.
        return manager.getConnectionState() == Connection.CONNECTED && current != null
                && accessPoint.getSsid().equals(current.getSsid());
    }

    @Override
    protected void onPostExecute(Boolean connected) {
        // Runs on the main thread after the wait. The connected flag picks the success or failure
        // string.
        ToastUtil.show(activity.getApplicationContext(), connected ? R.string.dialogs_connected
                : R.string.connectNetwork_failed, Toast.LENGTH_SHORT);
    }
}
