/*
 * Lists the access points of the latest scan in a RefreshListView below a FreeApListViewHeader,
 * and routes taps, long taps and the two buttons to connecting, action dialogs, adding a network
 * or settings. The list is rebuilt from WifiConnectionManager's scan results on resume, on every
 * scan-results broadcast, on pull-to-refresh, after forgetting and on each connection-state
 * change. The broadcast receiver and the manager listener are attached in onResume and detached in
 * onPause, so updates reach the list only while the fragment is resumed. Connection outcomes come
 * back through the WifiStateListener and AccessPointActionListener callbacks.
 */
package com.sd.wifilocating.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.SettingActivity;
import com.sd.wifilocating.activity.SharePublicPopActivity;
import com.sd.wifilocating.view.RefreshListView;
import com.sd.wifilocating.widget.FreeApListViewHeader;

import unnamed.AccessPoint;
import unnamed.AccessPointActionListener;
import unnamed.AccessPointListAdapter;
import unnamed.Analytics;
import unnamed.ListViewListener;
import unnamed.NetworkStatus;
import unnamed.Preferences;
import unnamed.WifiConnectionManager;
import unnamed.WifiConnectionState;
import unnamed.WifiStateListener;

/**
 * The main screen: the access points of the latest scan under the connection header. A tap
 * connects an access point or asks for its password, a long tap gives its other actions.
 */
public class ConnectFragment extends Fragment implements AccessPointActionListener, WifiStateListener,
        ListViewListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,
        View.OnClickListener {
    private RefreshListView listView;
    private AccessPointListAdapter adapter;
    private WifiConnectionManager connectionManager;

    /**
     * Registered only between onResume and onPause; unregisterReceiver throws if the receiver is
     * not registered, so the two calls must stay paired.
     */
    private final BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_connect, container, false);
        connectionManager = WifiConnectionManager.getInstance();
        listView = view.findViewById(R.id.list_access_points);
        // The header is added before setAdapter, since older platform versions throw when it comes
        // afterwards. It shifts every row's position by one, which itemAt undoes.
        listView.addHeaderView(new FreeApListViewHeader(getActivity()));
        adapter = new AccessPointListAdapter(getActivity());
        listView.setAdapter(adapter);
        // Pull-down refresh is on and load more is off, so the list creates no footer.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setListViewListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        view.findViewById(R.id.btn_add_network).setOnClickListener(this);
        view.findViewById(R.id.btn_settings).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().registerReceiver(scanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // Paired with removeListener in onPause; without it the manager would keep calling a
        // paused fragment.
        connectionManager.addListener(this);
        // Fills the list at once instead of waiting for the next scan broadcast.
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(scanReceiver);
        connectionManager.removeListener(this);
    }

    private void reload() {
        // Clearing first keeps repeated reloads from duplicating rows, so the adapter always
        // mirrors the manager's current scan results.
        adapter.clear();
        for (AccessPoint ap : connectionManager.getScanResults()) {
            adapter.add(ap);
        }
    }

    @Override
    public void onRefresh() {
        // The scan runs asynchronously: the reload right after it shows the results already held,
        // and the new ones arrive through scanReceiver.
        connectionManager.startScan();
        reload();
    }

    /**
     * Never called while load more is disabled, because RefreshListView checks that flag before
     * calling it.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // The only other view given this listener is the settings button, which opens
        // SettingActivity.
        if (v.getId() == R.id.btn_add_network) {
            AddAccessPointDialog.newInstance().show(getFragmentManager());
        } else {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        }
    }

    private AccessPoint itemAt(int position) {
        // Maps a ListView position to an adapter index by subtracting the header rows. E.g. with
        // one header, position 3 is row 2, and position 0 (the header) gives -1 and so null.
        // Positions past the last row also give null.
        int index = position - listView.getHeaderViewsCount();
        return index >= 0 && index < adapter.getCount() ? adapter.getItem(index) : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AccessPoint ap = itemAt(position);
        if (ap != null) {
            connect(ap);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        AccessPoint ap = itemAt(position);
        if (ap != null) {
            AccessPointDialog.newInstance(this).displayWith(getActivity(), getFragmentManager(), ap);
        }
        // Returns true only when a row was handled, so a long press on the header is left to
        // default handling.
        return ap != null;
    }

    /** Connects a saved or open access point at once, else asks for its password. */
    public void connect(AccessPoint ap) {
        // A non-negative network id means the system already holds a configuration, so no password
        // is needed; -1 means unsaved.
        if (ap.getNetworkId() >= 0) {
            connectionManager.connect(ap.getNetworkId());
        } else if (ap.getSecurityType() == AccessPoint.SECURITY_NONE) {
            // An open, unsaved network is connected directly, with the Activity as context.
            connectionManager.connect(getActivity(), ap);
        } else {
            ConnectAccessPointingDialog dialog = ConnectAccessPointingDialog.newInstance();
            // The fragment receives onConnect and onForget from the password dialog.
            dialog.setListener(this);
            dialog.displayWith(getFragmentManager(), ap);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code, this result code and non-null data are acted on; any other
        // result is ignored. The returned AccessPoint goes through connect as if it had been
        // tapped.
        if (requestCode == 10 && resultCode == 99 && data != null) {
            AccessPoint ap = data.getParcelableExtra("ap");
            if (ap != null) {
                connect(ap);
            }
        }
    }

    @Override
    public void onConnect(AccessPoint accessPoint) {
        // Only records an analytics event; the connection itself is started by the dialog.
        Analytics.track(getActivity(), "connect_with_password");
    }

    @Override
    public void onForget(AccessPoint accessPoint) {
        connectionManager.forget(accessPoint);
        // Reloads so the row drops its saved label.
        reload();
    }

    /** A saved network asks for its new password; one just typed is asked again with a forget row. */
    @Override
    public void onAuthenticationError(AccessPoint accessPoint) {
        if (accessPoint.getNetworkId() >= 0) {
            AuthenticatingErrorDialog dialog = new AuthenticatingErrorDialog();
            // The access point is handed over through a field before show.
            dialog.accessPoint = accessPoint;
            dialog.show(getFragmentManager());
        } else {
            AuthenticatingErrorDialogSecond dialog = AuthenticatingErrorDialogSecond.newErrorDialog();
            dialog.setListener(this);
            dialog.displayWith(getFragmentManager(), accessPoint);
        }
    }

    /** Shows the saved networks anew; once online on a secured network that is not shared, asks whether to share it. */
    @Override
    public void onStateChanged(WifiConnectionState state, AccessPoint accessPoint) {
        // Read before reload; the fragment may be detached when the manager calls back, and then
        // getActivity is null and no share prompt starts.
        Activity activity = getActivity();
        reload();
        if (state != WifiConnectionState.CONNECTED || accessPoint == null || activity == null) {
            return;
        }
        int security = accessPoint.getSecurityType();
        // Example: a PSK network just connected and online, not yet shared, with share_public
        // false and share_public_tip unset (default true), opens the share prompt. An open or EAP
        // network never does.
        if (connectionManager.getNetworkStatus().code == NetworkStatus.ONLINE
                && (security == AccessPoint.SECURITY_WEP || security == AccessPoint.SECURITY_PSK)
                && !accessPoint.isShared() && !Preferences.getBoolean(activity, "share_public", false)
                && Preferences.getBoolean(activity, "share_public_tip", true)) {
            startActivity(new Intent(activity, SharePublicPopActivity.class).putExtra("ap", accessPoint));
        }
    }
}
