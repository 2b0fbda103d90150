/*
 * Agreement gate started for a result. Tapping the checkbox enables or disables the agree button
 * through onCheckedChanged. The agreement button opens WebActivity. Agreeing stores "welcome_show"
 * as 1 and returns RESULT_OK. Pressing back returns RESULT_CANCELED. Analytics is told about each
 * resume and pause.
 */
package com.sd.wifilocating.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sd.wifilocating.R;

import unnamed.Preferences;
import unnamed.Analytics;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Button agreeButton;

    private void bindViews() {
        ((CheckBox) findViewById(R.id.cbAgree)).setOnCheckedChangeListener(this);
        findViewById(R.id.btAgreement).setOnClickListener(this);
        agreeButton = findViewById(R.id.btnAgree);
        agreeButton.setOnClickListener(this);
    }

    /**
     * The caller receives RESULT_OK only through the agree button and RESULT_CANCELED on back,
     * delivered under the requestCode passed here.
     */
    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, WelcomeActivity.class), requestCode);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        bindViews();
    }

    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    public void onBackPressed() {
        // The result has to be set before super.onBackPressed finishes the activity; otherwise it
        // would not reach the caller.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }

    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAgreement:
            case R.id.tvAgreement:
                WebActivity.start(this);
                break;
            case R.id.btnAgree:
                // The flag is written before setResult and finish, so it is already saved when the
                // caller handles RESULT_OK.
                Preferences.putInt(this, "welcome_show", 1);
                setResult(Activity.RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        agreeButton.setEnabled(isChecked);
    }
}
