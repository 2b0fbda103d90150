/*
 * Holds one shared connection state for the app: the system's Wi-Fi broadcasts and the connect,
 * disconnect and forget calls move it, and setState hands each new state to two kinds of
 * subscriber, WifiStateListener with the access point and ConnectionObserver with only the state
 * or onIdle. When the system reports a connected network a background HTTP check runs first and
 * posts its result to the main thread, which then sets networkStatus and CONNECTED. The connecting
 * flag marks a connect under way so that the disconnect of the network being left does not drop
 * the state to IDLE. init must run first, as it sets the WifiManager every other call uses.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Connects access points through Android's WifiManager and follows the system's Wi-Fi
 * broadcasts. Once connected it checks the internet through the address of the setting
 * "check_url" before it reports CONNECTED.
 */
public class WifiConnectionManager {
    private static final String TAG = WifiConnectionManager.class.getSimpleName();
    /**
     * Made when the class loads; getInstance always returns it, and init supplies its Context.
     */
    private static final WifiConnectionManager instance = new WifiConnectionManager();

    private Context context;
    private WifiManager wifiManager;
    /**
     * Bound to the main looper, so the internet check's result is applied on the same thread that
     * runs the broadcast receiver.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Observers get onIdle while no access point is current and the bare state otherwise;
     * listeners always get the state with the access point.
     */
    private final List<ConnectionObserver> observers = new ArrayList<ConnectionObserver>();
    private final List<WifiStateListener> listeners = new ArrayList<WifiStateListener>();
    /**
     * The access point being connected or connected to; null before any connect and after
     * disconnect, and taken from the connection info when the system joins another network.
     */
    private AccessPoint current;
    /**
     * Changed through setState, except in init, which sets it without telling anyone.
     */
    private WifiConnectionState state = WifiConnectionState.IDLE;
    /**
     * ONLINE until the first internet check finishes.
     */
    private NetworkStatus networkStatus = new NetworkStatus(NetworkStatus.ONLINE);
    /**
     * True from startConnect until the system reports CONNECTED, Wi-Fi turns off, authentication
     * fails or a caller disconnects or stops the connect.
     */
    private boolean connecting;

