/*
 * Writes the switch's new state to Preferences under "beta_test" each time the listener is called,
 * with the activity as context. The view argument is not read.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.SettingActivity;

/** The settings screen's beta test switch: stored as "beta_test" in Preferences. */
public class BetaTestChangeListener implements CheckedChangeListener {
	private final SettingActivity activity;

	public BetaTestChangeListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		Preferences.putBoolean(activity, "beta_test", checked);
	}
}
