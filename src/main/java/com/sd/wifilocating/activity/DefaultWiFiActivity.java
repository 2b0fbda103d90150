package com.sd.wifilocating.activity;

import android.os.Bundle;

import com.sd.wifilocating.R;

import unnamed.DefaultWifiSettingListener;

public class DefaultWiFiActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903045);
        setTitleText(getString(2131361895));
        findViewById(R.id.btn_setting).setOnClickListener(new DefaultWifiSettingListener(this));
    }

}
