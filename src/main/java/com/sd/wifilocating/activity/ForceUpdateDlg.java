/*
 * Dialog-style update screen. It reads the title, download URL, content and version from the
 * launch intent, and OK shows a progress area and starts UpdateDownloadTask to fetch the new
 * package. Cancel finishes the activity, and onDestroy ends the whole process with System.exit, so
 * closing this screen in any way quits the app. The forced flag is read and written only through
 * the static accessors.
 */
package com.sd.wifilocating.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sd.wifilocating.R;

import unnamed.UpdateDownloadTask;

public class ForceUpdateDlg extends FragmentActivity implements
		View.OnClickListener {

	private String updateTitle;
	private String updateContent;
	private String downloadUrl;
	private String version;

	private boolean forced;
	public static int bufferSize = 4096;

	/**
	 * Computed once when the class loads, from the external storage directory at that time.
	 */
	public static String apkPath = Environment.getExternalStorageDirectory()
			.getAbsolutePath()
			+ "/com.sd.wifilocating/"
			+ "update.apk";


	public static void setForced(ForceUpdateDlg dialog, boolean forced) {
		dialog.forced = forced;
	}

	public static boolean isForced(ForceUpdateDlg dialog) {
		return dialog.forced;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setFinishOnTouchOutside exists only from API 11, so older devices skip it; on newer ones
		// a touch outside does not close the screen.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			this.setFinishOnTouchOutside(false);
		}
		setContentView(R.layout.activity_force_update);

		Intent intent = getIntent();

		// Missing extras leave the fields null, and the title and content views then show empty
		// text.
		if (intent != null) {
			updateTitle = intent.getStringExtra("title");
			downloadUrl = intent.getStringExtra("url");
			updateContent = intent.getStringExtra("content");
			version = intent.getStringExtra("ver");
		}

		this.findViewById(R.id.ok).setOnClickListener(this);
        this.findViewById(R.id.cancel).setOnClickListener(this);

        TextView versionText = findViewById(R.id.title);
        // Null checks let layouts without a title or content view load without failing.
        if(versionText != null) {
            versionText.setText(updateTitle);
        }

        TextView updateContentText = findViewById(R.id.text_content);
        if(updateContentText != null) {
            updateContentText.setText(updateContent);
        }
	}

	@Override
	protected void onDestroy() {
		// Ends the process whenever this activity is destroyed, so code after this call and other
		// components in the same process do not keep running.
		System.exit(0);
		super.onDestroy();
	}



	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}



	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ok) {
			this.findViewById(R.id.layout_progress).setVisibility(
					View.VISIBLE);

            // Passes the URL, the package name and the version, in that order, to the download
            // task.
            new UpdateDownloadTask(this, null).execute(downloadUrl, "com.sd.wifilocating", version);
			// Disabling OK stops repeated taps from starting more download tasks.
			v.setEnabled(false);
		} else if (v.getId() == R.id.cancel) {
			finish();
		}
	}

}
