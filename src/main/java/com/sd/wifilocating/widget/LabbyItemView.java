/*
 * Relative layout that inflates item_labby into itself during construction and keeps its icon,
 * title, subtitle, arrow and value views. The setters write icon images and texts straight into
 * those views, and the resource-id overloads load the resource first and then delegate.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sd.wifilocating.R;

public class LabbyItemView extends RelativeLayout
{
	private ImageView goIconView;
	private ImageView goIconContainer;
	private ImageView iconView;
	private TextView subtitleView;
	private TextView titleView;
	private TextView valueText;

	public LabbyItemView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		addView(inflateItem());
	}

	private ViewGroup inflateItem()
	{
		// Inflated without attaching; the constructor's addView adds the returned group once.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.item_labby, this, false);
		iconView = viewGroup.findViewById(R.id.labby_icon);
		titleView = viewGroup.findViewById(R.id.labby_title);
		subtitleView = viewGroup.findViewById(R.id.labby_subtitle);
		goIconContainer = viewGroup.findViewById(R.id.go_container);
		goIconView = viewGroup.findViewById(R.id.go_icon);
		valueText = viewGroup.findViewById(R.id.value);
		return viewGroup;
	}

	public void setIcon(int resId)
	{
		iconView.setImageResource(resId);
	}

	public void setIcon(Drawable drawable)
	{
		iconView.setImageDrawable(drawable);
	}

	public void setGoIcon(int resId)
	{
		// Sets the image on the view found as go_container, not on goIconView; the Drawable
		// overload below does the same.
		goIconContainer.setImageResource(resId);
	}

	public void setGoIcon(Drawable drawable)
	{
		goIconContainer.setImageDrawable(drawable);
	}

	public void setTitle(int resId)
	{
		// Loads the string for the resource id and passes it to the CharSequence overload, so both
		// paths end in the same setText call.
		setTitle(getResources().getString(resId));
	}

	public void setTitle(CharSequence charSequence)
	{
		titleView.setText(charSequence);
	}

	public void setSubtitle(int resId)
	{
		setSubtitle(getResources().getString(resId));
	}

	public void setSubtitle(CharSequence charSequence)
	{
		subtitleView.setText(charSequence);
	}

}
