/*
 * Frame layout that inflates item_horizontal into itself during construction and keeps references
 * to its icon, title and subtitle views, none of which the class changes.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sd.wifilocating.R;

public class HorizontalItemView extends FrameLayout
{
	private TextView titleView;
	private ImageView iconView;
	private TextView subtitleView;

	public HorizontalItemView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		addView(inflateItem());
	}

	private ViewGroup inflateItem()
	{
		// Inflated without attaching so that the constructor's addView adds it once, using layout
		// params generated for this parent.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.item_horizontal, this, false);
		iconView = viewGroup.findViewById(R.id.horizontal_icon);
		titleView = viewGroup.findViewById(R.id.horizontal_title);
		subtitleView = viewGroup.findViewById(R.id.horizontal_subtitle);
		return viewGroup;
	}

}
