/*
 * Shows a tip screen whose two text views carry inline-colored HTML instructions; clicks on the
 * next button are handled by a listener that is given this activity.
 */
package com.sd.wifilocating.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.sd.wifilocating.R;

import unnamed.RootTipNextListener;

/**
 * ROOT使用介绍界面
 *
 */
public class RootTipActivity extends BaseActivity {
	private TextView deleteTip,shareTip;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_root_tip);
		deleteTip = findViewById(R.id.textView1);
		shareTip = findViewById(R.id.textView2);
		// Html.fromHtml turns the font tags into colored spans, so the green phrases and the gray
		// phrases render together inside one TextView.
		deleteTip.setText(Html.fromHtml("<font color=\"#19c108\">长按</font><font color=\"#888999\">上方区域，选择</font>" +
				"<font color=\"#19c108\">删除WiFi密码</font>；"));
		shareTip.setText(Html.fromHtml("<font color=\"#19c108\">重新连接</font><font color=\"#888999\">此WiFi后，即可分享！</font>"));
		findViewById(R.id.btNext).setOnClickListener(new RootTipNextListener(this));
	}
}
