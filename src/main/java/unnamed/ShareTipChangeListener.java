/*
 * Writes the switch's state to Preferences on each change; as the popup writes the same key, the
 * later of the two writes wins.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.WiFiSettingActivity;

/** The tip to share a public network (SharePublicPopActivity writes the same key): stored as "share_public_tip" in Preferences. */
public class ShareTipChangeListener implements CheckedChangeListener {
	private final WiFiSettingActivity activity;

	public ShareTipChangeListener(WiFiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(View view, boolean checked) {
		Preferences.putBoolean(activity, "share_public_tip", checked);
	}
}
