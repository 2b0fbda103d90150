/*
 * On a row tap, looks up the row's DownloadItem. If the download is finished, it asks FileUtils to
 * install the file at the item's path.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.sd.wifilocating.activity.DownloadListActivity;

import java.io.File;

/**
 * A tap on a finished download hands its file to the package installer.
 */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    private final DownloadListActivity activity;

    public DownloadItemClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadItem item = (DownloadItem) parent.getItemAtPosition(position);
        // Null rows and downloads below 100 percent are ignored, so tapping a running download
        // does nothing.
        if (item == null || item.progress < 100) {
            return;
        }
        FileUtils.install(activity, new File(item.path));
    }
}
