/*
 * Each change of the switch is written at once to Preferences under that key; nothing else reacts
 * here.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.NoticeSettingActivity;

/** The notice screen's switch: stored as "show_notice" in Preferences. */
public class NoticeChangeListener implements CheckedChangeListener {
	private final NoticeSettingActivity activity;

	public NoticeChangeListener(NoticeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		Preferences.putBoolean(activity, "show_notice", checked);
	}
}
