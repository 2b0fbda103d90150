/*
 * Tests the download list. The list must show only the .apk files in the update APK's directory,
 * newest first, and show a running task's progress. Clicking an entry must open the installer only
 * after its task has finished. The directory is emptied first so that files left by other tests do
 * not change the counts.
 */
package com.sd.wifilocating.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.widget.*;
import com.sd.wifilocating.R;
import java.io.*;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {
    static void file(File dir, String name, long time) throws Exception {
        var f = new File(dir, name);
        new FileOutputStream(f).close();
        // Setting the modified time controls the newest-first order.
        f.setLastModified(time);
    }

    @Test public void downloads() throws Exception {
        var apk = ForceUpdateDlg.apkPath;
        var dir = new File(apk).getParentFile();
        dir.mkdirs();
        for (var f : dir.listFiles()) f.delete();
        file(dir, "old.apk", 1000);
        file(dir, "notes.txt", 2000);
        var dm = DownloadManager.getInstance();
        var task = dm.start("u", apk, "p");
        // Stamped with the current time, this file sorts ahead of old.apk, which is stamped 1000
        // ms.
        file(dir, "update.apk", System.currentTimeMillis());
        var a = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        ListView list = a.findViewById(R.id.downloadlist);
        List<DownloadItem> items = DownloadListActivity.getItems(a);
        // notes.txt is not listed, which leaves the two APKs.
        assertEquals(2, items.size());
        assertEquals("update.apk", items.get(0).fileName);
        dm.update(task, 50);
        idleMainLooper();
        assertEquals("50%", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.text_progress)).getText().toString());
        list.performItemClick(null, 0, 0);
        // A click on an unfinished download must start nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        dm.finish(task);
        idleMainLooper();
        items = DownloadListActivity.getItems(a);
        // Finishing the task keeps the same two entries. After that, the click opens the APK with
        // the package-archive MIME type.
        assertEquals(2, items.size());
        list.performItemClick(null, 0, 0);
        var i = shadowOf(a).getNextStartedActivity();
        assertEquals("android.intent.action.VIEW", i.getAction());
        assertEquals("application/vnd.android.package-archive", i.getType());
        assertEquals(apk, i.getData().getPath());
        a.findViewById(R.id.btn_back).performClick();
        assertTrue(a.isFinishing());
    }
}
