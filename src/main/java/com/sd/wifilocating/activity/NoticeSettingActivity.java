/*
 * Notification settings screen with one switch that shows the "show_notice" preference, true by
 * default, and hands changes to NoticeChangeListener.
 */
package com.sd.wifilocating.activity;

import android.os.Bundle;

import com.sd.wifilocating.R;
import com.sd.wifilocating.view.SimpleListCheck;

import unnamed.NoticeChangeListener;
import unnamed.Preferences;

/**
 * 通知设置选项
 */
public class NoticeSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setting);

        setTitleText("通知设置");

        SimpleListCheck noticeShow = findViewById(R.id.item_notice_show);
        noticeShow.setChecked(Preferences.getBoolean(this, "show_notice", true), false);
        noticeShow.setOnChangeListener(new NoticeChangeListener(this));
    }
}
