/*
 * A horizontal row that inflates item_mine into itself in the constructor and keeps its icon,
 * title and subtitle views for the setters.
 */
package com.sd.wifilocating.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sd.wifilocating.R;

/** A settings row: icon, title and subtitle. A tap reaches the row's OnClickListener. */
public class MineItemView extends LinearLayout {
	private ImageView icon;
	private TextView title, subtitle;

	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Clickable, so the row takes taps and shows its pressed state.
		setClickable(true);
		// Inflated with this as root, so the layout's views become children of the row and
		// findViewById finds them; the setters rely on these ids being in item_mine.
		inflate(context, R.layout.item_mine, this);
		icon = findViewById(R.id.mine_icon);
		title = findViewById(R.id.mine_title);
		subtitle = findViewById(R.id.mine_subtitle);
	}

	public void setIcon(int resId) {
		icon.setImageResource(resId);
	}

	/**
	 * Takes a string resource id; the other overload takes the text itself.
	 */
	public void setTitle(int resId) {
		title.setText(resId);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setSubtitle(String text) {
		subtitle.setText(text);
	}
}
