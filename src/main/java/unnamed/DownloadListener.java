/*
 * The four events of a download. Each carries its DownloadInfo, except an error, which carries
 * only the download id.
 */
package unnamed;

/**
 * What DownloadManager reports, on the main thread.
 */
public interface DownloadListener {
    void onDownloadUpdate(DownloadInfo info);

    void onDownloadComplete(DownloadInfo info);

    void onDownloadError(String taskId);

    void onDownloadListChanged(DownloadInfo info);
}
