/*
 * Writes the switch's new state to Preferences on each change and does nothing else, so the stored
 * value follows the switch.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.WiFiSettingActivity;

/** The switch to mobile data when Wi-Fi drops: stored as "switch_mobiledata" in Preferences. */
public class MobileDataChangeListener implements CheckedChangeListener {
	private final WiFiSettingActivity activity;

	public MobileDataChangeListener(WiFiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		Preferences.putBoolean(activity, "switch_mobiledata", checked);
	}
}
