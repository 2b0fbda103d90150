/*
 * Tests the app's Wi-Fi dialogs and the access point detail screen on MainActivity, using one WPA2
 * scan result named Home at BSSID 00:11. row long-presses the first list entry to open
 * AccessPointDialog and picks an option by index. show and add drive the password and add-network
 * dialogs, and conf finds the resulting configuration by its quoted SSID. setUp moves AsyncTask
 * work onto a PausedExecutorService, which queues submitted tasks instead of running them at once.
 */
package com.sd.wifilocating.fragment;

import android.content.*;
import android.net.wifi.*;
import android.text.method.*;
import android.view.*;
import android.widget.*;
import com.sd.wifilocating.*;
import com.sd.wifilocating.activity.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.*;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.net.wifi.WifiManager.*;
import static com.sd.wifilocating.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
	Context app = RuntimeEnvironment.getApplication();
	WifiManager wifi = app.getSystemService(WifiManager.class);
	MainActivity main;

	@Before
	public void setUp() {
		// The BSSID 00:11 matches the provider row that accessPointDialogRows inserts.
		shadowOf(wifi).setScanResults(java.util.List.of(ShadowScanResult.newInstance("Home", "00:11", "[WPA2-PSK]", -50, 2412)));
		Preferences.putInt(app, "welcome_show", 1);
		ShadowPausedAsyncTask.overrideExecutor(new org.robolectric.android.util.concurrent.PausedExecutorService());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	void idle() {
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	<T> T frag(String tag) {
		return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	AccessPointDialog row(int row) {
		// The scan broadcast reloads the list first; the long-press position equals the header
		// count, which is the first data row.
		app.sendBroadcast(new Intent(SCAN_RESULTS_AVAILABLE_ACTION));
		idle();
		ListView l = main.findViewById(list_access_points);
		l.getOnItemLongClickListener().onItemLongClick(l, null, l.getHeaderViewsCount(), 0);
		idle();
		AccessPointDialog d = frag("AccessPointDialog");
		// A negative row returns the dialog still open, without choosing an option.
		if (row < 0) return d;
		var a = (AlertDialog) d.getDialog();
		assertEquals("Home", shadowOf(a).getTitle());
		((ListView) a.getView()).performItemClick(null, row, row);
		idle();
		return d;
	}

	AccessPointDetail detail(Intent in) {
		return Robolectric.buildActivity(AccessPointDetail.class, in).setup().get();
	}

	WifiConfiguration conf(String ssid) {
		for (var c : wifi.getConfiguredNetworks()) if (c.SSID.equals('"' + ssid + '"')) return c;
		return null;
	}

	@Test
	public void accessPointDialogRows() {
		var v = new ContentValues();
		v.put("bssid", "00:11");
		v.put("password", "secret123");
		app.getContentResolver().insert(WifiProvider.ACCESS_POINT_URI, v);
		assertEquals("secret123", AccessPointDialog.getAccessPoint(row(0)).getPassword());
		assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
		row(1);
		assertEquals("\"secret123\"", conf("Home").preSharedKey);
		row(0);
		assertEquals("正在连接网络", ShadowToast.getTextOfLatestToast());
		row(3);
		assertEquals(1, new BlackListDao().query(app.getContentResolver()).getCount());
		// The dialog is left showing while the activity is recreated; the test passes as long as
		// nothing throws.
		row(-1);
		main.recreate();
		idle();
	}

	AlertDialog show(ConnectAccessPointDialog d, AccessPoint ap) {
		d.accessPoint = ap;
		d.show(main.getSupportFragmentManager());
		idle();
		return (AlertDialog) d.getDialog();
	}

	@Test
	public void passwordDialogs() {
		var ap = new AccessPoint("Home", "00:11", AccessPoint.SECURITY_WEP, -50);
		var a = show(new ConnectAccessPointDialog(), ap);
		var ok = a.getButton(BUTTON_POSITIVE);
		EditText pw = a.findViewById(edt_connect_password);
		// WEP needs five characters here: four leave OK disabled, five enable it.
		pw.setText("1234");
		assertFalse(ok.isEnabled());
		pw.setText("12345");
		assertTrue(ok.isEnabled());
		((CheckBox) a.findViewById(checkbox_security)).setChecked(true);
		assertFalse(pw.getTransformationMethod() instanceof PasswordTransformationMethod);
		ok.performClick();
		idle();
		assertEquals(StorageType.DATABASE, ap.getStorageType());
		// Five characters are stored quoted, as an ASCII WEP key.
		assertEquals("\"12345\"", conf("Home").wepKeys[0]);
		ap.setConfig(conf("Home"));
		ap.updateNetworkId();
		// Once the saved config and network id are attached, the error dialog is titled with the
		// SSID and the wrong-password text, and the id is reset to -1.
		assertEquals("Home 密码错误", shadowOf(show(new AuthenticatingErrorDialog(), ap)).getTitle().toString());
		assertEquals(-1, ap.getNetworkId());
	}

	/**
	 * Opens the add-network dialog and types the SSID. An ACTION_UP touch on the security field
	 * opens its popup; Back must close it, and a second touch reopens it to pick index sec. Only
	 * sec 0 (open) leaves OK enabled before a password is entered.
	 */
	WifiConfiguration add(String ssid, int sec, String pw) {
		main.findViewById(btn_add_network).performClick();
		idle();
		AddAccessPointDialog d = frag("AddAccessPointDialog");
		var a = (AlertDialog) d.getDialog();
		var ok = a.getButton(BUTTON_POSITIVE);
		assertFalse(ok.isEnabled());
		((EditText) a.findViewById(edt_ssid)).setText(ssid);
		var field = a.findViewById(edt_security);
		var up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		field.dispatchTouchEvent(up);
		var p = AddAccessPointDialog.getSecurityPopup(d);
		assertTrue(p.isShowing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(p.isShowing());
		field.dispatchTouchEvent(up);
		p.getListView().performItemClick(null, sec, sec);
		assertEquals(sec == 0, ok.isEnabled());
		((EditText) a.findViewById(edt_password)).setText(pw);
		ok.performClick();
		idle();
		assertTrue(shadowOf(wifi).isNetworkEnabled(conf(ssid).networkId));
		return conf(ssid);
	}

	@Test
	public void addAccessPointDialog() {
		// 16 hex digits repeated 4 times make a 64-digit key, which is kept unquoted as a raw PSK.
		// Likewise the 10 hex digits of Wep1 stay unquoted, while abcde and password are quoted.
		var hex = "0123456789abcdef".repeat(4);
		assertTrue(add("Open", 0, "").allowedKeyManagement.get(0));
		assertEquals("abcdef1234", add("Wep1", 1, "abcdef1234").wepKeys[0]);
		assertEquals("\"abcde\"", add("Wep2", 1, "abcde").wepKeys[0]);
		assertEquals(hex, add("Psk1", 2, hex).preSharedKey);
		assertEquals("\"password\"", add("Psk2", 2, "password").preSharedKey);
	}

	@Test
	public void accessPointDetail() {
		var c = new WifiConfiguration();
		c.SSID = "\"Home\"";
		// The network is added before the detail screen opens, so it reads as saved.
		int id = wifi.addNetwork(c);
		row(2);
		var in = shadowOf(main).getNextStartedActivityForResult().intent;
		// Two screens are built from the same intent; e is kept for the disconnect check after the
		// state broadcast.
		AccessPointDetail d = detail(in), e = detail(in);
		var s = "";
		for (int v : new int[]{text_ssid, text_intensity, text_crypto, text_detail}) s += ((TextView) d.findViewById(v)).getText() + "|";
		// The intensity is calculateSignalLevel on 101 levels, a 0–100 value, followed by %.
		assertEquals("Home|" + calculateSignalLevel(-50, 101) + "%|WPA/WPA2 PSK|已保存|", s);
		d.findViewById(layout_ssid).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("Home", app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
		d.findViewById(btn_connect).performClick();
		// Connect returns result code 99; feeding that result back to MainActivity enables the
		// saved network.
		assertEquals(99, shadowOf(d).getResultCode());
		shadowOf(main).receiveResult(in, 99, shadowOf(d).getResultIntent());
		idle();
		assertTrue(shadowOf(wifi).isNetworkEnabled(id));
		app.sendBroadcast(new Intent(NETWORK_STATE_CHANGED_ACTION));
		idle();
		var off = e.findViewById(btn_disconnect);
		assertTrue(off.isShown());
		off.performClick();
		assertEquals(Connection.DISCONNECTED, WifiConnectionManager.getInstance().getConnectionState());
		// With no intent, the screen toasts that there is no access point.
		detail(null);
		assertEquals(app.getString(R.string.detail_no_access_point), ShadowToast.getTextOfLatestToast());
	}
}
