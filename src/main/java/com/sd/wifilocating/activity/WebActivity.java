/*
 * Shows the agreement page: onCreate sets a fixed title, reads the HTML asset "mianze.html" and
 * loads it into the WebView, and the back button finishes the activity. start() launches it from
 * any Context.
 */
package com.sd.wifilocating.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.webview.WebViewEx;

import java.io.IOException;
import java.io.InputStream;

import unnamed.ToastUtil;

public class WebActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	public WebViewEx webView;

	public static void start(Context context) {
		context.startActivity(new Intent(context, WebActivity.class));
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		titleText = findViewById(R.id.title);
		webView = findViewById(R.id.webView);
		findViewById(R.id.btnBack).setOnClickListener(this);
		titleText.setText(R.string.agreement_title);
		loadAgreement(webView);
	}

	/**
	 * Reads the asset into a single byte array sized by available() and decodes it with new
	 * String(buffer), which uses the platform default charset. On an IOException a toast is shown
	 * and data stays null.
	 */
	private void loadAgreement(WebView webView) {
		String data = null;
		InputStream is = null;
		try {
			is = getAssets().open("mianze.html");
			int length = is.available();
			byte[] buffer = new byte[length];
			is.read(buffer);
			data = new String(buffer);
		} catch (IOException e) {
			ToastUtil.show(this, "加载出错！");
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// This runs even after a read failure, in which case data is null.
		webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			finish();
			break;
		default:
			break;
		}
	}
}
