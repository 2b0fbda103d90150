/*
 * A checkbox row: the constructor inflates item_check once and keeps its icon and text views, and
 * setState later fills them with a title, a checked flag and the matching drawable.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sd.wifilocating.R;

public class CheckItemView extends RelativeLayout
{

	private ImageView iconView;
	private boolean checked;
	private CheckedTextView checkedTextView;

	/**
	 * Stores the flag, sets the title and picks the checked or default checkbox drawable from
	 * checked.
	 */
	public void setState(String title, boolean checked)
	{
		this.checked = checked;
		checkedTextView.setText(title);
		checkedTextView.setChecked(checked);
		iconView.setImageResource(checked ? R.drawable.ic_checkbox_checked
				:R.drawable.ic_checkbox_default);
	}

	public CheckItemView(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		addView(inflateItem());
	}

	private ViewGroup inflateItem()
	{
		// attachToRoot is false, so the row gets this layout's params without being attached; the
		// constructor adds it exactly once.
		ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(getContext())
				.inflate(R.layout.item_check, this, false);
		iconView = viewGroup.findViewById(R.id.check_item_icon);
		checkedTextView = viewGroup.findViewById(R.id.check_item_text);
		return viewGroup;
	}

}
