/*
 * Finishes DownloadListActivity on a click, which leaves the download list.
 */
package unnamed;

import android.view.View;

import com.sd.wifilocating.activity.DownloadListActivity;

/**
 * The title bar's back button closes the download list.
 */
public class DownloadBackListener implements View.OnClickListener {
    private final DownloadListActivity activity;

    public DownloadBackListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
