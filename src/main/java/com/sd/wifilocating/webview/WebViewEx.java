/*
 * A WebView with only the XML-inflation constructor, so it can be declared in layouts.
 */
package com.sd.wifilocating.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewEx extends WebView {

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
