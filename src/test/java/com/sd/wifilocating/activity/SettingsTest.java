/*
 * Robolectric tests of the settings screens. They cover switches persisting to preferences, cache
 * clearing, the version check and forced-update download against a local HTTP server, notice and
 * WiFi settings, and the About page. The @Before hook runs AsyncTasks inline on the test thread,
 * so network work started by a click finishes before idle drains the results it posted to the main
 * looper.
 */
package com.sd.wifilocating.activity;

import static com.sd.wifilocating.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.*;
import android.view.View;
import android.widget.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.Map;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	Context ctx = RuntimeEnvironment.getApplication();
	HttpServer server;

	String serve(Map<String, byte[]> m) throws Exception {
		// Port 0 picks a free port, which is read back to build the base URL. Keeping the server
		// in a field lets a test stop it to make later requests fail.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> {
			byte[] b = m.get(x.getRequestURI().getPath());
			// An unknown path gets a 404 with no body, since -1 means no body. A known path gets a
			// 200 with its exact length.
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length);
			if (b != null) x.getResponseBody().write(b);
			x.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@Before
	public void sync() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	void idle(int ms) {
		// idleFor also advances the paused looper's clock, which the timed taps in about() rely
		// on.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
	}

	<T extends Activity> T start(Class<T> c) {
		return Robolectric.buildActivity(c).setup().get();
	}

	String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	boolean checked(Activity a, int id) {
		return ((CheckBox) a.findViewById(id)).isChecked();
	}

	Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void switches() {
		var a = start(SettingActivity.class);
		View v = a.findViewById(mItemVersion);
		assertEquals("检查更新|当前版本1.0.0", text(v, mine_title) + "|" + text(v, mine_subtitle));
		assertTrue(checked(a, cbReconnect));
		assertFalse(checked(a, cbTest));
		a.findViewById(cbReconnect).performClick();
		a.findViewById(cbTest).performClick();
		// The reconnect switch is stored in SettingPrefs, while the beta flag is read from
		// Preferences.
		assertFalse(SettingPrefs.getBoolean(ctx, "setting_reconnect", true));
		((com.sd.wifilocating.view.SimpleListCheck) a.findViewById(cbTest)).setChecked(false, false);
		assertTrue(Preferences.getBoolean(ctx, "beta_test", false));
		// A fresh activity must read both toggled values back from storage.
		a = start(SettingActivity.class);
		assertFalse(checked(a, cbReconnect));
		assertTrue(checked(a, cbTest));
	}

	@Test
	public void clearCache() throws Exception {
		var a = start(SettingActivity.class);
		new File(a.getCacheDir(), "d").mkdir();
		new File(a.getCacheDir(), "d/x").createNewFile();
		new File(a.getExternalCacheDir(), "y").createNewFile();
		a.findViewById(mItemClear).performClick();
		// The file in a cache subdirectory and the external cache file must both be gone.
		assertEquals(0, a.getCacheDir().list().length + a.getExternalCacheDir().list().length);
		assertEquals("缓存已清除", getTextOfLatestToast());
	}

	Activity check(String url) {
		// The version check takes its endpoint from the update_server key, so each call can point
		// it at a different path on the test server.
		ctx.getSharedPreferences("wifilocating", 0).edit().putString("update_server", url).commit();
		var a = start(SettingActivity.class);
		a.findViewById(mItemVersion).performClick();
		return a;
	}

	@Test
	public void versionCheck() throws Exception {
		// A reply carrying the app's own version code must count as already up to date.
		var same = "{\"url\":\"x\",\"versionCode\":" + AppInfo.getVersionCode(ctx) + "}";
		var u = serve(Map.of("/v", Files.readAllBytes(Paths.get("stubs/update/version.json")), "/s", same.getBytes()));
		var a = check(u + "/v");
		idle(0);
		var i = next(a);
		assertEquals(ForceUpdateDlg.class.getName(), i.getComponent().getClassName());
		// Fields from the stub version.json reach ForceUpdateDlg as the title, content, ver and
		// url extras. The expected APK URL is on the same local server.
		assertEquals("发现新版本 1.1.0 修复了已知问题，提升了连接速度。 1.1.0 " + u + "/wifilocating-1.1.0.apk",
				String.join(" ", i.getStringExtra("title"), i.getStringExtra("content"), i.getStringExtra("ver"), i.getStringExtra("url")));
		check(u + "/s");
		idle(0);
		assertEquals("已是最新版本", getTextOfLatestToast());
		// With the server stopped, the request fails. This must show the failure toast and start
		// nothing.
		server.stop(0);
		var c = check(u + "/v");
		idle(0);
		assertEquals("检查更新失败，请检查网络", getTextOfLatestToast());
		assertNull(next(c));
	}

	@Test
	public void updateDownload() throws Exception {
		// Three full buffers plus 7 bytes force a final partial read. The last byte, set to 42,
		// shows up any truncated copy.
		byte[] apk = new byte[3 * ForceUpdateDlg.bufferSize + 7];
		apk[apk.length - 1] = 42;
		long[] size = {0};
		var in = new Intent(ctx, ForceUpdateDlg.class).putExtra("url", serve(Map.of()) + "/u");
		server.createContext("/u", x -> {
			x.sendResponseHeaders(200, apk.length);
			// The handler holds the body back until the task has recorded a non-zero size, so the
			// captured size must equal the announced length. The 1e8 bound ends the wait if that
			// never happens.
			for (int i = 0; i < 1e8 && (size[0] = DownloadManager.getInstance().getUnfinishedTasks().get(0).getInfo().size) == 0; i++) Thread.onSpinWait();
			x.getResponseBody().write(apk);
			x.close();
		});
		var d = Robolectric.buildActivity(ForceUpdateDlg.class, in).setup().get();
		View b = d.findViewById(ok);
		b.performClick();
		// While downloading, the progress layout shows and the button is disabled.
		assertTrue(d.findViewById(layout_progress).isShown());
		assertFalse(b.isEnabled());
		idle(0);
		var i = next(d);
		assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive " + ForceUpdateDlg.apkPath,
				i.getAction() + " " + i.getType() + " " + i.getData().getPath());
		assertArrayEquals(apk, Files.readAllBytes(Paths.get(ForceUpdateDlg.apkPath)));
		assertEquals(apk.length, size[0]);
		// A completed download leaves the bar at 100 and opens the saved APK for install.
		assertEquals(100, ((ProgressBar) d.findViewById(progress)).getProgress());
		// A retry against the stopped server must fail, re-enable the button and show the failure
		// toast.
		server.stop(0);
		b.performClick();
		idle(0);
		assertTrue(b.isEnabled());
		assertEquals("下载失败", getTextOfLatestToast());
		d.findViewById(cancel).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void noticeAndWifiSettings() {
		var n = start(NoticeSettingActivity.class);
		assertTrue(checked(n, item_notice_show));
		n.findViewById(item_notice_show).performClick();
		assertFalse(Preferences.getBoolean(ctx, "show_notice", true));
		// share_public_tip is preset to false, so its checkbox starts unchecked and a click turns
		// it to true.
		Preferences.putBoolean(ctx, "share_public_tip", false);
		new BlackListDao().add(ctx.getContentResolver(), "a", "00:01");
		var w = start(WiFiSettingActivity.class);
		assertFalse(checked(w, cbShareTip));
		for (int id : new int[]{cbRoot, cbShareTip, cbDefaultReconnect}) w.findViewById(id).performClick();
		// Each click must store true under its matching key.
		for (var k : new String[]{"switch_mobiledata", "share_public_tip", "wifi_default_reconnect"}) assertTrue(Preferences.getBoolean(ctx, k, false));
		// One blacklist row was added above, so the subtitle reads 1.
		assertEquals("1", text(w.findViewById(mItemBlackList), mine_subtitle));
		w.findViewById(mItemSystemWiFi).performClick();
		assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, next(w).getAction());
		w.findViewById(mItemBlackList).performClick();
		assertEquals(BlackListActivity.class.getName(), next(w).getComponent().getClassName());
	}

	@Test
	public void about() {
		var s = start(SettingActivity.class);
		s.findViewById(mItemAbout).performClick();
		assertEquals(AboutActivity.class.getName(), next(s).getComponent().getClassName());
		var a = start(AboutActivity.class);
		a.findViewById(item_website).performClick();
		assertEquals(WebActivity.class.getName(), next(a).getComponent().getClassName());
		a.findViewById(item_feedback).performClick();
		var d = ShadowAlertDialog.getLatestAlertDialog();
		var b = d.getButton(DialogInterface.BUTTON_POSITIVE);
		b.performClick();
		// An empty message is rejected with a toast. After text is entered, the same button
		// submits it to FeedbackServer.received.
		assertEquals("反馈内容不能为空", getTextOfLatestToast());
		((EditText) shadowOf(d).getView()).setText("连接很快");
		b.performClick();
		assertTrue(FeedbackServer.received.contains("连接很快"));
		TextView v = a.findViewById(text_version);
		for (int i = 0; i < 9; i++) {
			// Debug mode must stay off for eight taps and turn on at the ninth. The clock advances
			// 600 ms before each of the first five taps and 400 ms before each of the rest.
			idle(i < 5 ? 600 : 400);
			v.performClick();
			assertEquals(i == 8, Preferences.isDebugMode(a));
		}
		assertEquals("v1.0.0 \u221a", v.getText().toString());
	}
}
