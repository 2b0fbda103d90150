/*
 * Starts the system Wi-Fi settings screen from the given activity on a click.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * Opens the system's Wi-Fi settings.
 */
public class DefaultWifiSettingListener implements View.OnClickListener {
    private final Activity activity;

    public DefaultWifiSettingListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
