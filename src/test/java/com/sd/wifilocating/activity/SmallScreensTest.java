/*
 * Drives four small activities under Robolectric. Each test builds an activity through start,
 * clicks its buttons, then checks what it launched, whether it finished, and which flags it wrote
 * through Preferences. The share popup is built three times, to cover sharing, cancelling, and
 * closing itself when Wi-Fi is turned off. The rocket screen is checked after the main looper has
 * run its queued work.
 */
package com.sd.wifilocating.activity;

import static android.net.wifi.WifiManager.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.Intent;
import android.widget.*;
import com.sd.wifilocating.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    /**
     * setup() runs create, start and resume, so the views exist and their listeners are set before
     * a test clicks anything.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static String txt(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Tests always pass the opposite of the expected value as d, so an assertion can only hold if
     * the key was really written.
     */
    static boolean pref(String k, boolean d) {
        return Preferences.getBoolean(getApplication(), k, d);
    }

    @Test public void defaultWifiAndRootTip() {
        var d = start(DefaultWiFiActivity.class, null);
        d.findViewById(R.id.btn_setting).performClick();
        assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, shadowOf(d).getNextStartedActivity().getAction());
        var r = start(RootTipActivity.class, null);
        assertTrue(txt(r, R.id.textView1).contains("删除") && txt(r, R.id.textView2).contains("分享"));
        r.findViewById(R.id.btNext).performClick();
        assertTrue(r.isFinishing());
    }

    @Test public void sharePopup() {
        var s = start(SharePublicPopActivity.class, new Intent()
                .putExtra("ap", new AccessPoint("Cafe", "b", 0, -50)));
        assertEquals("Cafe", txt(s, R.id.tvWiFiName));
        assertTrue(s.findViewById(R.id.tvWiFiName).getWidth() > 200);
        // cbTip is ticked before Share, which must turn share_public_tip off; the cancel case
        // below leaves it unticked and expects the tip flag to be true.
        s.findViewById(R.id.cbTip).performClick();
        s.findViewById(R.id.btShare).performClick();
        assertTrue(s.isFinishing() && pref("share_public", false) && !pref("share_public_tip", true));
        // With no access point extra, the name field shows the generic public-WiFi label.
        var c = start(SharePublicPopActivity.class, null);
        assertEquals("公共WiFi", txt(c, R.id.tvWiFiName));
        c.findViewById(R.id.btCancel).performClick();
        assertTrue(c.isFinishing() && !pref("share_public", true) && pref("share_public_tip", false));
        var o = start(SharePublicPopActivity.class, null);
        assertFalse(o.isFinishing());
        // The broadcast is only queued on the main looper, so idleMainLooper must run before the
        // popup can see it and finish.
        getApplication().sendBroadcast(new Intent(WIFI_STATE_CHANGED_ACTION).putExtra(EXTRA_WIFI_STATE, WIFI_STATE_DISABLED));
        idleMainLooper();
        assertTrue(o.isFinishing());
    }

    @Test public void rocket() {
        var a = start(RocketActivity.class, null);
        // Runs the rocket's posted work, after which the rocket must be invisible and the activity
        // finishing.
        idleMainLooper();
        assertEquals(android.view.View.INVISIBLE, RocketActivity.getRocketView(a).getVisibility());
        assertTrue(a.isFinishing());
    }
}