    /**
     * Registered in init for the three Wi-Fi actions; onReceive runs on the main thread.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
                // Other Wi-Fi states, such as enabling, change nothing here.
                if (intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0) == WifiManager.WIFI_STATE_DISABLED) {
                    connecting = false;
                    setState(WifiConnectionState.DISABLED);
                }
            } else if (WifiManager.SUPPLICANT_STATE_CHANGED_ACTION.equals(action)) {
                // An authentication error counts only while some access point is current; it ends
                // the connect, sets IDLE first and then tells each listener which access point
                // failed.
                if (intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, 0) == WifiManager.ERROR_AUTHENTICATING
                        && current != null) {
                    connecting = false;
                    setState(WifiConnectionState.IDLE);
                    // A copy is iterated so a listener can add or remove listeners during the call
                    // without a ConcurrentModificationException.
                    for (WifiStateListener listener : new ArrayList<WifiStateListener>(listeners)) {
                        listener.onAuthenticationError(current);
                    }
                }
            } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Broadcasts without NetworkInfo are ignored.
                if (info != null) {
                    onNetworkState(info.getDetailedState());
                }
            }
        }
    };

    public static WifiConnectionManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        this.context.registerReceiver(receiver, filter);
        observers.clear();
        listeners.clear();
        current = null;
        connecting = false;
        state = wifiManager.isWifiEnabled() ? WifiConnectionState.IDLE : WifiConnectionState.DISABLED;
    }

    private void onNetworkState(NetworkInfo.DetailedState detailedState) {
        // Maps the system's detailed state to this class's states; states not listed, such as
        // DISCONNECTING or FAILED, change nothing.
        switch (detailedState) {
            case CONNECTING:
            // SCANNING is shown as CONNECTING too.
            case SCANNING:
                setState(WifiConnectionState.CONNECTING);
                break;
            case AUTHENTICATING:
                setState(WifiConnectionState.CONNECTING_AUTH);
                break;
            case OBTAINING_IPADDR:
                setState(WifiConnectionState.CONNECTING_IPADDR);
                break;
            case CONNECTED:
                connecting = false;
                // The flag is cleared first, so later disconnects report IDLE, and the access
                // point is settled before the check, so CHECKING goes out with it.
                takeConnectedAccessPoint();
                checkNetwork();
                break;
            case DISCONNECTED:
                // While a connect is under way, the disconnect of the network being left is
                // ignored and the state stays CONNECTING.
                if (!connecting) {
                    setState(WifiConnectionState.IDLE);
                }
                break;
            default:
                break;
        }
    }

    /** The connected network from the connection info, when it is not the one being connected. */
    private void takeConnectedAccessPoint() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // No info or no SSID leaves current as it is.
        if (info == null || info.getSSID() == null) {
            return;
        }
        String ssid = AccessPoint.formatSsid(info.getSSID());
        // If the system joined the access point being connected, current is kept, as it holds the
        // security, password and network id the connect was given.
        if (current != null && ssid.equals(current.getSsid())) {
            return;
        }
        // Otherwise the network was joined some other way: it is built as open with the
        // connection's BSSID and signal, then replaced by the scanned entry of that SSID when one
        // exists.
        current = scanned(new AccessPoint(ssid, info.getBSSID(), AccessPoint.SECURITY_NONE, info.getRssi()));
    }

    /** The access point of the latest scan with this one's SSID, else this one. */
    private AccessPoint scanned(AccessPoint accessPoint) {
        // Linear search by SSID over a fresh getScanResults; the first match is the strongest,
        // since that list is sorted by signal.
        for (AccessPoint ap : getScanResults()) {
            if (ap.getSsid().equals(accessPoint.getSsid())) {
                return ap;
            }
        }
        return accessPoint;
    }

    /** Sends the state to the listeners and observers on the main thread. */
    private void setState(WifiConnectionState newState) {
        // The field changes before anyone is told, so a callback calling getState already sees the
        // new state.
        state = newState;
        for (WifiStateListener listener : new ArrayList<WifiStateListener>(listeners)) {
            listener.onStateChanged(newState, current);
        }
        for (ConnectionObserver observer : new ArrayList<ConnectionObserver>(observers)) {
            // current is read for each observer, so observers get onIdle with any state, even
            // CONNECTING, while nothing is current.
            if (current == null) {
                observer.onIdle();
            } else {
                observer.onStateChanged(newState);
            }
        }
    }

    private void checkNetwork() {
        // CHECKING is set before the thread starts; the posted result moves on to CONNECTED only
        // if nothing changed the state meanwhile, so a disconnect during the check keeps IDLE.
        setState(WifiConnectionState.CHECKING);
        // Read on each check, so a changed "check_url" applies to the next one.
        final String url = Preferences.getString(context, "check_url", "http://connectivitycheck.gstatic.com/generate_204");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The blocking request runs on this new thread, never on the main thread.
                final int code = check(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // networkStatus is updated even when the state has moved on, so it always
                        // holds the latest check.
                        networkStatus = new NetworkStatus(code);
                        if (state == WifiConnectionState.CHECKING) {
                            setState(WifiConnectionState.CONNECTED);
                        }
                    }
                });
            }
        }).start();
    }

    /** 204 or an empty page: online; a redirect or a page (a login portal): login required. */
    private static int check(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed, so a portal's redirect shows up here as a 3xx status.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try {
                // A status of 400 or more makes getInputStream throw, which ends as NO_INTERNET
                // like a failed connection or a timeout.
                int status = connection.getResponseCode();
                if (status == 204) {
                    return NetworkStatus.ONLINE;
                }
                if (status >= 300 && status < 400) {
                    return NetworkStatus.LOGIN_REQUIRED;
                }
                InputStream in = connection.getInputStream();
                // One byte decides: an empty body, e.g. a 200 with no content, counts as online,
                // and any content counts as a login page.
                int read = in.read();
                in.close();
                return read == -1 ? NetworkStatus.ONLINE : NetworkStatus.LOGIN_REQUIRED;
            } finally {
                // disconnect runs on every path, the early returns included.
                connection.disconnect();
            }
        } catch (IOException e) {
            Logger.debug(TAG, "check failed: " + e);
            return NetworkStatus.NO_INTERNET;
        }
    }

    public AccessPoint getCurrentAccessPoint() {
        return current;
    }

    public WifiConnectionState getState() {
        return state;
    }

    public Connection getConnectionState() {
        // Folds the states into three: CONNECTED alone is connected, IDLE and DISABLED are
        // disconnected, and every other state, CHECKING included, counts as connecting.
        if (state == WifiConnectionState.CONNECTED) {
            return Connection.CONNECTED;
        }
        if (state == WifiConnectionState.IDLE || state == WifiConnectionState.DISABLED) {
            return Connection.DISCONNECTED;
        }
        return Connection.CONNECTING;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public ShareState getShareState() {
        // null when nothing is current; otherwise ShareServer is asked by the current BSSID and
        // the answer negated, so unshared is true when the access point is not shared.
        return current == null ? null : new ShareState(!ShareServer.isShared(current.getBssid()));
    }

    public void notifyShareStateChanged() {
        for (ConnectionObserver observer : new ArrayList<ConnectionObserver>(observers)) {
            observer.onShareStateChanged();
        }
    }

    public void registerObserver(ConnectionObserver observer) {
        observers.add(observer);
        // onRefresh runs at once, so a new observer hears from the manager without waiting for the
        // next state change.
        observer.onRefresh();
    }

    public void unregisterObserver(ConnectionObserver observer) {
        observers.remove(observer);
    }

    public void addListener(WifiStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(WifiStateListener listener) {
        listeners.remove(listener);
    }

    public void disconnect() {
        // current is cleared before setState, so observers get onIdle and listeners get a null
        // access point.
        connecting = false;
        wifiManager.disconnect();
        current = null;
        setState(WifiConnectionState.IDLE);
    }

    /** Checks the internet of the connected network again. */
    public void retryConnection() {
        // With nothing current there is no network to check, so nothing happens.
        if (current != null) {
            checkNetwork();
        }
    }

    /** Connects the saved network with this id. */
    public void connect(int networkId) {
        // The saved entry gives SSID, BSSID and security with a signal of 0, unless the scan has
        // that SSID, whose entry is used instead; if no saved network has this id, current stays
        // as it was and the connect is still tried.
        for (WifiConfiguration config : configuredNetworks()) {
            if (config.networkId == networkId) {
                current = scanned(new AccessPoint(AccessPoint.formatSsid(config.SSID), config.BSSID, securityOf(config), 0));
            }
        }
        startConnect(networkId);
    }

    /** Connects this access point with the password and identity it holds. */
    public void connect(Activity activity, AccessPoint accessPoint) {
        // current is set before any system call, so state changes from this connect carry this
        // access point.
        current = accessPoint;
        WifiConfiguration config = buildConfiguration(accessPoint);
        int networkId = accessPoint.getNetworkId();
        for (WifiConfiguration saved : configuredNetworks()) {
            // Without a network id, the first saved network with the same quoted SSID is reused,
            // so the network is updated instead of added twice.
            if (networkId < 0 && config.SSID.equals(saved.SSID)) {
                networkId = saved.networkId;
            }
        }
        if (networkId >= 0) {
            config.networkId = networkId;
            // updateNetwork replaces the saved entry's settings, the new password included.
            wifiManager.updateNetwork(config);
        } else {
            // addNetwork returns -1 on failure, which startConnect then ignores.
            networkId = wifiManager.addNetwork(config);
        }
        // The row is written through the activity's ContentResolver even when addNetwork failed,
        // since this runs before the id is checked.
        if (accessPoint.isRemember() && !TextUtils.isEmpty(accessPoint.getPassword())) {
            ContentValues values = new ContentValues();
            values.put("ssid", accessPoint.getSsid());
            values.put("bssid", accessPoint.getBssid());
            values.put("password", accessPoint.getPassword());
            values.put("security", accessPoint.getSecurityType());
            activity.getContentResolver().insert(WifiProvider.ACCESS_POINT_URI, values);
        }
        startConnect(networkId);
    }

    private void startConnect(int networkId) {
        // A negative id does nothing: no flag, no state change, no system call.
        if (networkId < 0) {
            return;
        }
        connecting = true;
        // enableNetwork with true disables the other saved networks so the system joins this one;
        // saveConfiguration keeps that choice and reconnect starts the attempt.
        wifiManager.enableNetwork(networkId, true);
        wifiManager.saveConfiguration();
        wifiManager.reconnect();
        // CONNECTING is reported at once, before any broadcast arrives.
        setState(WifiConnectionState.CONNECTING);
    }

    /** Tells whether a connect is under way. */
    public boolean isConnecting() {
        return connecting;
    }

    /** Stops the connect under way. */
    public void stopConnecting() {
        // Unlike disconnect, current stays set, so listeners still get the access point with IDLE.
        connecting = false;
        wifiManager.disconnect();
        setState(WifiConnectionState.IDLE);
    }

    /** Removes every saved network of this access point's SSID. */
    public void forget(AccessPoint accessPoint) {
        // Saved SSIDs are compared in quoted form; a saved network is also removed when its id
        // equals the access point's network id.
        String quoted = AccessPoint.quoteSsid(accessPoint.getSsid());
        for (WifiConfiguration config : configuredNetworks()) {
            if (quoted.equals(config.SSID) || config.networkId == accessPoint.getNetworkId()) {
                wifiManager.removeNetwork(config.networkId);
            }
        }
        wifiManager.saveConfiguration();
        // Only when the forgotten SSID is current does disconnect run, clearing current and
        // reporting IDLE.
        if (current != null && current.getSsid().equals(accessPoint.getSsid())) {
            disconnect();
        }
    }

    public void startScan() {
        // Results arrive later; getScanResults reads whatever the system holds when it is called.
        wifiManager.startScan();
    }

    /** The latest scan, one access point a SSID (the strongest), saved ones with their id. */
    public List<AccessPoint> getScanResults() {
        Map<String, AccessPoint> found = new LinkedHashMap<String, AccessPoint>();
        List<ScanResult> results = wifiManager.getScanResults();
        // A null result list is treated as empty.
        for (ScanResult result : results == null ? new ArrayList<ScanResult>() : results) {
            AccessPoint old = found.get(result.SSID);
            // Networks with an empty SSID are skipped; for a repeated SSID the stronger level
            // wins, e.g. -45 replaces -70 but not the other way round.
            if (!TextUtils.isEmpty(result.SSID) && (old == null || old.getRssi() < result.level)) {
                found.put(result.SSID, new AccessPoint(result));
            }
        }
        for (WifiConfiguration config : configuredNetworks()) {
            // Each saved network is matched by its SSID passed through formatSsid; a saved network
            // missing from the scan adds nothing.
            AccessPoint ap = found.get(AccessPoint.formatSsid(config.SSID));
            if (ap != null) {
                ap.setConfig(config);
                ap.updateNetworkId();
            }
        }
        List<AccessPoint> list = new ArrayList<AccessPoint>(found.values());
        // Strongest first: b minus a puts -40 before -70, and the sort is stable, so equal signals
        // keep scan order.
        Collections.sort(list, new Comparator<AccessPoint>() {
            @Override
            public int compare(AccessPoint a, AccessPoint b) {
                return b.getRssi() - a.getRssi();
            }
        });
        return list;
    }

    private List<WifiConfiguration> configuredNetworks() {
        // getConfiguredNetworks may return null, so an empty list is returned instead and callers
        // loop without a check.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        return configs == null ? new ArrayList<WifiConfiguration>() : configs;
    }

    private static int securityOf(WifiConfiguration config) {
        // WPA-PSK is tested first, then WPA-EAP; with neither, a WEP key in slot 0 means WEP,
        // otherwise open.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return AccessPoint.SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)) {
            return AccessPoint.SECURITY_EAP;
        }
        return config.wepKeys[0] != null ? AccessPoint.SECURITY_WEP : AccessPoint.SECURITY_NONE;
    }

    /** The password quoted as AddAccessPointDialog quotes it: raw only when it is a hex key. */
    private static WifiConfiguration buildConfiguration(AccessPoint accessPoint) {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is always quoted, as WifiConfiguration expects for a text SSID.
        config.SSID = AccessPoint.quoteSsid(accessPoint.getSsid());
        String password = accessPoint.getPassword();
        switch (accessPoint.getSecurityType()) {
            case AccessPoint.SECURITY_WEP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                if (!TextUtils.isEmpty(password)) {
                    int length = password.length();
                    // Hex keys of 10, 26 or 58 digits go in raw and anything else is quoted as
                    // text, e.g. "1A2B3C4D5E" stays raw while secret becomes "secret" in quotes;
                    // an empty password leaves slot 0 unset.
                    boolean hex = (length == 10 || length == 26 || length == 58) && password.matches("[0-9A-Fa-f]*");
                    config.wepKeys[0] = hex ? password : '"' + password + '"';
                }
                break;
            case AccessPoint.SECURITY_PSK:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                if (!TextUtils.isEmpty(password)) {
                    // Exactly 64 hex digits are taken as a raw key; any other password, e.g.
                    // mypassword, is quoted as a passphrase.
                    config.preSharedKey = password.matches("[0-9A-Fa-f]{64}") ? password : '"' + password + '"';
                }
                break;
            case AccessPoint.SECURITY_EAP:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
                // EAP always uses PEAP with the access point's identity and password; no
                // certificate or phase-two method is set here.
                config.enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
                config.enterpriseConfig.setIdentity(accessPoint.getIdentity());
                config.enterpriseConfig.setPassword(password);
                break;
            default:
                // Any other security type is configured as an open network.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
        }
        return config;
    }
}
