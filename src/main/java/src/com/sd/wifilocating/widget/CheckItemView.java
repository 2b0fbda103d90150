package com.sd.wifilocating.widget;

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
		checkedTextView.setChecked(!checked);
		iconView.setImageResource(checked ? R.drawable.ic_checkbox_checked
				:R.drawable.ic_checkbox_default);
	}

	protected CheckItemView()
	{
		super(null);
	}

}
