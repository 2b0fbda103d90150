/*
 * Lists the downloaded files in the folder that holds ForceUpdateDlg.apkPath, leaving out files
 * that a DownloadManager task is still writing. getInstance returns null until init has run.
 */
package unnamed;

import android.content.Context;

import com.sd.wifilocating.activity.ForceUpdateDlg;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The download folder: the one that ForceUpdateDlg.apkPath lies in. Set up by MainProcessInitializer.
 */
public class DownloadStorage {
    private static DownloadStorage instance;

    private final File folder;

    private DownloadStorage(File folder) {
        this.folder = folder;
    }

    /** The folder is fixed by ForceUpdateDlg.apkPath; no Context is needed to find it. */
    public static synchronized void init(Context context) {
        instance = new DownloadStorage(new File(ForceUpdateDlg.apkPath).getParentFile());
    }

    public static synchronized DownloadStorage getInstance() {
        return instance;
    }

    /** The folder's files, less those that a download in progress is still writing. */
    public List<File> listFiles() {
        List<File> result = new ArrayList<File>();
        File[] files = folder.listFiles();
        // listFiles returns null when the folder is missing or cannot be read. An empty list is
        // returned in that case.
        if (files == null) {
            return result;
        }
        List<String> writing = new ArrayList<String>();
        DownloadManager manager = DownloadManager.getInstance();
        // Before DownloadManager.init has run, no files are excluded.
        if (manager != null) {
            for (DownloadTask task : manager.getUnfinishedTasks()) {
                // Paths are compared in absolute form, so a relative task path still matches the
                // file that the folder lists.
                writing.add(new File(task.getInfo().getPath()).getAbsolutePath());
            }
        }
        for (File file : files) {
            // Subfolders are skipped, as well as files still being written.
            if (file.isFile() && !writing.contains(file.getAbsolutePath())) {
                result.add(file);
            }
        }
        return result;
    }
}
