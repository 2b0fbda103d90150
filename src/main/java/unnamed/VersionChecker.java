/*
 * check() starts the task with the stored update server address, or the resource default when none
 * is stored; doInBackground fetches and parses the JSON off the main thread and onPostExecute
 * picks one of three outcomes on the main thread. A null result stands for any failure: a bad
 * address, a connection error, a status other than 200, unreadable JSON or a missing url.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.ForceUpdateDlg;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the update server (its address is the "update_server" setting) for the newest version:
 * JSON with title, url (may be relative to the server's address), content, ver and versionCode.
 * A newer one opens ForceUpdateDlg, else a toast says the app is up to date or the check failed.
 */
public class VersionChecker extends AsyncTask<String, Void, JSONObject> {
	private static final String tag = "VersionChecker";
	private final Activity activity;

	public VersionChecker(Activity activity) {
		this.activity = activity;
	}

	public void check() {
		execute(Preferences.getString(activity, "update_server",
				activity.getString(R.string.settings_update_server)));
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			URL server = new URL(params[0]);
			HttpURLConnection conn = (HttpURLConnection) server.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any non-200 status ends in the failed toast.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			in.close();
			// The whole body is gathered before decoding as UTF-8, so a multi-byte character split
			// between two reads stays intact.
			JSONObject json = new JSONObject(out.toString("UTF-8"));
			// A relative url is resolved against the server address, e.g. a url of the form
			// dir/file.apk lands beside the check address; an absolute url stays as it is. A
			// missing url throws and counts as a failure.
			json.put("url", new URL(server, json.getString("url")).toString());
			return json;
		} catch (Exception e) {
			Logger.error(tag, "version check failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject json) {
		if (json == null) {
			ToastUtil.show(activity, activity.getString(R.string.settings_update_check_failed));
		} else if (json.optInt("versionCode") > AppInfo.getVersionCode(activity)) {
			Intent intent = new Intent(activity, ForceUpdateDlg.class);
			intent.putExtra("title", json.optString("title"));
			intent.putExtra("url", json.optString("url"));
			intent.putExtra("content", json.optString("content"));
			// The url passed on is already absolute.
			intent.putExtra("ver", json.optString("ver"));
			activity.startActivity(intent);
		} else {
			ToastUtil.show(activity, activity.getString(R.string.settings_update_latest));
		}
	}
}
