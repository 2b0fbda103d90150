/*
 * Pop-up that offers to share a public WiFi network. onCreate takes the access point from the "ap"
 * intent extra, falls back to the connection manager's current access point, and shows its SSID or
 * a fixed label. A WiFi state listener is registered from onCreate until onDestroy. The cancel and
 * share button listeners and the WiFi listener all receive this activity and reach its private
 * state through the static helpers applyShareState and getWifiInfo.
 */
package com.sd.wifilocating.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sd.wifilocating.R;

import unnamed.SharePopWifiListener;
import unnamed.SharePopCancelListener;
import unnamed.SharePopShareListener;
import unnamed.WifiConnectionManager;
import unnamed.WifiStateListener;
import unnamed.Preferences;
import unnamed.AccessPoint;

/**
 * 公共WiFi分享弹窗
 *
 */
public class SharePublicPopActivity extends Activity {
    private AccessPoint wifiInfo;
    private CheckBox tipCheckBox;
    private WifiStateListener wifiListener = new SharePopWifiListener(this);

    /**
     * Static so that the separate listener classes can reach the private saveSharePreferences.
     */
    public static void applyShareState(SharePublicPopActivity activity, boolean shareState) {
        activity.saveSharePreferences(shareState);
    }

    public static AccessPoint getWifiInfo(SharePublicPopActivity activity) {
        return activity.wifiInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_public_pop);
        tipCheckBox = findViewById(R.id.cbTip);
        findViewById(R.id.btCancel).setOnClickListener(new SharePopCancelListener(this));
        findViewById(R.id.btShare).setOnClickListener(new SharePopShareListener(this));
        // Any failure while reading the extra is swallowed, leaving wifiInfo null so that the
        // connection-manager fallback runs.
        try {
            wifiInfo = getIntent().getParcelableExtra("ap");
        } catch (Exception ex) {
        }
        if (wifiInfo == null)
            wifiInfo = WifiConnectionManager.getInstance().getCurrentAccessPoint();
        if (wifiInfo != null)
            ((TextView) findViewById(R.id.tvWiFiName)).setText(wifiInfo.getSsid());
        else
            ((TextView) findViewById(R.id.tvWiFiName)).setText("公共WiFi");
        // The listener field is created once per instance, so the same object is added here and
        // removed in onDestroy.
        WifiConnectionManager.getInstance().addListener(wifiListener);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		WifiConnectionManager.getInstance().removeListener(wifiListener);
	}
	
    /**
     * The checkbox maps inversely onto "share_public_tip": checked stores false and unchecked
     * stores true. WiFiSettingActivity reads that key for its share-tip toggle, with a default of
     * true. The enable argument is stored separately under "share_public".
     */
    private void saveSharePreferences(boolean enable) {
        if (tipCheckBox.isChecked()) {
            Preferences.putBoolean(this, "share_public_tip", false);
        } else {
            Preferences.putBoolean(this, "share_public_tip", true);
        }
        Preferences.putBoolean(this, "share_public", enable);
    }
}
