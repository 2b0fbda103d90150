/*
 * Pairs a DownloadInfo with its progress and start time. Progress is volatile, so a value written
 * by the download's thread is seen by readers on other threads.
 */
package unnamed;

/**
 * A download in progress that DownloadManager knows.
 */
public class DownloadTask {
    private final DownloadInfo info;
    private volatile int progress;
    public long time;

    DownloadTask(DownloadInfo info) {
        this.info = info;
        // The start time is taken when DownloadManager.start creates the task.
        this.time = System.currentTimeMillis();
    }

    public DownloadInfo getInfo() {
        return info;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Package-private, so progress is set only by code in this package, such as DownloadManager.
     */
    void setProgress(int progress) {
        this.progress = progress;
    }
}
