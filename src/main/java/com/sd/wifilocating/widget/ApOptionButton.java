/*
 * Checkable option row that inflates the option_button layout into itself, keeps its icon, title,
 * check mark and divider views, and shows the check mark only while the item is checked.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.wifilocating.R;

public class ApOptionButton extends CheckableFrameLayout
{
	private ImageView checkIcon;
	private View container;
	private View divider;
	private ImageView icon;
	private TextView titleView;

	public ApOptionButton(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		// The layout is inflated without attaching and then added explicitly, so this view holds
		// it exactly once.
		container = LayoutInflater.from(getContext()).inflate(
				R.layout.option_button,
				this, false);
		icon = container.findViewById(R.id.icon);
		titleView = container.findViewById(R.id.title);
		checkIcon = container.findViewById(R.id.check_icon);
		divider = container.findViewById(R.id.divider);
		addView(container);
		initCheckableView(container);
	}

	@Override
	public void setItemChecked(boolean checked)
	{
		// GONE rather than INVISIBLE, so an unchecked row gives up the space the check mark would
		// take.
		if (checked)
			checkIcon.setVisibility(View.VISIBLE);
		else
			checkIcon.setVisibility(View.GONE);
	}
}
