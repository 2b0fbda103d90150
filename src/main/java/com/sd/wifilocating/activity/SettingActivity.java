/*
 * Builds the settings screen and routes its taps. Two toggles are first set from stored
 * preferences and only then given their change listeners. Each menu row gets an icon, a title and
 * this activity as its click handler. onClick picks an action by comparing the tapped view with
 * the stored row fields: opening other screens, running a version check, showing a feedback
 * dialog, or recursively emptying the internal and external cache directories. A MIUI row is shown
 * only when the getprop shell command returns a non-empty value for the MIUI version property.
 */
package com.sd.wifilocating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.sd.wifilocating.R;
import com.sd.wifilocating.view.SimpleListCheck;
import com.sd.wifilocating.widget.MineItemView;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import unnamed.ReconnectChangeListener;
import unnamed.BetaTestChangeListener;
import unnamed.Logger;
import unnamed.SettingPrefs;
import unnamed.Preferences;
import unnamed.VersionChecker;
import unnamed.AppInfo;
import unnamed.ToastUtil;
import unnamed.FeedbackDialog;

/**
 * 系统设置主界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	public static final String tag = SettingActivity.class.getSimpleName();

	private MineItemView wifiSettingItem;
	private MineItemView clearItem, versionItem, optionItem, noticeItem, feedbackItem, aboutItem, miuiItem;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		setTitleText(getString(R.string.label_setting));

		SimpleListCheck slReconnect = findViewById(R.id.cbReconnect);
		// The listener is attached after the saved state is applied, so loading the stored value
		// never reaches ReconnectChangeListener; with nothing stored, reconnect starts as on.
		slReconnect.setChecked(SettingPrefs.getBoolean(this, "setting_reconnect", true), false);
		slReconnect.setOnChangeListener(new ReconnectChangeListener(this,slReconnect));
		SimpleListCheck slTest = findViewById(R.id.cbTest);
		// Unlike the reconnect toggle, this one reads from Preferences rather than SettingPrefs,
		// and it defaults to off.
		slTest.setChecked(Preferences.getBoolean(this, "beta_test", false), false);
		slTest.setOnChangeListener(new BetaTestChangeListener(this));
		
				
		versionItem = findViewById(R.id.mItemVersion);
		versionItem.setOnClickListener(this);
		versionItem.setIcon(R.drawable.icon_version);
		versionItem.setTitle(R.string.label_version);
		versionItem.setSubtitle("当前版本" + AppInfo.getVersionName(this));

		aboutItem = findViewById(R.id.mItemAbout);
		aboutItem.setOnClickListener(this);
		aboutItem.setIcon(R.drawable.icon_about);
		aboutItem.setTitle(R.string.label_about);
		optionItem = findViewById(R.id.mItemOption);
		optionItem.setOnClickListener(this);
		optionItem.setIcon(R.drawable.icon_suggest);
		optionItem.setTitle(R.string.label_suggestion);
		clearItem = findViewById(R.id.mItemClear);
		clearItem.setOnClickListener(this);
		clearItem.setIcon(R.drawable.icon_setting_clean);
		clearItem.setTitle(R.string.label_clear);
		feedbackItem = findViewById(R.id.mItemFeedback);
		feedbackItem.setOnClickListener(this);
		feedbackItem.setIcon(R.drawable.icon_feedback);
		feedbackItem.setTitle(R.string.label_setting_feedback);
		wifiSettingItem = findViewById(R.id.mItemWiFiSetting);
		wifiSettingItem.setOnClickListener(this);
		wifiSettingItem.setIcon(R.drawable.icon_wifi_setting);
		wifiSettingItem.setTitle(R.string.label_wifi_setting);
		noticeItem = findViewById(R.id.mItemNotice);
		noticeItem.setOnClickListener(this);
		noticeItem.setIcon(R.drawable.icon_notice);
		noticeItem.setTitle(R.string.label_notice_setting);

		// getSystemProperty yields null on a read error and null or "" when the property has no
		// output; TextUtils.isEmpty counts both as absent, and in that case miuiItem stays null
		// and the section keeps its layout visibility.
		if (!TextUtils.isEmpty(SettingActivity.getSystemProperty("ro.miui.ui.version.name"))) {
			findViewById(R.id.llMIUII).setVisibility(View.VISIBLE);
			miuiItem = findViewById(R.id.mItemMIUI);
			miuiItem.setOnClickListener(this);
			miuiItem.setIcon(R.drawable.icon_miui);
			miuiItem.setTitle(R.string.label_miui);
		}

	}

	/**
	 * Taps on the option and MIUI items match no branch and do nothing.
	 */
	@Override
	public void onClick(View view) {
		// Matching uses reference equality against the row fields, so a null miuiItem on non-MIUI
		// devices simply never matches.
		if (view == versionItem) {
			new VersionChecker(this).check();
		} else if (view == clearItem) {
			clearCache();
		} else if (view == wifiSettingItem) {
			startActivity(new Intent(this, WiFiSettingActivity.class));
		} else if (view == noticeItem) {
			startActivity(new Intent(this, NoticeSettingActivity.class));
		} else if (view == aboutItem) {
			AboutActivity.launch(this);
		} else if (view == feedbackItem) {
			new FeedbackDialog(this).show();
		}
	}

	/**
	 * Only the contents of the two cache directories are removed, not the directories themselves,
	 * and the toast is shown whether or not every delete succeeded.
	 */
	private void clearCache() {
		deleteFiles(getCacheDir());
		deleteFiles(getExternalCacheDir());
		ToastUtil.show(this, getString(R.string.settings_cache_cleared));
	}

	/**
	 * Depth-first: each entry is emptied before delete() is called on it, because File.delete
	 * fails on a non-empty directory. For a plain file, listFiles returns null, so the recursion
	 * stops there. A null dir, such as an unavailable external cache, is a no-op. Example:
	 * cache/a/b.txt leads to deleteFiles(cache) calling deleteFiles(a), which deletes b.txt, and
	 * then a is deleted.
	 */
	private static void deleteFiles(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				deleteFiles(file);
				file.delete();
			}
		}
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs getprop in a child process and returns only the first line of its output, or null when
	 * the command prints nothing or when exec or reading throws an IOException.
	 */
	public static String getSystemProperty(String propName) {
		String line = null;
		BufferedReader input = null;
		try {
			input = new BufferedReader(new InputStreamReader(Runtime.getRuntime().exec("getprop " + propName).getInputStream()), 1024);
			line = input.readLine();
			input.close();
		} catch (IOException ex) {
			Logger.log(tag, "Unable to read sysprop " + propName + ex);
			return null;
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch (IOException e) {
					Log.e("adu", "Exception while closing InputStream", e);
				}
			}
		}
		return line;
	}
}
