/*
 * Settings screen with one button whose click is handled by DefaultWifiSettingListener.
 */
package com.sd.wifilocating.activity;

import android.os.Bundle;

import com.sd.wifilocating.R;

import unnamed.DefaultWifiSettingListener;

public class DefaultWiFiActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_wifi);
        setTitleText(getString(R.string.default_wifi_title));
        findViewById(R.id.btn_setting).setOnClickListener(new DefaultWifiSettingListener(this));
    }

}
