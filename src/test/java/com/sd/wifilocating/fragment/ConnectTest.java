/*
 * Runs the main screen end to end against Robolectric's Wi-Fi service and a local HTTP server that
 * answers the app's internet check. setUp seeds three scan results (open, WPA2 personal, WPA2
 * enterprise), writes check_url to point at the server, and builds MainActivity. Tests tap list
 * rows and fill the connect dialogs, then send network, supplicant and Wi-Fi state broadcasts.
 * send idles the main looper after each broadcast so receivers have run before the assertions. The
 * status field sets the server's reply, which lets one test walk the header through online,
 * login-required and no-internet. waitFor covers results that arrive from work done off the main
 * looper.
 */
package com.sd.wifilocating.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.wifilocating.MainActivity;
import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.RocketActivity;
import com.sd.wifilocating.activity.SettingActivity;
import com.sd.wifilocating.activity.SharePublicPopActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import unnamed.AccessPointQuery;
import unnamed.Preferences;
import unnamed.ShareServer;
import unnamed.WifiConnectionManager;
import unnamed.WifiConnectionState;

import static android.net.NetworkInfo.DetailedState.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private Context app = RuntimeEnvironment.getApplication();
    private WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private HttpServer server;
    /**
     * The HTTP status the check server replies with. The tests use 204 for the online header text
     * and 302 for login-required, changing it between checks.
     */
    private int status = 204;
    private MainActivity main;

    /**
     * JUnit creates a new instance for each test, so runs gives each test its own BSSID prefix:
     * the first gets 00:00:00:00:10:0, the next 00:00:00:00:11:0.
     */
    private static int runs;
    private final String net = "00:00:00:00:" + (10 + runs++) + ":0";

    /**
     * The BSSID is net plus the SSID's length, so Open, Home1 and Office end in 4, 5 and 6, and
     * net + 5 later names Home1.
     */
    private ScanResult scan(String ssid, String caps, int level) {
        return ShadowScanResult.newInstance(ssid, net + ssid.length(), caps, level, 2412);
    }

    @Before
    public void setUp() throws Exception {
        // The tests rely on these appearing as rows 0, 1 and 2 (open, PSK, EAP).
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Open", "[ESS]", -40),
                scan("Home1", "[WPA2-PSK-CCMP]", -50), scan("Office", "[WPA2-EAP-CCMP]", -60)));
        // Port 0 takes any free port; the actual port is read back into check_url below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends no body, so the reply is only the status code.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // These are committed before MainActivity is built, so the first internet check already
        // goes to the local server.
        app.getSharedPreferences("wifilocating", 0).edit().putInt("welcome_show", 1)
                .putString("check_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
        // visible() attaches the window, which the isShown assertions need.
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        idle();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list() {
        return main.findViewById(R.id.list_access_points);
    }

    private void tap(int row) {
        // performItemClick counts header rows, so the header count is added to reach data row
        // `row`.
        list().performItemClick(null, row + list().getHeaderViewsCount(), 0);
        idle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * Only the detailed state varies; type 1 (Wi-Fi), connected-or-connecting true and the coarse
     * CONNECTING state are the same every time.
     */
    private void network(NetworkInfo.DetailedState state) {
        send(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(state, 1, 0, true, NetworkInfo.State.CONNECTING)));
    }

    /**
     * The SSID goes into the connection info before the broadcast, so the app reads the network
     * that was just tapped. The state reaches CONNECTED only after work done off the main looper,
     * which is why this polls.
     */
    private void connected(String ssid) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(info);
        network(CONNECTED);
        waitFor(() -> WifiConnectionManager.getInstance().getState() == WifiConnectionState.CONNECTED);
    }

    private void waitFor(BooleanSupplier done) throws Exception {
        // Polls at most 250 times, 20 ms apart (about 5 seconds), idling the main looper between
        // tries so results posted back from other threads get delivered. On timeout it returns
        // without failing and leaves the next assertion to catch it.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    private void authError() {
        send(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
    }

    /**
     * Looks up the dialog fragment by tag and searches its Dialog's views. If no fragment has that
     * tag, the cast yields null and getDialog throws NullPointerException.
     */
    private View find(String dialog, int id) {
        return ((android.support.v4.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag(dialog))
                .getDialog().findViewById(id);
    }

    private void typeAndConnect(String dialog, String password) {
        ((TextView) find(dialog, R.id.edt_connect_password)).setText(password);
        find(dialog, R.id.btn_connect_button).performClick();
        idle();
    }

    private WifiConfiguration configured(String ssid) {
        // Configured networks keep the SSID in double quotes, so the plain name is wrapped before
        // comparing; returns null when nothing matches.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) if (c.SSID.equals('"' + ssid + '"')) return c;
        return null;
    }

    @Test
    public void listsScanRefreshesAndOpensButtons() {
        // Header rows are subtracted, leaving just the three scan results.
        assertEquals(3, list().getCount() - list().getHeaderViewsCount());
        // A drag down the list from y 10 to 400 must reload the scan, after which only this one
        // result is listed.
        shadowOf(wifi).setScanResults(Arrays.asList(scan("Cafe", "[ESS]", -30)));
        list().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        assertEquals(1, list().getCount() - list().getHeaderViewsCount());
        main.findViewById(R.id.btn_add_network).performClick();
        idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("AddAccessPointDialog"));
        main.findViewById(R.id.btn_settings).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectsOpenAndSecured() {
        tap(0);
        assertNotNull(configured("Open"));
        // An open network is configured and put into CONNECTING at once, with no password dialog.
        assertEquals(WifiConnectionState.CONNECTING, WifiConnectionManager.getInstance().getState());
        tap(1);
        ((TextView) find("ConnectAccessPointingDialog", R.id.edt_connect_password)).setText("1234567");
        assertFalse(find("ConnectAccessPointingDialog", R.id.btn_connect_button).isEnabled());
        ((CheckBox) find("ConnectAccessPointingDialog", R.id.checkbox_remember)).setChecked(true);
        typeAndConnect("ConnectAccessPointingDialog", "12345678");
        // The key is stored in quotes, the WifiConfiguration form for a passphrase rather than
        // hex.
        assertEquals("\"12345678\"", configured("Home1").preSharedKey);
        Cursor cursor = new AccessPointQuery().query(app.getContentResolver(), null, "bssid=?", new String[]{net + 5}, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("12345678", cursor.getString(cursor.getColumnIndex("password")));
        cursor.close();
        tap(2);
        // Only the enterprise row shows the identity field.
        assertEquals(View.VISIBLE, find("ConnectAccessPointingDialog", R.id.edt_connect_identity).getVisibility());
        ((TextView) find("ConnectAccessPointingDialog", R.id.edt_connect_identity)).setText("alice");
        typeAndConnect("ConnectAccessPointingDialog", "secret");
        assertEquals("alice", configured("Office").enterpriseConfig.getIdentity());
    }

    @Test
    public void headerFollowsStatesAndInternetCheck() throws Exception {
        tap(0);
        assertEquals("连接中...", text(R.id.detail_text));
        network(AUTHENTICATING);
        assertEquals("身份验证...", text(R.id.detail_text));
        network(OBTAINING_IPADDR);
        assertEquals("获取IP...", text(R.id.detail_text));
        connected("Open");
        assertTrue(text(R.id.detail_text).startsWith("已上网"));
        assertFalse(main.findViewById(R.id.disconnected_view).isShown());
        // Set before bt_login restarts the check, so the next result is login-required.
        status = 302;
        main.findViewById(R.id.bt_login).performClick();
        assertEquals("安全检查...", text(R.id.detail_text));
        connected("Open");
        assertTrue(text(R.id.detail_text).startsWith("需要登录"));
        // Between the status icon and try-again clicks exactly one activity starts, a VIEW intent;
        // the null that follows proves there is no second.
        main.findViewById(R.id.status_icon).performClick();
        main.findViewById(R.id.bt_try_again).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
        assertNull(shadowOf(main).getNextStartedActivity());
        // With the server stopped the check cannot connect, so the next result is no-internet.
        server.stop(0);
        main.findViewById(R.id.bt_set_network).performClick();
        connected("Open");
        assertTrue(text(R.id.detail_text).startsWith("无法上网"));
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        assertFalse(main.findViewById(R.id.status_text).isShown());
    }

    @Test
    public void sharesTheOnlineNetworkAndSpeedsUp() throws Exception {
        tap(1);
        typeAndConnect("ConnectAccessPointingDialog", "12345678");
        connected("Home1");
        // When a secured network gets online and share_public is not set, the app first offers
        // sharing through SharePublicPopActivity.
        assertEquals(SharePublicPopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(main.getString(R.string.share_ap_title), text(R.id.tv_action));
        main.findViewById(R.id.tv_action).performClick();
        // The share runs off the main looper, so the title only changes once waitFor has seen it.
        waitFor(() -> main.getString(R.string.share_free_ap_title).equals(text(R.id.tv_action)));
        assertEquals(main.getString(R.string.share_free_ap_title), text(R.id.tv_action));
        for (int id : new int[]{R.id.status_icon, R.id.bt_speed_up}) {
            main.findViewById(id).performClick();
            assertEquals(RocketActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        // Even with share_public on, the enterprise network Office ends up with no share action
        // (tv_action GONE).
        Preferences.putBoolean(app, "share_public", true);
        tap(2);
        typeAndConnect("ConnectAccessPointingDialog", "secret");
        connected("Office");
        assertEquals(View.GONE, main.findViewById(R.id.tv_action).getVisibility());
    }

    @Test
    public void autoSharesWhenTheUserAgreed() throws Exception {
        Preferences.putBoolean(app, "share_public", true);
        tap(1);
        typeAndConnect("ConnectAccessPointingDialog", "87654321");
        connected("Home1");
        // Because share_public was set first, Home1's password reaches ShareServer without the
        // popup.
        waitFor(() -> "87654321".equals(ShareServer.getPassword(net + 5)));
        assertEquals("87654321", ShareServer.getPassword(net + 5));
        tap(0);
        connected("Open");
        assertEquals(View.GONE, main.findViewById(R.id.tv_action).getVisibility());
    }

    @Test
    public void wrongPasswordAsksAgain() {
        // Rows 2 then 1: each wrong password followed by an authentication error must open the
        // second error dialog, with the wrong-password text. Home1 is the last network tried.
        for (int row = 2; row > 0; row--) {
            tap(row);
            typeAndConnect("ConnectAccessPointingDialog", "wrongpass");
            authError();
            assertEquals("密码错误", ((TextView) find("AuthenticatingErrorDialogSecond", R.id.checkbox_remember)).getText().toString());
        }
        // A password retyped in the error dialog replaces Home1's key.
        typeAndConnect("AuthenticatingErrorDialogSecond", "rightpass");
        assertEquals("\"rightpass\"", configured("Home1").preSharedKey);
        authError();
        // Forget removes Home1's configuration completely.
        find("AuthenticatingErrorDialogSecond", R.id.layout_forget).performClick();
        assertNull(configured("Home1"));
        tap(1);
        typeAndConnect("ConnectAccessPointingDialog", "savedpass");
        // Tapping Home1 again after a password was given, then failing, brings up the first error
        // dialog with its remember box hidden.
        tap(1);
        authError();
        assertFalse(find("AuthenticatingErrorDialog", R.id.checkbox_remember).isShown());
    }
}
