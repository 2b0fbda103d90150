/*
 * Base for the app's screens, setting the title and wiring the back button; setTitleText needs a
 * layout holding both text_title and btn_back.
 */
package com.sd.wifilocating.activity;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.sd.wifilocating.R;

import unnamed.BackClickListener;

public class BaseActivity extends FragmentActivity {
    /**
     * Binding the back button here means screens that call only setTitleText still get a working
     * back button.
     */
    public void setTitleText(String title) {
        ((TextView) this.findViewById(R.id.text_title)).setText(title);
        bindBackButton();
    }

    public void bindBackButton() {
		findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(this));
    }
}
