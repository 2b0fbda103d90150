/*
 * About screen showing the version string and two items, one opening WebActivity and one opening a
 * feedback dialog. Tapping the version is handled by VersionClickListener, which gets this
 * activity; the static accessors expose the click-timing fields and a refresh of the version text
 * to code outside the class. showVersion adds a √ mark when debug mode is on, so a refresh shows
 * the current debug flag.
 */
package com.sd.wifilocating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.widget.MineItemView;

import java.util.Vector;

import unnamed.Analytics;
import unnamed.AppInfo;
import unnamed.FeedbackDialog;
import unnamed.Preferences;
import unnamed.VersionClickListener;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private TextView versionText;

	/**
	 * Click-timing state with no logic of its own in this class; outside code reads and writes it
	 * through the static accessors.
	 */
	private long lastClickTime = 0;
	private Vector<Long> clickTimes = new Vector<>();

	private MineItemView webItem;
	private MineItemView feedbackItem;

	public static void setLastClickTime(AboutActivity activity, long time) {
		activity.lastClickTime = time;
	}

	public static long getLastClickTime(AboutActivity activity) {
		return activity.lastClickTime;
	}

	/**
	 * Returns the live Vector, not a copy, so entries added or removed by a caller change the
	 * activity's own list.
	 */
	public static Vector getClickTimes(AboutActivity activity) {
		return activity.clickTimes;
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, AboutActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_about);
		setTitleText(getString(R.string.about_title));

		versionText = findViewById(R.id.text_version);

		webItem = findViewById(R.id.item_website);
		webItem.setTitle(R.string.about_website);
		webItem.setOnClickListener(this);

		feedbackItem = findViewById(R.id.item_feedback);
		feedbackItem.setTitle("用户反馈");
		feedbackItem.setOnClickListener(this);

		showVersion();
		versionText.setOnClickListener(new VersionClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	/**
	 * Re-reads the version name and debug flag, so the √ mark appears or disappears without
	 * reopening the screen.
	 */
	public static void refreshVersion(AboutActivity activity) {
		activity.showVersion();
    }

	/**
	 * For example, with version name 1.2 and debug mode on, the text is "v1.2 √"; with debug off
	 * it is "v1.2".
	 */
	private void showVersion() {
		String versionString = "v" + AppInfo.getVersionName(this);
		if(Preferences.isDebugMode(this)) {
			versionString += " " + "\u221a";
		}
		versionText.setText(versionString);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.item_website:
				WebActivity.start(this);
				break;
			case R.id.item_feedback:
				new FeedbackDialog(this).show();
				break;
		}
	}
}
