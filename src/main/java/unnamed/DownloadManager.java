/*
 * Tracks running downloads in a map keyed by download id and turns start, update, finish and fail
 * into listener events. Task state changes on the calling thread, but every event is posted to the
 * main looper. Each event goes to whichever listener is set when it runs. getInstance returns null
 * until init has run.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the downloads in progress and reports their progress, end and failure to its listener on the
 * main thread. Set up by MainProcessInitializer through {@link #init(Context)}.
 */
public class DownloadManager {
    private static DownloadManager instance;

    /**
     * Built on the application's main looper, so events arrive on the main thread in the order
     * they were posted.
     */
    private final Handler handler;
    /**
     * Insertion-ordered and guarded by this object's lock. A download with the same id as a
     * running one replaces it in the map.
     */
    private final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();
    /**
     * Volatile, and read once per event when that event runs. Events still queued when
     * clearListener is called are therefore dropped.
     */
    private volatile DownloadListener listener;

    private DownloadManager(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public static synchronized void init(Context context) {
        // Uses the application context, so no activity is kept. A second call replaces the
        // instance and its tasks.
        instance = new DownloadManager(context.getApplicationContext());
    }

    public static synchronized DownloadManager getInstance() {
        return instance;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    public synchronized DownloadTask getTask(String id) {
        return tasks.get(id);
    }

    public synchronized List<DownloadTask> getUnfinishedTasks() {
        // Returns a copy, so callers can iterate over it while downloads start or end.
        return new ArrayList<DownloadTask>(tasks.values());
    }

    /** A download to {@code path} begins. */
    public DownloadTask start(String url, String path, String packageName) {
        DownloadTask task = new DownloadTask(new DownloadInfo(url, path, packageName));
        synchronized (this) {
            tasks.put(task.getInfo().getId(), task);
        }
        // Only LIST_CHANGED is posted on start. Progress events follow through update.
        post(task.getInfo(), null, LIST_CHANGED);
        return task;
    }

    public void update(DownloadTask task, int progress) {
        task.setProgress(progress);
        // Listeners receive only the DownloadInfo; the progress value stays on the task.
        post(task.getInfo(), null, UPDATE);
    }

    public void finish(DownloadTask task) {
        task.setProgress(100);
        // The size is the file's length on disk at this moment, or 0 if the file does not exist.
        task.getInfo().size = new File(task.getInfo().getPath()).length();
        // Removed before the events are posted, so a listener that asks for unfinished tasks no
        // longer sees this one.
        remove(task);
        post(task.getInfo(), null, COMPLETE);
        // Posted after COMPLETE on the same handler, so the list event is delivered second.
        post(task.getInfo(), null, LIST_CHANGED);
    }

    public void fail(DownloadTask task) {
        remove(task);
        // The error event carries only the id, while the following list event still carries the
        // info.
        post(null, task.getInfo().getId(), ERROR);
        post(task.getInfo(), null, LIST_CHANGED);
    }

    private synchronized void remove(DownloadTask task) {
        tasks.remove(task.getInfo().getId());
    }

    /**
     * Event kinds for post. Any value other than the first three is delivered as a list change.
     */
    private static final int UPDATE = 0, COMPLETE = 1, ERROR = 2, LIST_CHANGED = 3;

    private void post(final DownloadInfo info, final String id, final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Read once, so a listener cleared between the null check and the call is not
                // used.
                DownloadListener l = listener;
                if (l == null) {
                    return;
                }
                switch (event) {
                    case UPDATE:
                        l.onDownloadUpdate(info);
                        break;
                    case COMPLETE:
                        l.onDownloadComplete(info);
                        break;
                    case ERROR:
                        l.onDownloadError(id);
                        break;
                    default:
                        l.onDownloadListChanged(info);
                }
            }
        });
    }
}
