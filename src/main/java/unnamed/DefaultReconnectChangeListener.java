/*
 * Saves the switch's state under "wifi_default_reconnect" in Preferences each time the listener is
 * called, with the activity as context. The view argument is not read.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.WiFiSettingActivity;

/** The default network's auto reconnect switch: stored as "wifi_default_reconnect" in Preferences. */
public class DefaultReconnectChangeListener implements CheckedChangeListener {
	private final WiFiSettingActivity activity;

	public DefaultReconnectChangeListener(WiFiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		Preferences.putBoolean(activity, "wifi_default_reconnect", checked);
	}
}
