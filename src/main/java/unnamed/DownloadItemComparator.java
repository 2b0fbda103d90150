/*
 * Sorts download items by time, newest first.
 */
package unnamed;

import com.sd.wifilocating.activity.DownloadListActivity;

import java.util.Comparator;

/**
 * Newest download first.
 */
public class DownloadItemComparator implements Comparator<DownloadItem> {
    /**
     * The arguments are not kept.
     */
    public DownloadItemComparator(DownloadListActivity activity, Object unused) {
    }

    @Override
    public int compare(DownloadItem a, DownloadItem b) {
        // Compares the values instead of subtracting them, since the long difference could
        // overflow an int. With times 2000 and 1000, the 2000 item gets -1 and comes first.
        return a.time == b.time ? 0 : (a.time > b.time ? -1 : 1);
    }
}
