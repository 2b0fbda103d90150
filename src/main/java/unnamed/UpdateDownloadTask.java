/*
 * doInBackground runs off the main thread and reports each new whole percent both to
 * DownloadManager and through publishProgress; onProgressUpdate and onPostExecute run on the main
 * thread and update ForceUpdateDlg. A failed download deletes the partial file, marks the
 * DownloadManager task failed and enables the dialog's ok button again, while a finished one goes
 * to FileUtils.install.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sd.wifilocating.R;
import com.sd.wifilocating.activity.ForceUpdateDlg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the update (params: url, package name, version) to ForceUpdateDlg.apkPath, showing
 * its progress in the dialog, then hands the file to the installer. DownloadManager knows the
 * download while it runs.
 */
public class UpdateDownloadTask extends AsyncTask<String, Integer, File> {
	private static final String tag = "UpdateDownloadTask";
	private final ForceUpdateDlg dialog;

	public UpdateDownloadTask(ForceUpdateDlg dialog, Object unused) {
		this.dialog = dialog;
	}

	@Override
	protected File doInBackground(String... params) {
		Logger.debug(tag, "downloading version " + params[2] + " from " + params[0]);
		DownloadManager manager = DownloadManager.getInstance();
		// The task is registered before the connection opens, so it exists even when the request
		// then fails and can be marked failed.
		DownloadTask task = manager.start(params[0], ForceUpdateDlg.apkPath, params[1]);
		File file = new File(ForceUpdateDlg.apkPath);
		try {
			// The parent folders are made first so FileOutputStream can create the file.
			file.getParentFile().mkdirs();
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// Any status other than 200 is turned into an exception and handled like every other
			// failure below.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + conn.getResponseCode());
			}
			// A missing length of -1 becomes 0, which keeps the percent at 0 for the whole
			// download.
			long total = task.getInfo().size = Math.max(0, conn.getContentLength());
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[ForceUpdateDlg.bufferSize];
			long done = 0;
			int last = -1;
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
				done += n;
				// E.g. 524288 bytes done of 2097152: 524288 * 100 / 2097152 = 25.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// Only changes are sent, so at most 101 updates reach the manager and the dialog
				// however many reads there are.
				if (percent != last) {
					last = percent;
					manager.update(task, percent);
					publishProgress(percent);
				}
			}
			out.close();
			in.close();
			manager.finish(task);
			return file;
		} catch (Exception e) {
			Logger.error(tag, "download failed: " + e);
			// Nothing partial stays at apkPath after a failure.
			file.delete();
			manager.fail(task);
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		((ProgressBar) dialog.findViewById(R.id.progress)).setProgress(values[0]);
		((TextView) dialog.findViewById(R.id.text_progress)).setText(values[0] + "%");
	}

	@Override
	protected void onPostExecute(File file) {
		// null is the only failure signal doInBackground gives.
		if (file == null) {
			ToastUtil.show(dialog, dialog.getString(R.string.settings_download_failed));
			dialog.findViewById(R.id.ok).setEnabled(true);
			return;
		}
		FileUtils.install(dialog, file);
	}
}
