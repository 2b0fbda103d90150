/*
 * Main screen: it binds to the Wi-Fi service through Application, adds ConnectFragment to the
 * container, and on first run opens the welcome screen for a result. Cancelling the welcome
 * screen, which returns under request code 10, closes this activity too. Analytics is started in
 * onCreate and told about each resume and pause.
 */
package com.sd.wifilocating;

import android.content.Intent;
import android.os.Bundle;

import com.sd.wifilocating.activity.BaseActivity;
import com.sd.wifilocating.activity.WelcomeActivity;
import com.sd.wifilocating.fragment.ConnectFragment;

import sdk.core.launch.ActivityHook;

import unnamed.Analytics;
import unnamed.Preferences;

public class MainActivity extends BaseActivity {
    private ConnectFragment connectFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHook.attach(this);
        Analytics.init(this);
        Analytics.setDebugMode(false);
        // Binding here relies on Application.onCreate having already set the singleton.
        Application.getInstance().bindWifiService();

        setContentView(R.layout.activity_main);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores it and connectFragment stays null.
        if (savedInstanceState == null) {
            connectFragment = new ConnectFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, connectFragment)
                    .commit();
        }

        // A stored value of 0, which is also the default when the key is absent, means the welcome
        // screen has not been passed yet.
        if (Preferences.getInt(this, "welcome_show", 0) == 0) {
            WelcomeActivity.startForResult(this, 10);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a cancelled result for request 10 closes the app's main screen; any other result
        // keeps it open.
        if (requestCode == 10 && resultCode == RESULT_CANCELED) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPause(this);
    }
}
