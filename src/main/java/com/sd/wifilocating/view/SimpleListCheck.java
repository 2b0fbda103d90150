/*
 * A CheckBox whose user toggles go through setChecked(checked, true) and so reach the
 * CheckedChangeListener; code can set the state silently with notify false.
 */
package com.sd.wifilocating.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import unnamed.CheckedChangeListener;

/** A settings row with its title (android:text) and a switch; a tap flips it and tells the listener. */
public class SimpleListCheck extends CheckBox {
	private CheckedChangeListener listener;

	public SimpleListCheck(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(CheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setChecked(boolean checked, boolean notify) {
		// With notify true the listener is told even when the state did not change.
		super.setChecked(checked);
		if (notify && listener != null) {
			listener.onCheckedChanged(this, checked);
		}
	}

	@Override
	public void toggle() {
		// Called by the CheckBox's click handling, so every tap notifies.
		setChecked(!isChecked(), true);
	}
}
