/*
 * WiFi settings screen. Three toggles are set from Preferences before their listeners are
 * attached, and three menu rows get icons, titles and this activity as click handler. The
 * blacklist row's subtitle shows the current entry count, recomputed on every onResume. Taps open
 * BlackListActivity or the system WiFi settings, and the option row does nothing.
 */
package com.sd.wifilocating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.sd.wifilocating.R;
import com.sd.wifilocating.view.SimpleListCheck;
import com.sd.wifilocating.widget.MineItemView;

import unnamed.MobileDataChangeListener;
import unnamed.ShareTipChangeListener;
import unnamed.DefaultReconnectChangeListener;
import unnamed.BlackListCursor;
import unnamed.BlackListDao;
import unnamed.Preferences;
import unnamed.Analytics;

public class WiFiSettingActivity extends BaseActivity implements View.OnClickListener {

	private MineItemView wifiOptionItem, blackListItem, systemWifiItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_setting);
		setTitleText("WiFi设置");

		SimpleListCheck slRoot = findViewById(R.id.cbRoot);
		slRoot.setChecked(Preferences.getBoolean(this, "switch_mobiledata", false), false);
		slRoot.setOnChangeListener(new MobileDataChangeListener(this));
		SimpleListCheck slPublishTip = findViewById(R.id.cbShareTip);
		// Reads the key that SharePublicPopActivity writes, so ticking that pop-up's checkbox
		// shows this toggle as off here.
		slPublishTip.setChecked(Preferences.getBoolean(this, "share_public_tip", true), false);
		slPublishTip.setOnChangeListener(new ShareTipChangeListener(this));
		SimpleListCheck wifiDefaultReconnect = findViewById(R.id.cbDefaultReconnect);
		wifiDefaultReconnect.setChecked(Preferences.getBoolean(this, "wifi_default_reconnect", false), false);
		wifiDefaultReconnect.setOnChangeListener(new DefaultReconnectChangeListener(this));

		wifiOptionItem = findViewById(R.id.mItemWiFiOption);
		wifiOptionItem.setOnClickListener(this);
		wifiOptionItem.setIcon(R.drawable.icon_wifi_custom);
		wifiOptionItem.setTitle(R.string.label_wifi_option);

		blackListItem = findViewById(R.id.mItemBlackList);
		blackListItem.setOnClickListener(this);
		blackListItem.setIcon(R.drawable.icon_wifi_blacklist);
		blackListItem.setTitle(R.string.label_wifi_blacklist);

		systemWifiItem = findViewById(R.id.mItemSystemWiFi);
		systemWifiItem.setOnClickListener(this);
		systemWifiItem.setIcon(R.drawable.icon_system_wifi);
		systemWifiItem.setTitle(R.string.label_system_wifi);

	}

	/**
	 * The count is recomputed here rather than in onCreate, so changes made in BlackListActivity
	 * show up on return. The cursor is closed right after counting, and a null cursor shows "0".
	 */
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		// 获取并显示黑名单数量
		BlackListCursor cursor = new BlackListDao().query(getContentResolver());
		if (cursor != null) {
			int count = cursor.getCount();
			cursor.close();
			blackListItem.setSubtitle(count + "");
		} else
			blackListItem.setSubtitle("0");
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	public void onClick(View view) {
		if (view == wifiOptionItem) {
			// 此项无操作
		} else if (view == blackListItem) {
			startActivity(new Intent(WiFiSettingActivity.this, BlackListActivity.class));
		} else if (view == systemWifiItem) {
			try {
				// Any exception from launching the system WiFi settings, for example when no
				// activity handles the action, is swallowed, so the tap then does nothing.
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
			} catch (Exception ex) {

			}
		}
	}

}
