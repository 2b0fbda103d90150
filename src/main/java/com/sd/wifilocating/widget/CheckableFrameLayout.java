/*
 * Keeps a checked flag behind the Checkable interface. A click on the view passed to
 * initCheckableView toggles it, and setItemChecked is the subclass hook called on each change.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A frame that is checked or not; a click on the view given to initCheckableView toggles it, and
 * setItemChecked tells subclasses of each change.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable, View.OnClickListener
{
	private boolean checked;

	public CheckableFrameLayout(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
	}

	protected void initCheckableView(View view)
	{
		view.setOnClickListener(this);
	}

	/**
	 * Empty here; subclasses override it to update their views.
	 */
	public void setItemChecked(boolean checked)
	{
	}

	@Override
	public void onClick(View v)
	{
		toggle();
	}

	@Override
	public void setChecked(boolean checked)
	{
		// The hook runs only on a real change, so setting the same value twice calls it once.
		if (this.checked != checked)
		{
			this.checked = checked;
			setItemChecked(checked);
		}
	}

	@Override
	public boolean isChecked()
	{
		return checked;
	}

	@Override
	public void toggle()
	{
		setChecked(!checked);
	}
}
