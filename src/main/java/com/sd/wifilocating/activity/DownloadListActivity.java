/*
 * Download list screen merging two sources into one list: unfinished tasks from DownloadManager
 * and .apk files already in DownloadStorage. The merged list is cached and sorted with
 * DownloadItemComparator. Progress updates reuse the cache and only refresh progress, while list
 * changes and each resume rescan. The activity registers as DownloadManager's listener on resume
 * and clears it on pause, so callbacks only arrive while it is in the foreground.
 */
package com.sd.wifilocating.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sd.wifilocating.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.DownloadBackListener;
import unnamed.DownloadInfo;
import unnamed.DownloadItem;
import unnamed.DownloadItemClickListener;
import unnamed.DownloadItemComparator;
import unnamed.DownloadListAdapter;
import unnamed.DownloadListener;
import unnamed.DownloadManager;
import unnamed.DownloadStorage;
import unnamed.DownloadTask;
import unnamed.FileUtils;

public class DownloadListActivity extends BaseActivity implements DownloadListener {

    private static final String logTag = DownloadListActivity.class.getSimpleName();
    private static Object lock = new Object();

    ListView listView;
    private DownloadListAdapter adapter;
    private DownloadManager downloadManager;


    /**
     * Cache of the last scan; null means no scan has run yet, and an empty list can mean a failed
     * scan.
     */
    private ArrayList<DownloadItem> cachedItems;


    /**
     * Points at the same list as cachedItems after each reloadData; getItems returns that live
     * list.
     */
    private ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
    /**
     * With force false and a cache present, no scan is done: each item that has an id gets its
     * progress copied from its live DownloadTask, if one exists. For example, an update callback
     * for a task at 40% changes only that item's progress from its old value to 40.
     */
    public ArrayList<DownloadItem> fetchItems(boolean force){
        boolean needRefetch = false;
        if (cachedItems == null || force){
            cachedItems = scanItems(this);
            // A failed scan becomes an empty list, so callers never get null. The cache is then
            // non-null, so non-forced calls do not retry; only a forced call scans again.
            if (cachedItems == null){
                cachedItems = new ArrayList<DownloadItem>();
                needRefetch = true;
            }

            // Sorting is skipped for zero or one item, since there is nothing to order.
            if (cachedItems.size() > 1) {
                Collections.sort(cachedItems, new DownloadItemComparator(this, null));
            }
        }

        if (!needRefetch){
            for (int i = 0; i < cachedItems.size(); i++) {
                DownloadItem item = cachedItems.get(i);

                if (item.id != null) {
                    // A failed task lookup for one item is logged and skipped, so the other items
                    // still get their progress updated.
                    try {
                        DownloadTask task = downloadManager.getTask(item.id);
                        if (task != null) {
                            item.progress = task.getProgress();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return cachedItems;
    }

    public static DownloadListAdapter getAdapter(DownloadListActivity activity) {
        return activity.adapter;
    }

    public static ArrayList getItems(DownloadListActivity activity) {
        return activity.items;
    }

    public static DownloadManager getDownloadManager(DownloadListActivity activity) {
        return activity.downloadManager;
    }

    View.OnClickListener backListener = new DownloadBackListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_download_list);

        downloadManager = DownloadManager.getInstance();

        TextView titleText = this.findViewById(R.id.text_title);
        this.findViewById(R.id.btn_back).setOnClickListener(
                backListener);

        titleText.setText("下载列表");

        listView = this.findViewById(R.id.downloadlist);
        adapter = new DownloadListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forces a rescan so files or tasks that changed while the screen was hidden appear.
        reloadData(true);
        if (downloadManager != null) {
            downloadManager.setListener(this);
        }

    }

    @Override
    public void onPause() {
        // Cleared before super.onPause, so no download callback reloads the list once the activity
        // is paused.
        if (downloadManager != null) {
            downloadManager.clearListener();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void reloadData(boolean force){
        items = fetchItems(force);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns null only when a step fails: reading unfinished tasks, or anything in the file scan,
     * caught by the outer handler. An empty result is a valid list.
     */
    public static ArrayList<DownloadItem> scanItems(Context context) {
        try {

            DownloadManager downloadManager = DownloadManager.getInstance();

            List<DownloadTask> unfinishedTask = null;

            ArrayList<DownloadItem> items = new ArrayList<DownloadItem>();
            try {
                unfinishedTask = downloadManager.getUnfinishedTasks();
                // Copied into a new list so iteration here is not affected by later changes the
                // manager makes to its own list.
                unfinishedTask = new ArrayList<DownloadTask>(unfinishedTask);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            for (int i = 0; unfinishedTask != null && i < unfinishedTask.size(); i++) {
                DownloadTask task = unfinishedTask.get(i);
                DownloadInfo info = task.getInfo();

                DownloadItem item = new DownloadItem();
                item.id = info.getId();
                item.fileName = FileUtils.getFileName(info.getPath());
                item.size = info.size;
                item.path = info.getPath();
                item.progress = task.getProgress();
                item.time = task.time;
                item.url = info.url;
                item.packageName = info.getPackageName();
                items.add(item);
            }

            List<File> files = DownloadStorage.getInstance().listFiles();
            // Only files ending in .apk become items; any other file in storage is skipped.
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                DownloadItem item = new DownloadItem();
                String fileName = file.getName();
                if (fileName.endsWith(".apk")) {
                    item.fileName = fileName;
                    item.size = file.length();
                    item.path = file.getAbsolutePath();
                    // A file in storage counts as fully downloaded, so progress is fixed at 100
                    // and time comes from its last-modified time.
                    item.progress = 100;
                    item.time = file.lastModified();
                    item.packageName = "";

                    // The package name comes from the archive's manifest and falls back to "" when
                    // the file cannot be parsed or has no package name.
                    PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
                    if (info != null) {
                        ApplicationInfo appInfo = info.applicationInfo;
                        if (appInfo != null) {
                            String pkgName = appInfo.packageName;
                            if (pkgName == null) {
                                pkgName = "";
                            }
                            item.packageName = pkgName;
                        }
                    }
                    // The id is built from the package name when one was read, otherwise from the
                    // file name; for example, "game.apk" with no readable package gets its id from
                    // "game.apk".
                    item.id = DownloadInfo.buildId(TextUtils.isEmpty(item.packageName) ? fileName : item.packageName);
                    items.add(item);
                }
            }

            return items;
        } catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onDownloadUpdate(DownloadInfo task) {
        // Progress ticks use the cached list without rescanning storage.
        reloadData(false);
    }

    @Override
    public void onDownloadComplete(DownloadInfo task) {
        reloadData(false);

        DownloadItem item = new DownloadItem();
        item.id = task.getId();
        item.fileName = FileUtils.getFileName(task.getPath());
        item.size = task.size;
        item.path = task.getPath();
        item.progress = 100;
        item.time = 0;
        item.url = task.url;
        item.packageName = task.getPackageName();
    }

    @Override
    public void onDownloadError(String taskId) {
    }

    @Override
    public void onDownloadListChanged(DownloadInfo task) {
        // A change in the task list calls for a full rescan, so added or removed downloads appear.
        reloadData(true);
    }

}
