/*
 * A plain mutable holder for one list row. A progress of 100 or more counts as finished, and time
 * orders the rows.
 */
package unnamed;

/**
 * A row of the download list: a download in progress or a downloaded file.
 */
public class DownloadItem {
    public String id;
    public String fileName;
    public long size;
    public String path;
    public int progress;
    public long time;
    public String url;
    public String packageName;
}
