/*
 * Detail screen for one AccessPoint passed in the launch intent. It shows the name, SSID, signal
 * percentage, security text and optional summary, and switches between connect and disconnect
 * buttons by the connection manager's state. A broadcast receiver for network state changes is
 * held from onCreate to onDestroy. Connect does not connect here: it returns the access point to
 * the launching fragment as result 99. Disconnect acts at once through WifiConnectionManager.
 */
package com.sd.wifilocating.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sd.wifilocating.R;

import unnamed.AccessPoint;
import unnamed.AccessPointStateReceiver;
import unnamed.Connection;
import unnamed.DetailBackListener;
import unnamed.DetailDialogListener;
import unnamed.DialogHelper;
import unnamed.WifiConnectionManager;

public class AccessPointDetail extends BaseActivity implements View.OnClickListener {
	private AccessPoint accessPoint;
	private TextView titleText;
    private Button disconnectButton;
	private Button connectButton;

	private WifiConnectionManager connectionManager;
    private boolean dialogShown = false;
	/**
	 * Created with this activity; refresh(AccessPointDetail) lets it redraw the screen when
	 * network state broadcasts arrive.
	 */
	private BroadcastReceiver stateReceiver = new AccessPointStateReceiver(this);

	public static AccessPoint getAccessPoint(AccessPointDetail activity) {
		return activity.accessPoint;
	}

	/**
	 * The caller must use request code 10 to tell this result apart, and the AccessPoint travels
	 * as a Parcelable under "argument_access_point".
	 */
	public static void launchForResult(Fragment fragment, AccessPoint accessPoint) {
		Intent intent = new Intent(fragment.getActivity(), AccessPointDetail.class);
		intent.putExtra("argument_access_point", accessPoint);
		fragment.startActivityForResult(intent, 10);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// May be null if the extra is missing; refreshView then shows a toast and leaves the views
		// unfilled.
		accessPoint = getIntent().getParcelableExtra("argument_access_point");
		connectionManager = WifiConnectionManager.getInstance();

		setContentView(R.layout.activity_access_point_detail);
		bindViews();
		// Registered here and unregistered in onDestroy, so the pair spans the whole activity
		// lifetime; moving either call alone would leak the receiver or unregister one that was
		// never registered.
		registerReceiver(stateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
	}

	private void bindViews() {
		findViewById(R.id.btn_back).setOnClickListener(new DetailBackListener(this));

		titleText = findViewById(R.id.text_title);
		connectButton = findViewById(R.id.btn_connect);
		connectButton.setOnClickListener(this);

		disconnectButton = findViewById(R.id.btn_disconnect);
		disconnectButton.setOnClickListener(this);

		findViewById(R.id.layout_ssid).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(stateReceiver);
	}

	public static void refresh(AccessPointDetail activity) {
		activity.refreshView();
	}

	/**
	 * Called on every resume and by refresh, so it rebuilds all text and visibility from the
	 * current state each time and keeps nothing from the last call.
	 */
	private void refreshView() {
        if (accessPoint == null) {
            Toast.makeText(this, R.string.detail_no_access_point, Toast.LENGTH_SHORT).show();
        } else {
			titleText.setText(accessPoint.getDisplayName());

			Connection activeConnection = connectionManager.getConnectionState();

			// Both CONNECTED and CONNECTING count as active, so a connection still in progress
			// already offers disconnect. The hint text is only set in this branch; in the other
			// branch it keeps whatever the layout or an earlier call left.
			if (activeConnection == Connection.CONNECTED || activeConnection == Connection.CONNECTING) {
				((TextView) findViewById(R.id.text_hint)).setText("信号大于60%时较稳定");
				disconnectButton.setVisibility(View.VISIBLE);
				connectButton.setVisibility(View.GONE);
			} else {
				connectButton.setVisibility(View.VISIBLE);
				disconnectButton.setVisibility(View.GONE);
			}

            ((TextView) findViewById(R.id.text_ssid)).setText(String.valueOf(accessPoint.getSsid()));
            ((TextView) findViewById(R.id.text_intensity)).setText(accessPoint.calculateSignalLevel(101) + "%");

			findViewById(R.id.layout_ssid).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.text_crypto)).setText(AccessPoint.getSecurityText(this, accessPoint.getSecurityType()));
			View layoutDetail = findViewById(R.id.layout_detail);
			// A null summary hides the whole detail block; an empty summary keeps it visible with
			// no text.
			if (getDetailText(accessPoint) == null) {
				layoutDetail.setVisibility(View.GONE);
			} else {
				layoutDetail.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.text_detail)).setText(getDetailText(accessPoint));
			}

        }
	}

	private String getDetailText(AccessPoint accessPoint) {
		return accessPoint.getSummary();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Result code 99 with the AccessPoint under "ap" tells the caller to connect; the
			// activity closes right away.
			case R.id.btn_connect:
				Intent data = new Intent();
				data.putExtra("ap", accessPoint);
				setResult(99, data);
				finish();
				break;
			// No result is set here, so the caller gets the default cancelled result after the
			// disconnect.
			case R.id.btn_disconnect:
				WifiConnectionManager.getInstance().disconnect();
                finish();
				break;
			case R.id.layout_ssid:
				DialogHelper.show(this, new DetailDialogListener(this));
				break;

		}
	}

	public static boolean isDialogShown(AccessPointDetail activity) {
		return activity.dialogShown;
	}
}
