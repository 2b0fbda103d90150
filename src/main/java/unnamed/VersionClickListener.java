/*
 * The tap times live in AboutActivity and are read and written through its static accessors; the
 * last tap time decides whether the list restarts.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.sd.wifilocating.activity.AboutActivity;

import java.util.Vector;

/** Five quick taps on the version (each within 500 ms of the last) switch the debug mode. */
public class VersionClickListener implements View.OnClickListener {
	private static final int TAPS = 5;
	private static final long INTERVAL = 500;
	private final AboutActivity activity;

	public VersionClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		long now = SystemClock.uptimeMillis();
		Vector times = AboutActivity.getClickTimes(activity);
		// A gap over 500 ms restarts the count: taps at 0, 400, 800 and 1400 ms leave one time, as
		// the 600 ms gap cleared the others; exactly 500 ms still counts.
		if (now - AboutActivity.getLastClickTime(activity) > INTERVAL) {
			times.clear();
		}
		AboutActivity.setLastClickTime(activity, now);
		times.add(now);
		if (times.size() >= TAPS) {
			// The list is cleared before switching, so a sixth quick tap starts a new count
			// instead of switching back.
			times.clear();
			Preferences.setDebugMode(activity, !Preferences.isDebugMode(activity));
			AboutActivity.refreshVersion(activity);
		}
	}
}
