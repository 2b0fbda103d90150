/*
 * Stores the switch in SettingPrefs, not Preferences, on each change; the value written is read
 * from the SimpleListCheck itself, not from the callback's argument.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.SettingActivity;
import com.sd.wifilocating.view.SimpleListCheck;

/** The settings screen's auto reconnect switch: stored as "setting_reconnect" in SettingPrefs. */
public class ReconnectChangeListener implements CheckedChangeListener {
	private final SettingActivity activity;
	private final SimpleListCheck check;

	public ReconnectChangeListener(SettingActivity activity, SimpleListCheck check) {
		this.activity = activity;
		this.check = check;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		SettingPrefs.putBoolean(activity, "setting_reconnect", check.isChecked());
	}
}
